package reporter;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Window set-up done before a screen inflates its layout: a transparent status bar with dark
 * icons, the layout drawn under it.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void prepare(Activity activity) {
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    /** The same set-up under the name the city screens use. */
    public static void setup(Activity activity) {
        prepare(activity);
    }
}
