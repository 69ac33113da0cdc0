package reporter;

import android.os.Bundle;

/**
 * Email account (type 7): register sends a code to the address, submitCode checks it and signs
 * in; login signs in with the address and password ("user_name", "password").
 */
public class LoginTypeSeven extends AbstractHandler {

    public LoginTypeSeven(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    /**
     * Starting this handler without an address has nothing to send.
     */
    @Override
    protected void performLogout(LoginCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void login(Bundle options, LoginCallback callback) {
        if (options == null) {
            super.login(options, callback);
            return;
        }
        this.handle = callback;
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).login(requestCode, options.getString("user_name"), options.getString("password"),
                new AccountListener(callback));
    }

    @Override
    public void register(Bundle request, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).register(requestCode, request.getString("user_name"), request.getString("password"),
                new CodeSentListener(callback, requestCode));
    }

    @Override
    public void verifyCode(String code, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).verifyCode(code, requestCode, new AccountListener(callback));
    }

    /** Hands a login answer to the callback. */
    static class AccountListener extends LoginListener<Account2> {
        final LoginCallback callback;

        AccountListener(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Account2 account) {
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (callback != null) {
                callback.onError(code, message);
            }
        }
    }

    /** Hands a "code sent" answer to the callback: no account yet, the code is on its way. */
    static class CodeSentListener extends AccountListener {
        private final int requestCode;

        CodeSentListener(LoginCallback callback, int requestCode) {
            super(callback);
            this.requestCode = requestCode;
        }

        @Override
        public void onCodeSent() {
            if (callback != null) {
                callback.onCodeSent(requestCode);
                callback.onSuccess((Account2) null);
            }
        }
    }
}
