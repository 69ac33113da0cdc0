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
        new LoginApi(host.getContext()).requestCode(requestCode, mobile, nationCode,
                new LoginTypeSeven.CodeSentListener(callback, requestCode));
    }

    @Override
    public void verifyCode(String code, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).verifyCode(code, requestCode, new LoginTypeSeven.AccountListener(callback));
    }
}
