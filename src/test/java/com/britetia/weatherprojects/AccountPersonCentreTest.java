/*
 * Checks how PersonCenterActivity shows the stored account and what its rows do. signIn writes an
 * Account2 with a fixed user id straight into AccountStore. A page opened afterwards shows that
 * account in its header, so the tests open a fresh page after each change, or pause and resume an
 * open one. The last test flips the voice setting and clicks each navigation row in turn, checking
 * which activity it starts.
 */
package com.britetia.weatherprojects;

import android.view.View;
import android.widget.TextView;

import com.britetia.weatherprojects.ui.account.LoginActivity;
import com.britetia.weatherprojects.ui.account.PersonCenterActivity;
import com.britetia.weatherprojects.ui.account.VipNotesActivity;
import com.britetia.weatherprojects.ui.activity.H5Activity;
import com.britetia.weatherprojects.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import reporter.Account2;
import reporter.AccountStore;
import reporter.VoiceAssetLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre: the header follows the account; each row opens its screen or flips voice. */
@RunWith(StubRunner.class)
public class AccountPersonCentreTest {

    private static PersonCenterActivity open() {
        return Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
    }

    private static String name(PersonCenterActivity page) {
        return ((TextView) page.findViewById(R.id.tvUserName)).getText().toString();
    }

    /**
     * Saves an account with the given loginType and nickname as the current one. The user id is
     * always 100777, which is why the id text is fixed in the assertions.
     */
    private static void signIn(int loginType, String nickname) {
        Account2 account = new Account2();
        account.loginType = loginType;
        account.userId = "100777";
        account.nickname = nickname;
        account.save(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void headerFollowsTheAccount() throws Exception {
        PersonCenterActivity page = open();
        // Before any signIn in this test, the name shows the click-to-sign prompt and the id line
        // is gone.
        assertEquals(page.getString(R.string.text_click_sign), name(page));
        assertEquals(View.GONE, page.findViewById(R.id.tvUserId).getVisibility());

        // loginType 11 without a nickname keeps the prompt as the name, but shows the id line.
        signIn(11, null);
        page = open();
        assertEquals(page.getString(R.string.text_click_sign), name(page));
        assertEquals("ID: 100777", ((TextView) page.findViewById(R.id.tvUserId)).getText().toString());

        // loginType 8 without a nickname puts the id text in the name field and disables the login
        // row.
        signIn(8, null);
        page = open();
        assertEquals("ID: 100777", name(page));
        assertFalse(page.findViewById(R.id.clLogin).isEnabled());

        // loginType 9 with a nickname shows that nickname as the name, with the id line visible.
        signIn(9, "WeChat user");
        page = open();
        assertEquals("WeChat user", name(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvUserId).getVisibility());
    }

    @Test
    public void signingOutElsewhereEnablesTheLoginRowAgain() throws Exception {
        signIn(8, null);
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        assertFalse(controller.get().findViewById(R.id.clLogin).isEnabled());

        // The store is cleared while the page is open. The assertions after the pause and resume
        // rely on the page reading the account again when it comes back.
        AccountStore.clear(RuntimeEnvironment.getApplication());
        controller.pause().resume();
        View login = controller.get().findViewById(R.id.clLogin);
        assertEquals(controller.get().getString(R.string.text_click_sign), name(controller.get()));
        assertTrue(login.isEnabled() && login.isClickable());
    }

    @Test
    public void eachRowWorks() throws Exception {
        PersonCenterActivity page = open();
        boolean voice = VoiceAssetLoader.isEnabled();
        page.findViewById(R.id.clPlay).performClick();
        // One click flips the global voice setting, and the switch icon's selected state must
        // match the new value.
        assertNotEquals(voice, VoiceAssetLoader.isEnabled());
        assertEquals(VoiceAssetLoader.isEnabled(), page.findViewById(R.id.ivPlaySwitch).isSelected());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        // getNextStartedActivity removes each intent it returns, so each check sees only the
        // intent its own click started. clLogin starts LoginActivity here because this test signs
        // nothing in.
        int[] rows = {R.id.tvPayRecord, R.id.tvFeedback, R.id.tvSetting, R.id.clLogin};
        Class<?>[] screens = {VipNotesActivity.class, H5Activity.class, SettingActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
