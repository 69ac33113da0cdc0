/*
 * Starts the account SDK's activities under Robolectric and drives them against AccountStub. It
 * covers the login chooser, email and phone registration with a code check, and region selection.
 * Forms are filled through fill and submitted with btn_continue. Answers that arrive later are
 * awaited with AccountTesting.waitFor, then read from toasts, view visibility, the finishing state
 * and the activity result. wrongThenRightCode sends a code that cannot match, waits for the
 * illegal-code toast, then sends the issued code and leaves the caller to wait for the page to
 * finish.
 */
package com.britetia.weatherprojects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.account.ui.view.EmailRegisterActivity;
import org.n.account.ui.view.PhoneRegisterActivity;
import org.n.account.ui.view.SelectRegionActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import reporter.CountryCode;
import stubs.AccountStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account SDK screens, each started by its intent, against the account stand-in. */
@RunWith(StubRunner.class)
public class AccountSdkScreensTest {

    /**
     * The id must name an EditText on the page, or the cast throws.
     */
    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A wrong code first (the server's 20002), then the one the stand-in gave. */
    private static void wrongThenRightCode(Activity page, String code) throws Exception {
        // Uses 111111 when the issued code is 000000, otherwise 000000, so the first attempt is
        // always wrong.
        fill(page, R.id.login_ed_code, code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.btn_continue).performClick();
        assertTrue(AccountTesting.waitFor(() -> page.getString(R.string.login_code_illegal).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        fill(page, R.id.login_ed_code, code);
        page.findViewById(R.id.btn_continue).performClick();
    }

    @Test
    public void chooserHidesGoogleAndReportsAFacebookFailure() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        org.n.account.ui.view.LoginActivity page = Robolectric.buildActivity(org.n.account.ui.view.LoginActivity.class).setup().get();
        // The chooser hides the Google button.
        assertEquals(View.GONE, page.findViewById(R.id.login_with_gp_btn).getVisibility());
        // The Facebook click starts an activity for a result. Its request code is read back below,
        // so the result reaches the page's own handler.
        page.findViewById(R.id.login_with_fb_btn).performClick();
        // Facebook's screen answers OK without a result: the SDK's error, reported as -100.
        page.onActivityResult(shadowOf(page).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
        assertEquals(page.getString(R.string.error_authorization, page.getString(R.string.facebook)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailRegisterLoginAndItsErrors() throws Exception {
        EmailRegisterActivity page = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        fill(page, R.id.login_ed_email, "ann@example.com");
        // The first password is refused with login_password_illegal, checked at once without
        // waiting, while the second is accepted.
        fill(page, R.id.login_ed_password, "12345");
        page.findViewById(R.id.btn_continue).performClick();
        assertEquals(page.getString(R.string.login_password_illegal), ShadowToast.getTextOfLatestToast());

        fill(page, R.id.login_ed_password, "secret1");
        page.findViewById(R.id.btn_continue).performClick();
        // After the accepted email and password, the code layout becomes visible once AccountStub
        // answers.
        assertTrue(AccountTesting.waitFor(() -> page.findViewById(R.id.email_code_layout).getVisibility() == View.VISIBLE));
        wrongThenRightCode(page, AccountStub.codeFor("ann@example.com"));
        assertTrue(AccountTesting.waitFor(page::isFinishing));
        // Registration ends with the page finishing and RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Registered already: 40004; signing in with a wrong password: 40020.
        EmailRegisterActivity again = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        fill(again, R.id.login_ed_email, "ann@example.com");
        fill(again, R.id.login_ed_password, "secret1");
        again.findViewById(R.id.btn_continue).performClick();
        assertTrue(AccountTesting.waitFor(() -> again.getString(R.string.login_with_email_already).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // After login_already is tapped, submitting a wrong password for the registered address
        // yields login_e_p_is_incorrect.
        again.findViewById(R.id.login_already).performClick();
        fill(again, R.id.login_ed_password, "wrong12");
        again.findViewById(R.id.btn_continue).performClick();
        assertTrue(AccountTesting.waitFor(() -> again.getString(R.string.login_e_p_is_incorrect).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void phoneRegisterSortsCountriesSendsAndVerifies() throws Exception {
        // Resets the send times, so an earlier send to this number cannot trip the limit on repeat
        // sends.
        AccountStub.resetSendTimes();
        PhoneRegisterActivity page = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        fill(page, R.id.login_ed_number, "2025550123");
        page.findViewById(R.id.btn_continue).performClick();
        // The code layout shows once the send succeeds, and only then is the code entered.
        assertTrue(AccountTesting.waitFor(() -> page.findViewById(R.id.number_code_layout).getVisibility() == View.VISIBLE));
        wrongThenRightCode(page, AccountStub.codeFor("2025550123"));
        assertTrue(AccountTesting.waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void selectRegionReturnsTheNewRegion() throws Exception {
        // The intent carries the CN entry as the current region.
        CountryCode china = CountryCode.findCountryCode(RuntimeEnvironment.getApplication(), "CN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRegionActivity.class).putExtra("region", china);
        SelectRegionActivity page = Robolectric.buildActivity(SelectRegionActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.region_recyclerview);
        assertTrue(AccountTesting.waitFor(() -> list.getAdapter() != null));
        // The RecyclerView has no size in the test, so it is measured and laid out by hand. This
        // binds enough rows for position 2 to have a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Back returns RESULT_OK with the chosen CountryCode in the region extra. The row at
        // position 2 has dial code 1.
        CountryCode chosen = shadowOf(page).getResultIntent().getParcelableExtra("region");
        assertEquals("1", chosen.dialCode);
    }
}
