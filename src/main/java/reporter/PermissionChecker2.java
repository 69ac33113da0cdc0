/*
 * Checks and requests the two location permissions. hasPermissions tests the current grant state,
 * allGranted reads a request's results, and shouldShowRationale asks whether to explain before
 * asking. When access is refused, openAppSettings or requestLocationPermission opens a system
 * screen, and the activity sees the return in onActivityResult under code 2 or 4.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The location permissions and the settings screens that grant them. Results come back to the
 * activity: request code 2 from the app settings, 4 from the location settings.
 */
public final class PermissionChecker2 {
    /**
     * PERMISSIONS and permissions refer to this same array, so a change to one element shows in
     * all three.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    public static final String[] PERMISSIONS = LOCATION_PERMISSIONS;
    public static final String[] permissions = LOCATION_PERMISSIONS;

    private PermissionChecker2() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // A null context counts as not granted. An empty perms list passes the loop and counts as
        // granted.
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int... grantResults) {
        // An empty result array counts as refused, so a request that returned nothing is never
        // read as a grant.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String... perms) {
        // True as soon as any one permission wants a rationale. For example, fine false and coarse
        // true gives true.
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRationale(Fragment fragment, String... perms) {
        for (String perm : perms) {
            if (fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's settings page (request code 2).
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The "package:" URI opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Opens the system location settings, where location can be switched on (request code 4).
     */
    public static void requestLocationPermission(Activity activity) {
        // A null activity does nothing, with no error.
        if (activity == null) {
            return;
        }
        // This screen switches the device's location services. The app's permission is still read
        // with hasPermissions.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4);
    }
}
