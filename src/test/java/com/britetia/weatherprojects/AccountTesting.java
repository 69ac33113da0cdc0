package com.britetia.weatherprojects;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import reporter.Account2;
import reporter.LoginApi;
import reporter.LoginListener;
import stubs.AccountStub;

import static org.robolectric.Shadows.shadowOf;

/** Waits of the account tests: the account calls answer on the main looper from OkHttp threads. */
final class AccountTesting {

    private AccountTesting() {
    }

    /** Runs the main looper until the condition holds (10 s at most); true when it did. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Signs a phone number in through the app's LoginApi with the code the stand-in printed. */
    static Account2 signInPhone(Context context, String mobile) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        LoginApi api = new LoginApi(context);
        api.requestCode(8, mobile, "86", new LoginListener<Account2>() {
            @Override
            public void onCodeSent() {
                result.set("sent");
            }
        });
        waitFor(() -> result.get() != null);
        api.verifyCode(AccountStub.codeFor(mobile), 8, new LoginListener<Account2>() {
            @Override
            public void onSuccess(Account2 account) {
                result.set(account);
            }
        });
        waitFor(() -> result.get() instanceof Account2);
        return (Account2) result.get();
    }
}
