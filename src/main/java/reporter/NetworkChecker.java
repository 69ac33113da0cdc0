/*
 * Reports whether the active network is connected, using AppContextHolder's context. A missing
 * ConnectivityManager or no active network counts as offline.
 */
package reporter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {

    private NetworkChecker() {
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
