/*
 * Shows the privacy permission dialogs and restarts MainActivity, logging each shown dialog
 * through DebugLog and Analytics. Both dialogs are non-cancelable, so back presses and outside
 * touches do not close them. The upgrade flag decides which analytics events fire.
 */
package reporter;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.britetia.weatherprojects.ui.activity.MainActivity;

public final class PermissionDialogHelper {

    public static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();

    private PermissionDialogHelper() {
    }

    public static final void startMainActivity(Context context) {
        NullChecks.checkParameter(context, "context");
        // Any failure to start the activity is swallowed, so the call then silently does nothing.
        try {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public final void showLocationPermissionDialog(FragmentActivity fragmentActivity, boolean upgrade) {
        NullChecks.checkParameter(fragmentActivity, "context");
        PrivacyPermissionDialog dialog = PrivacyPermissionDialog.Companion.newInstance(upgrade);
        dialog.setCancelable(false);
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        NullChecks.checkExpression(supportFragmentManager, "context.supportFragmentManager");
        // The tag "permission" is distinct from the "PermissionAgain" tag of the follow-up dialog,
        // so the fragment manager holds the two under separate tags.
        dialog.show(supportFragmentManager, "permission");
        DebugLog.log("MainActivity: showLocationPermissionDialog");
        // Only the upgrade path records the show event here, unlike showPermissionAgainDialog,
        // which logs it every time.
        if (upgrade) {
            Analytics.logShowEvent("privacy_dialog", null, "permission_1", null, null, null, null, null, null, null, null, 2042, null);
        }
    }

    public final void showPermissionAgainDialog(FragmentManager fragmentManager, boolean upgrade) {
        NullChecks.checkParameter(fragmentManager, "fragmentManager");
        PrivacyPermissionDialog dialog = PrivacyPermissionDialog.Companion.newInstanceRequestAgain(upgrade);
        dialog.setCancelable(false);
        // The dismissal listener, which logs a "closure" action for permission_2, is attached only
        // when upgrading; otherwise dismissing logs nothing.
        if (upgrade) {
            dialog.setListener(new PrivacyPermissionDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    Analytics.logActionEvent("privacy_dialog", null, null, "permission_2", null, null, null, null, null, null, null, null, null, "closure", null, null, null, 122870, null);
                }
            });
        }
        dialog.show(fragmentManager, "PermissionAgain");
        DebugLog.log("MainActivity: showLocationPermissionRequestAgainDialog");
        Analytics.logShowEvent("privacy_dialog", null, "permission_2", null, null, null, null, null, null, null, null, 2042, null);
    }
}
