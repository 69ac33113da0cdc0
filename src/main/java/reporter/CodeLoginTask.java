/*
 * Exchanges a code taken from a Bundle for an account through LoginApi, saves the account, and
 * reports progress to a LoginCallback. handle signals onStart first, then onFinish before
 * onSuccess or onError; logout and release do nothing.
 */
package reporter;

import android.os.Bundle;

public class CodeLoginTask extends AbstractHandler {
    public CodeLoginTask(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    protected void performLogout(LoginCallback callback) {

    }

    @Override
    public void release() {

    }

    @Override
    public void handle(Bundle bundle, final LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        // A null bundle ends the flow with onFinish only, so the caller gets neither success nor
        // error.
        if  (bundle == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        String code = bundle.getString("code");
        LoginApi loginApi = new LoginApi(host.getContext());
        loginApi.login(code, "1", new LoginListener<Account2>() {
            @Override
            public void onSuccess(Account2 account) {
                // The account is saved before the callback is notified of success.
                account.save(host.getContext(), true);
                if (callback != null) {
                    callback.onFinish();
                    callback.onSuccess(account);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFinish();
                    // The listener's own error code is dropped, so every login failure reaches the
                    // callback as -101 with the original message.
                    callback.onError(-101, msg);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel(requestCode);
                }
            }

            @Override
            public void onFinish() {
                // IGNORE
            }
        });
    }
}
