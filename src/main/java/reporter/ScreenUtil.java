package reporter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size in pixels.
 */
public final class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Takes the view out of its current parent, so it can be added to another one. */
    public static void adjustViewLayout(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
