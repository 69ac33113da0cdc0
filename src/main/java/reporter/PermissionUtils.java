/*
 * Static helpers for Android permission handling. getProcessName reads the current process name
 * from procfs and caches it. getPermissionState uses reflection to ask the package manager whether
 * a rationale should be shown. invokeCallbacks finds methods on the host class that carry a given
 * annotation whose value equals the request code, and calls each one with the request result.
 */
package reporter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static String TAG = "PermissionUtils";

    /**
     * Cached after the first successful read; it stays null when a read fails, so later calls try
     * again.
     */
    private static String processName;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        FileInputStream cmdlineStream = null;
        String name = null;
        try {
            cmdlineStream = new FileInputStream("/proc/self/cmdline");
            // 读取进程名，最多 256 字节，遇到结束符为止
            byte[] buffer = new byte[256];
            int length = 0;
            int c;
            // read returns 0 at the NUL separator and -1 at end of stream, so the loop keeps only
            // the first argument, the process name, up to 256 bytes.
            while ((c = cmdlineStream.read()) > 0 && length < 256) {
                buffer[length++] = (byte) c;
            }
            if (length > 0) {
                // An encoding failure is also an IOException, so it lands in the catch and the
                // method returns null.
                name = new String(buffer, 0, length, "UTF-8");
                PermissionUtils.processName = name;
            }
        } catch (IOException e) {
            // 读取失败时返回 null
        } finally {
            try {
                if (cmdlineStream != null) cmdlineStream.close();
            } catch (Exception e) {
                // 忽略关闭异常
            }
        }
        return name;
    }

    /**
     * 返回 0：应显示权限说明；1：无需显示；-1：反射调用失败
     */
    public static int getPermissionState(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The method is looked up on the framework implementation class, not on the public
            // PackageManager API. Any reflective failure, including a package manager of another
            // class, falls through to -1.
            Method method = Class.forName("android.app.ApplicationPackageManager").getDeclaredMethod(
                    "shouldShowRequestPermissionRationale", String.class);
            boolean shouldShow = (boolean) method.invoke(packageManager, permission);
            return shouldShow ? 0 : 1;
        } catch (Exception e) {
            // 反射失败时返回 -1
        }
        return -1;
    }

    public static void invokeCallbacks(Object host, int requestCode, Class<? extends Annotation> annotation, String[] permissions) {
        // getDeclaredMethods lists only methods declared on the host's own class, so annotated
        // methods in superclasses are never found.
        Method[] methods = findAnnotatedMethods(host.getClass(), annotation, requestCode);
        if (methods.length == 0) {
            Log.e(TAG, "Do you forget @PermissionXXX annotation for callback method ?");
        } else {
            for (Method method : methods) {
                try {
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    // The cast passes the array as one argument instead of spreading it as
                    // varargs, so a callback must take a single String[] parameter.
                    method.invoke(host, (Object) permissions);
                } catch (Exception e) {
                    // A failing callback is logged, and the loop goes on with the rest.
                    Log.e(TAG, "Callback " + method.getName() + " failed for request code " + requestCode, e);
                }
            }
        }
    }

    public static void invokeCallbacks(Object host, int requestCode, Class<? extends Annotation> annotation, PermissionRequestInfo requestInfo) {
        Method[] methods = findAnnotatedMethods(host.getClass(), annotation, requestCode);
        if (methods.length == 0) {
            Log.e(TAG, "Do you forget @PermissionXXX annotation for callback method ?");
        } else {
            for (Method method : methods) {
                try {
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(host, requestInfo);
                } catch (Exception e) {
                    Log.e(TAG, "Callback " + method.getName() + " failed for request code " + requestCode, e);
                }
            }
        }
    }

    private static Method[] findAnnotatedMethods(Class<?> clazz, Class<? extends Annotation> annotation, int requestCode) {
        List<Method> methods = new ArrayList<>(1);
        for (Method method : clazz.getDeclaredMethods()) {
            // The null check runs first, so matchesRequestCode can call value() on an annotation
            // known to be present.
            if (method.getAnnotation(annotation) != null && matchesRequestCode(method, annotation, requestCode)) {
                methods.add(method);
            }
        }
        return methods.toArray(new Method[methods.size()]);
    }

    private static boolean matchesRequestCode(Method method, Class<? extends Annotation> annotationClass, int requestCode) {
        // Only these four annotation types are recognised; any other type matches nothing. For
        // example, @OnPermissionGranted(100) matches request code 100 only.
        if (Priority2.class.equals(annotationClass)) {
            return method.getAnnotation(Priority2.class).value() == requestCode;
        } else if (MethodPriority.class.equals(annotationClass)) {
            return method.getAnnotation(MethodPriority.class).value() == requestCode;
        } else if (OnPermissionDenied.class.equals(annotationClass)) {
            return method.getAnnotation(OnPermissionDenied.class).value() == requestCode;
        } else if (OnPermissionGranted.class.equals(annotationClass)) {
            return method.getAnnotation(OnPermissionGranted.class).value() == requestCode;
        } else {
            return false;
        }
    }

}
