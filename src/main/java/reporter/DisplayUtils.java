/*
 * Converts dp and sp sizes to pixels and reads the screen and navigation bar dimensions from a
 * Context's resources. Each method first passes its context, with its parameter name, to
 * ORDQBB.PDBPBQBB.
 */
package reporter;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public static final int dpToPx(Context context, float dp) {
        ORDQBB.PDBPBQBB(context, "context");
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final int spToPx(Context context, float sp) {
        ORDQBB.PDBPBQBB(context, "context");
        // Uses scaledDensity, so the result also follows the user's font scale setting.
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static final int getNavigationBarHeight(Context context) {
        ORDQBB.PDBPBQBB(context, "context");
        Resources resources = context.getResources();
        try {
            // Reads the platform's navigation_bar_height dimension. The method returns 0 when the
            // identifier is 0 (no such resource) or when the lookup throws.
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                return resources.getDimensionPixelSize(identifier);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The screen width in pixels.
     */
    public static final int width(Context context) {
        ORDQBB.PDBPBQBB(context, "context");
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public static final int height(Context context) {
        ORDQBB.PDBPBQBB(context, "context");
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
