package com.britetia.weatherprojects;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.britetia.weatherprojects.ui.account.WithdrawAccountActivity;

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

/** Cancelling the account through the account stand-in (the settings logout case waits in the held full version). */
@RunWith(StubRunner.class)
public class AccountLogoutTest {

    private static DialogFragment sheet(androidx.fragment.app.FragmentActivity activity, String tag) throws Exception {
        AccountTesting.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void cancelAccountDeregisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTesting.signInPhone(app, "13800138021");
        WithdrawAccountActivity page = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        page.findViewById(R.id.tvWithDrawOut).performClick();
        sheet(page, "cancel_account").getView().findViewById(R.id.tvLogout).performClick();
        assertTrue(AccountTesting.waitFor(page::isFinishing));
        assertEquals(page.getString(R.string.account_withdraw_done), ShadowToast.getTextOfLatestToast());
        Account2 after = AccountStore.getCurrentAccount(app);
        assertTrue(after == null || after.isGuest());
    }
}
