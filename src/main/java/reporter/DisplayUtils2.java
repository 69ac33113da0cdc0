/*
 * Converts between dp, sp and px and reads status bar height and a notch setting. The static
 * density comes from system resources at class load, while the Context overloads read each
 * context's own metrics.
 */
package reporter;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtils2 {
    public static final float density;
    private static Boolean notchCache = null;

    static {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Read once when the class is loaded, so later configuration changes are not reflected
        // here.
        density = metrics.density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    /**
     * Rounds half up for positive values, for example 3 dp at density 2.75 gives 8.25 + 0.5, which
     * truncates to 8 px.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * density + 0.5f);
    }

    public static float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static float getScaledDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.scaledDensity;
    }

    public static int dpToPx(Context context, int dp) {
        return (int)(getDensity(context) * dp + 0.5);
    }

    public static int spToPx(Context context, int sp) {
        return (int)(getScaledDensity(context) * sp + 0.5);
    }

    /**
     * Divides by the context density and rounds, for example 9 px at density 3 gives 3 dp.
     */
    public static int pxToDp(Context context, int px) {
        return (int)(px / getDensity(context) + 0.5);
    }

    /**
     * Uses the public "status_bar_height" dimen when SystemCompat allows it, otherwise reads the
     * id from the internal dimen class by reflection; a missing id or any exception leaves 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (SystemCompat.hasPublicStatusBarDimen()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            try {
                // Reads the internal status bar dimension id via reflection
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                if (x > 0) {
                    result = context.getResources().getDimensionPixelSize(x);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static boolean isNotchDisabled(Context context) {
        // Returns true when the secure setting is 0 or absent, since 0 is the default.
        return Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) == 0;
    }
}
