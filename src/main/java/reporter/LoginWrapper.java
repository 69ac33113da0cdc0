package reporter;

import android.content.Context;
import android.content.Intent;

/**
 * PermissionHost for a login run from a plain context (the application): activities start as a
 * new task, and there are no activity results or permission prompts to wait for.
 */
public class LoginWrapper implements PermissionHost {
    private final Context context;

    public LoginWrapper(Context context) {
        this.context = context;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void requestPermissions(String[] permissionList, int requestCode) {
    }

    @Override
    public Context getContext() {
        return context;
    }
}
