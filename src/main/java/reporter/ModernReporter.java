package reporter;

import android.content.Context;

/**
 * PlatformReporter from API 14 on: the OverScroller one.
 */
class ModernReporter extends OverScrollHelper {
    ModernReporter(Context context) {
        super(context);
    }
}
