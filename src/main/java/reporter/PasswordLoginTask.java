/*
 * Signs a user in on an AbstractHandler. A bundle that carries "code" goes straight to handle,
 * which passes that token to LoginApi and reports the result through
 * LoginTypeSeven.AccountListener. Other bundles go to the superclass login. performLogout runs the
 * FacebookLoginHelper sign-in and keeps the helper, so onActivityResult can forward the activity's
 * results to it.
 */
package reporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Facebook login (type 3). Started without a token it runs the Facebook sign-in
 * (FacebookLoginHelper); a Facebook access token ("code") signs in with the account server.
 */
public class PasswordLoginTask extends AbstractHandler {
    private FacebookLoginHelper facebook;

    public PasswordLoginTask(PermissionHost host, int requestCode) {
        super(host, requestCode);
    }

    @Override
    public void login(Bundle options, LoginCallback callback) {
        if (options == null || options.getString("code") == null) {
            super.login(options, callback);
            return;
        }
        // The callback is also kept in the inherited handle field before the token sign-in starts.
        this.handle = callback;
        handle(options, callback);
    }

    @Override
    protected void performLogout(LoginCallback callback) {
        // The helper needs an Activity. A plain context ends here with code -100 and no onStart.
        if (!(host.getContext() instanceof Activity)) {
            if (callback != null) {
                callback.onError(-100, "facebook needs an activity");
            }
            return;
        }
        if (callback != null) {
            callback.onStart(requestCode);
        }
        // Each call makes a new helper, which replaces the one that onActivityResult forwards to.
        facebook = new FacebookLoginHelper((Activity) host.getContext());
        facebook.login(new LoginListener<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                if (callback != null) {
                    // The profile itself is not passed on. Success reports the account
                    // AccountStore holds for this context.
                    callback.onSuccess(AccountStore.getCurrentAccount(host.getContext()));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void handle(Bundle bundle, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(requestCode);
        }
        // The bundle is read without a null check. login calls this only after it has found
        // "code".
        new LoginApi(host.getContext()).loginWithToken(bundle.getString("code"), new LoginTypeSeven.AccountListener(callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null until performLogout has run, so results that arrive earlier are dropped.
        if (facebook != null) {
            facebook.onActivityResult(requestCode, resultCode, data);
        }
    }
}
