/*
 * Adapts an Activity to PermissionHost by forwarding each call straight to it.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityWrapper implements PermissionHost {
    Activity activity;

    /**
     * The context must be an Activity; any other Context fails here with ClassCastException rather
     * than at first use.
     */
    public ActivityWrapper(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * The result arrives through the wrapped activity's own permission callback, not through this
     * class.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
