/*
 * Checks the two ways a signed-in session ends: logging out from the settings sheet and cancelling
 * the account. Each test signs a phone number in through AccountTesting.signInPhone, then opens
 * the screen. It clicks the row that raises a bottom sheet, clicks a button inside that sheet, and
 * waits on the main looper until the stored account and the screen change.
 */
package com.britetia.weatherprojects;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.britetia.weatherprojects.ui.account.WithdrawAccountActivity;
import com.britetia.weatherprojects.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import reporter.Account2;
import reporter.AccountStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logout from the settings sheet and cancelling the account, both through the account stand-in. */
@RunWith(StubRunner.class)
public class AccountLogoutTest {

    /**
     * The result of waitFor is ignored. If the tagged fragment never attaches, this returns null
     * and the caller's getView call throws a NullPointerException.
     */
    private static DialogFragment sheet(androidx.fragment.app.FragmentActivity activity, String tag) throws Exception {
        AccountTesting.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void thinkAgainKeepsTheSessionLogoutEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(AccountTesting.signInPhone(app, "13800138020"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView loginView = settings.findViewById(R.id.setting_login);
        // While an account is signed in, the settings row shows the sign-out label.
        assertEquals(settings.getString(R.string.text_sign_out), loginView.getText().toString());

        loginView.performClick();
        sheet(settings, "login").getView().findViewById(R.id.tvThinkAgain).performClick();
        // Think again closes the sheet and leaves the stored account as it was, still loginType 8
        // from the phone sign-in.
        assertEquals(8, AccountStore.getCurrentAccount(app).loginType);

        // Waits 850 ms of real time before the same row is clicked again.
        Thread.sleep(850);
        loginView.performClick();
        sheet(settings, "login").getView().findViewById(R.id.tvLogout).performClick();
        // Logged out on the server and here; the device goes on with a guest session.
        assertTrue(AccountTesting.waitFor(() -> AccountStore.getCurrentAccount(app) != null
                && AccountStore.getCurrentAccount(app).isGuest()));
        // The row label changes back to sign-in only after the logout has been applied, so it is
        // awaited as well.
        assertTrue(AccountTesting.waitFor(() -> settings.getString(R.string.text_sign_in).contentEquals(loginView.getText())));
    }

    @Test
    public void cancelAccountDeregisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTesting.signInPhone(app, "13800138021");
        WithdrawAccountActivity page = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        page.findViewById(R.id.tvWithDrawOut).performClick();
        // The tvLogout button of the cancel_account sheet starts deregistration. The page finishes
        // and toasts account_withdraw_done when it is done.
        sheet(page, "cancel_account").getView().findViewById(R.id.tvLogout).performClick();
        assertTrue(AccountTesting.waitFor(page::isFinishing));
        assertEquals(page.getString(R.string.account_withdraw_done), ShadowToast.getTextOfLatestToast());
        Account2 after = AccountStore.getCurrentAccount(app);
        // After cancelling, either no account is stored or a guest one is, and the test accepts
        // both.
        assertTrue(after == null || after.isGuest());
    }
}
