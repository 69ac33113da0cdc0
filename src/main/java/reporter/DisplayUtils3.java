package reporter;

import android.content.Context;
import android.location.LocationManager;

/**
 * Screen sizes and device state.
 */
public final class DisplayUtils3 {

    private DisplayUtils3() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Whether any location provider (GPS or network) is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationEnabled(context);
    }

    /**
     * A device id as the H5 pages take it: without dashes, lower case ("" for none).
     */
    public static String formatId(String id) {
        return id == null ? "" : id.replace("-", "").toLowerCase(java.util.Locale.US);
    }
}
