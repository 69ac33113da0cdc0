package reporter;

import android.content.res.Resources;

public class SystemCompat {

    /** True when the framework exposes its status bar height as the public "status_bar_height" dimen. */
    public static boolean hasPublicStatusBarDimen() {
        return Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android") > 0;
    }
}
