package reporter;

import android.os.Bundle;

/**
 * Phone login (type 8): a code is sent to the number ("user_name", "nation_code"), then the code
 * the user typed signs in.
 */
public class LoginTypeEight extends AbstractHandler {

    public LoginTypeEight(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    /**
     * Starting this handler without a number has nothing to send.
     */
    @Override
    protected void performLogout(LoginCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void sendCode(Bundle request, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        String mobile = request == null ? null : request.getString("user_name");
        String nationCode = request == null ? null : request.getString("nation_code");
        new LoginApi(host.getContext()).requestCode(requestCode, mobile, nationCode, new LoginListener<Account2>() {
            @Override
            public void onCodeSent() {
                if (callback != null) {
                    callback.onCodeSent(requestCode);
                    // No account yet: the code is on its way.
                    callback.onSuccess((Account2) null);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void verifyCode(String code, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).verifyCode(code, requestCode, new LoginListener<Account2>() {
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
        });
    }
}
