/*
 * Static helpers for the full-screen ad screens: one draws the window under a transparent status
 * bar, one hides the navigation bar in sticky immersive mode, and one reads the status bar height
 * from the system resources.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window setup of the full-screen ad screens.
 */
public final class WindowUtils {
    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect;
            // colour 0 is fully transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    public static void hideSystemUi(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing system dimen gives 0 instead of throwing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
