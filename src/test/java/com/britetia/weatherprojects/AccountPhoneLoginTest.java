/*
 * Drives PhoneLoginActivity through sending a code and verifying it, with AccountStub answering
 * the requests and exposing the code it issued. The send times are reset before each test, so the
 * limit on repeat sends starts empty, and the second test then trips it within its own run.
 * sendCode types a number, taps the countdown view and waits for the resulting toast. verify types
 * a code and taps login, and the caller waits for the outcome.
 */
package com.britetia.weatherprojects;

import android.content.Intent;
import android.widget.EditText;

import com.britetia.weatherprojects.ui.account.PhoneLoginActivity;
import com.britetia.weatherprojects.ui.activity.SplashActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import reporter.Account2;
import reporter.AccountStore;
import stubs.AccountStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login against the account stand-in: the code it printed signs in; its error codes show. */
@RunWith(StubRunner.class)
public class AccountPhoneLoginTest {

    @Before
    public void freshSendTimes() {
        AccountStub.resetSendTimes();
    }

    private static PhoneLoginActivity open(String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("form_source", source);
        return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    private static boolean sendCode(PhoneLoginActivity page, String typed) throws Exception {
        // Clearing the toasts first keeps a toast left from an earlier step from ending the wait
        // below.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.input_phone)).setText(typed);
        page.findViewById(R.id.countdown_view).performClick();
        // The wait ignores the put_phone_num toast, so it ends on the server's answer or on a
        // local error. It returns false once waitFor's time limit passes.
        return AccountTesting.waitFor(() -> ShadowToast.getLatestToast() != null
                && !page.getString(R.string.put_phone_num).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static void verify(PhoneLoginActivity page, String code) {
        ((EditText) page.findViewById(R.id.input_code)).setText(code);
        page.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void theCodeTheStandInGaveSignsIn() throws Exception {
        AtomicReference<String> finish = new AtomicReference<>();
        LiveEventBus.get("login_finish", String.class).observeForever(finish::set);
        // Opened with the extra_from_splash source, a successful login also starts SplashActivity,
        // which is checked at the end.
        PhoneLoginActivity page = open("extra_from_splash");
        assertTrue(sendCode(page, "13800138001"));
        // The field shows the eleven typed digits regrouped as three, four and four, with spaces
        // between.
        assertEquals("138 0013 8001", ((EditText) page.findViewById(R.id.input_phone)).getText().toString());
        assertEquals(page.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        // After a successful send the countdown view is disabled.
        assertTrue(!page.findViewById(R.id.countdown_view).isEnabled());

        // codeFor returns the code AccountStub issued for this number, so this verify succeeds.
        verify(page, AccountStub.codeFor("13800138001"));
        assertTrue(AccountTesting.waitFor(page::isFinishing));
        assertEquals(page.getString(R.string.verify_success), ShadowToast.getTextOfLatestToast());
        // The page posts finish on login_finish, and the observer registered at the start captures
        // it.
        assertEquals("finish", finish.get());
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Account2 account = AccountStore.getCurrentAccount(page);
        assertNotNull(account);
        assertEquals(8, account.loginType);
        // The stored account has loginType 8 and a non-null psu and serverCert.
        assertTrue(account.psu != null && account.serverCert != null);
    }

    @Test
    public void malformedNumbersTooFrequentAndWrongCode() throws Exception {
        PhoneLoginActivity page = open("personal");
        // Not starting with 1: refused here, nothing is sent.
        ((EditText) page.findViewById(R.id.input_phone)).setText("23800138001");
        page.findViewById(R.id.countdown_view).performClick();
        assertEquals(page.getString(R.string.phone_num_error), ShadowToast.getTextOfLatestToast());
        // Longer input passes the local check; the server answers 40023.
        Thread.sleep(850);
        assertTrue(sendCode(page, "238001380012"));
        assertEquals(page.getString(R.string.phone_illegal), ShadowToast.getTextOfLatestToast());

        Thread.sleep(850);
        assertTrue(sendCode(page, "13800138002"));
        assertEquals(page.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        String code = AccountStub.codeFor("13800138002");
        // Chooses a code that cannot match the issued one: 111111 when the issued code is 000000,
        // otherwise 000000.
        verify(page, code.equals("000000") ? "111111" : "000000");
        assertTrue(AccountTesting.waitFor(() -> page.getString(R.string.error_code).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        // The same number asked again at once, from a new page: 56950.
        PhoneLoginActivity again = open("personal");
        // The send times were reset only before the test, so the earlier send of this number still
        // counts against it.
        assertTrue(sendCode(again, "13800138002"));
        assertEquals(again.getString(R.string.code_frequently), ShadowToast.getTextOfLatestToast());
    }
}
