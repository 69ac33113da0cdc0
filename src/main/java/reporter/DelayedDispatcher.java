/*
 * Routes a request by connection type. On Wi-Fi it shows GuideDialogActivity on the main thread
 * after a 1000 ms delay; otherwise it calls PatchInstaller.install at once. isOffline is the
 * negation of network availability.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DelayedDispatcher {

    public static void dispatch(final Context context, final AdRequest2 report) {
        if (ConnectivityUtils.isWifi(context)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideDialogActivity.show(context, report);
                }
            }, 1000L);
        } else {
            PatchInstaller.install(context, report, false);
        }
    }

    public static boolean isOffline(Context context) {
        return !ConnectivityUtils.isNetworkAvailable(context);
    }

}
