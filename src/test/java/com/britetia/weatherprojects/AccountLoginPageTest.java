/*
 * Drives LoginActivity under Robolectric. Each test builds the page with a form source and an
 * optional price extra, clicks its views, then reads the toasts, the started intents and whether
 * the page is finishing. The first test walks through consent, the WeChat button without the app
 * installed, the hand-off to phone login and closing on the login_finish event. The second checks
 * price mode: the payment report, the hidden back arrow and the double back press.
 */
package com.britetia.weatherprojects;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.britetia.weatherprojects.ui.account.LoginActivity;
import com.britetia.weatherprojects.ui.account.PhoneLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login page: consent first, WeChat without the app, phone login, the close event, price mode. */
@RunWith(StubRunner.class)
public class AccountLoginPageTest {

    /**
     * Builds the activity and runs its full setup. A null price still puts the extra on the intent
     * with a null value, and the first test treats that as the no-payment case.
     */
    private static LoginActivity open(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("form_source", "personal").putExtra("extra_price", price);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static long payments() {
        // Counts the recorded events named payment_success. That record is shared across tests, so
        // callers compare the count before and after opening a page rather than checking a fixed
        // number.
        return reporter.Analytics.recentEvents().stream().filter(e -> "payment_success".equals(e.getString("name"))).count();
    }

    @Test
    public void consentWechatPhoneAndLoginFinish() throws Exception {
        long payments = payments();
        LoginActivity page = open(null);
        // A login that no payment asked for reports no payment.
        assertEquals(payments, payments());
        // The consent box is still unchecked. The click only raises the agreement prompt: the
        // later check of the next started intent would fail if this click had started a screen.
        page.findViewById(R.id.phone_login).performClick();
        assertEquals(page.getString(R.string.please_agree_tip), ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.cbAgree)).setChecked(true);
        // With consent given, the WeChat button on a device without the app shows the
        // uninstall_app message.
        page.findViewById(R.id.wx_login).performClick();
        assertEquals(page.getString(R.string.uninstall_app), ShadowToast.getTextOfLatestToast());

        Thread.sleep(850);
        page.findViewById(R.id.phone_login).performClick();
        // getNextStartedActivity returns the intent the phone-login click started. It must carry
        // the same form_source the login page was opened with.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("personal", next.getStringExtra("form_source"));

        LiveEventBus.get("login_finish", String.class).post("finish");
        // The page only reacts once the event reaches it, so waitFor runs the main looper until
        // the page is finishing.
        assertTrue(AccountTesting.waitFor(page::isFinishing));
    }

    @Test
    public void priceModeLeavesOnlyOnADoubleBack() {
        long payments = payments();
        LoginActivity page = open("18");
        // Opening with a price reports exactly one payment_success.
        assertEquals(payments + 1, payments());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyTips).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mIvBack).getVisibility());
        // In price mode the first back press leaves the page open and only the second closes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
