/*
 * Reads Wi-Fi and network state from the manager passed in or, when that is null, from one looked
 * up through context, which then must not be null.
 */
package reporter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads from system services; a null manager is looked up from the context.
 */
public final class SystemServices {

    private SystemServices() {
    }

    public static WifiInfo getWifiInfo(WifiManager manager, Context context) {
        if (manager == null) {
            // The Wi-Fi manager is looked up from the application context, not from the given one.
            manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return manager.getConnectionInfo();
    }

    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager, Context context) {
        if (manager == null) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // Null when no manager was found or no network is active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
