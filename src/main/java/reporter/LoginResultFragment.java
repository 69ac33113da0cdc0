/*
 * Runs a code-based login step. handle reports the start, reads the "code" entry from the bundle
 * and sends it through LoginApi, then maps each listener outcome onto the LoginCallback.
 * onActivityResult passes results on to an optional dispatcher. host and requestCode come from the
 * AbstractHandler superclass.
 */
package reporter;

import android.content.Intent;
import android.os.Bundle;

public class LoginResultFragment extends AbstractHandler {

    ActivityResultDispatcher dispatcher;

    public LoginResultFragment(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dispatcher is optional; without one, results stop after the superclass handling.
        if (dispatcher != null) {
            dispatcher.dispatch(requestCode, resultCode, data);
        }
    }

    @Override
    protected void performLogout(LoginCallback callback) {

    }

    @Override
    public void handle(Bundle parameters, LoginCallback callback) {
        // onStart fires before any check, so a null bundle still yields onStart followed by
        // onCancel.
        if (callback != null) {
            callback.onStart(requestCode);
        }
        if (null == parameters) {
            if (null != callback) {
                callback.onCancel();
            }
            return;
        }
        String code = parameters.getString("code");
        LoginApi loginApi = new LoginApi(host.getContext());
        loginApi.login(code, "1", new LoginListener<Account2>() {
            @Override
            public void onNoAccount() {

                if (callback != null) {
                    callback.onNoAccount(requestCode);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    // The listener's code and message are dropped; the callback always receives -1
                    // with a fixed failure text.
                    callback.onError(-1, "登录失败");
                }
            }

            @Override
            public void onSuccess(Account2 data) {
                // 保存账号记录
                data.save(host.getContext(), true);
                // The account is saved even when there is no callback; when one is present,
                // onSuccess runs after the save.
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onCancel() {
                if (null != callback) {
                    callback.onCancel();
                }
            }
        });
    }


    @Override
    public void release() {

    }
}
