/*
 * handle reports onStart, cancels on a null bundle, and otherwise logs in with the bundle's "code"
 * string; logout only reports a cancel.
 */
package reporter;

import android.os.Bundle;

/**
 * Login with a code of type 12 handed in by another sign-in ("code").
 */
public class TokenLoginTask extends AbstractHandler {

    public TokenLoginTask(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    protected void performLogout(LoginCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void handle(Bundle bundle, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        if (bundle == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        // A missing "code" key passes null, and the callback is handed to the listener even when
        // it is null.
        new LoginApi(host.getContext()).login(bundle.getString("code"), requestCode, new LoginTypeSeven.AccountListener(callback));
    }
}
