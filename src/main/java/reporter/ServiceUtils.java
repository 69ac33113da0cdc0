/*
 * Static helpers that route service and activity calls through the application context instead of
 * the context they are given.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ServiceUtils {
    /**
     * Builds an explicit intent for cls with action str. Binding goes through the application
     * context, so the matching unbind must use it too, as unbindService does.
     */
    public static boolean bindService(Context context, Class<?> cls, String str, ServiceConnection serviceConnection, int flags) {
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(context, cls);
        intent.setAction(str);
        return applicationContext.bindService(intent, serviceConnection, flags);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        // Any exception, such as unbinding a connection that is not registered, is swallowed.
        try {
            context.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    public static void startService(Context context, Intent intent) {
        context.getApplicationContext().startService(intent);
    }

    public static void stopService(Context context, Intent intent) {
        context.getApplicationContext().stopService(intent);
    }

    /**
     * The caller must cast the result to the service type named by str.
     */
    public static Object getSystemService(Context context, String str) {
        return context.getApplicationContext().getSystemService(str);
    }

    /**
     * Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK on the
     * intent. Without it the call throws and this method returns false.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean startActivity(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            // Adds the flag to the caller's own intent, so the change persists after this call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startActivity(context, intent);
    }
}
