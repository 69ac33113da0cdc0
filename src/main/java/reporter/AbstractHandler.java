/*
 * Base for login handlers that keeps the host and request code and routes both login and logout
 * through the subclass's performLogout. The result, permission and account-bind callbacks do
 * nothing here, so subclasses override only the ones they need.
 */
package reporter;

import android.content.Intent;
import android.os.Bundle;

public abstract class AbstractHandler implements LoginHandler {
    protected PermissionHost host;
    protected int requestCode;
    protected Bundle extras;
    protected LoginCallback handle;

    public AbstractHandler(PermissionHost host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
        // extras is created only when AppIdProvider has a provider; otherwise it stays null, so
        // subclasses must check it before use.
        if (null != AppIdProvider.getProvider()) {
            this.extras = new Bundle();
        }
    }

    protected abstract void performLogout(LoginCallback callback);


    @Override
    public void logout(LoginCallback onFinished){
        this.handle = onFinished;
        performLogout(onFinished);
    }

    @Override
    public void login(Bundle options, LoginCallback onFinished) {
        // Login takes the logout path with the same callback, so handle is set and performLogout
        // decides what happens.
        logout(onFinished);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    @Override
    public void onAccountBind(String result, LoginCallback onFinished) {
    }

    public void onAccountBind(String result, boolean success, LoginCallback onFinished) {
    }

}
