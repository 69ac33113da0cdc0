/*
 * Turns a login result bundle into a login request and relays its progress to an optional
 * callback. onStart always fires first. A null bundle ends with onReset and makes no request.
 * Otherwise the "code" entry is sent through LoginApi.login, and the listener maps its events onto
 * the callback: the error and success paths call onReset before reporting. On success the account
 * is stored before the callback sees it. Logout and cancel do nothing.
 */
package reporter;

import android.os.Bundle;

public class CodeResultHandler extends AbstractHandler {

    public CodeResultHandler(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    public void handle(Bundle bundle, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }

        if (bundle == null) {
            if (callback != null) {
                callback.onReset();
            }
            return;
        }

        String code = bundle.getString("code");
        LoginApi api = new LoginApi(this.host.getContext());
        // The code string goes to the API as it is. The request's outcome arrives only through the
        // anonymous listener below.
        api.login(code, 9,
                new LoginListener<Account2>() {
                    @Override
                    public void onCodeSent() {
                        if (callback != null) {
                            callback.onCodeSent(requestCode);
                        }

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (callback != null) {
                            callback.onReset();
                            callback.onError(errorCode, message);
                        }
                    }

                    @Override
                    public void onSuccess(Account2 account) {
                        // The account is stored even when no callback was given.
                        account.persist(host.getContext(), true);
                        if (callback != null) {
                            callback.onReset();
                            callback.onSuccess(account);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void performLogout(LoginCallback callback) {

    }

    @Override
    public void cancel() {
    }
}
