/*
 * Process helpers built on Tinker's shared internals. They find which process the
 * TinkerPatchService is declared to run in by asking PackageManager for its service info, and
 * cache that name once it resolves. From that name they tell whether the current process is the
 * patch process, or kill every running process with that name. A separate check asks Tinker
 * whether the patch service is running.
 */
package reporter;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.Iterator;
import java.util.List;

public class TinkerProcessUtils extends ShareTinkerInternals {
    /**
     * Set only after a successful lookup. A failed lookup leaves it null, so the next call tries
     * again.
     */
    private static String cachedProcessName;

    public static void killPatchProcess(Context context) {
        String patchProcessName = getPatchProcessName(context);
        if (patchProcessName == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // The running-process list can be null, and then nothing is killed.
        if (runningAppProcesses == null) {
            return;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = iterator.next();
            if (next.processName.equals(patchProcessName)) {
                // Android lets killProcess end only processes the caller may kill, which in
                // practice means those sharing its uid.
                Process.killProcess(next.pid);
            }
        }
    }

    public static boolean isPatchServiceEnabled(Context context) {
        // Returns Tinker's own check of whether the patch service is running now, not a manifest
        // flag.
        return com.tencent.tinker.lib.util.TinkerServiceInternals.isTinkerPatchServiceRunning(context);
    }

    public static String getPatchProcessName(Context context) {
        String str = cachedProcessName;
        if (str != null) {
            return str;
        }
        String resolveProcessName = resolveProcessName(context, TinkerPatchService.class);
        if (resolveProcessName == null) {
            return null;
        }
        cachedProcessName = resolveProcessName;
        return resolveProcessName;
    }

    public static boolean isInPatchProcess(Context context) {
        String currentProcessName = getProcessName(context);
        String patchProcessName = getPatchProcessName(context);
        // An unresolved or empty patch name always means not in the patch process.
        if (patchProcessName == null || patchProcessName.length() == 0) {
            return false;
        }
        return currentProcessName.equals(patchProcessName);
    }

    private static String resolveProcessName(Context context, Class<? extends Service> cls) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, cls);
        ServiceInfo serviceInfo;
        try {
            // Throws when the service is not declared for this package. Any failure here yields
            // null instead.
            serviceInfo = packageManager.getServiceInfo(componentName, 0);
        } catch (Throwable th) {
            return null;
        }
        // Uses the service's declared process name. Without a process attribute this is the
        // package's default process name.
        return serviceInfo.processName;
    }
}
