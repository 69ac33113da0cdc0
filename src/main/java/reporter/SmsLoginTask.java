package reporter;

/**
 * The device's guest session (type 11): started from any context (its host is a LoginWrapper),
 * it signs in without user input.
 */
public class SmsLoginTask extends AbstractHandler {

    public SmsLoginTask(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    protected void performLogout(LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        new LoginApi(host.getContext()).guestLogin(new LoginListener<Account2>() {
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
