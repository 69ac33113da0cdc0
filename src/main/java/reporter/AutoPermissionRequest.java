/*
 * Decides whether to switch on SimIdCollector shortly after request is called. request first
 * compares a target package from PreferenceReset with the app's own package name, ignoring case.
 * Because of the short-circuit &&, the boolean from application meta-data is read only on a match;
 * it is then cached in static fields. When both checks pass, a bolts Task waits 1000 ms and then
 * enables SimIdCollector on the UI thread executor.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Task;

public class AutoPermissionRequest {
    private static boolean metaDataRead;
    /**
     * Defaults to true, and keeps that value when the meta-data bundle or its key is missing.
     */
    private static boolean autoRequest = true;

    public static void request() {
        request(null);
    }

    private static final boolean readAutoRequestFlag() {
        if (!metaDataRead) {
            try {
                Context context = AppContextHolder.getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    Bundle bundle = packageInfo.applicationInfo.metaData;
                    if (bundle != null) {
                        boolean autoRequestMeta = bundle.getBoolean("Adjust.AutoRequestPermission", autoRequest);
                        if (autoRequestMeta != autoRequest) {
                            autoRequest = autoRequestMeta;
                        }
                    }
                }
                // Set only after a lookup that did not throw. After a NameNotFoundException the
                // catch leaves it false, so the next call tries the lookup again.
                metaDataRead = true;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return autoRequest;
    }

    public static void request(final String trackingSource) {
        String expectedPackage = PreferenceReset.getTargetPackage();
        boolean shouldRequest = expectedPackage.equalsIgnoreCase(AppContextHolder.getContext().getPackageName());

        boolean permissionRequested = shouldRequest && readAutoRequestFlag();
        if (permissionRequested) {
            Task.delay(1000).continueWith(new TaskContinuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    SimIdCollector.setEnabled(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }
}
