/*
 * Adapts a plain android.widget.Scroller to the PlatformReporter methods. The two int getters
 * return the scroller's current x and y, isActive advances the scroll and reports whether it is
 * still moving, and updateBounds starts a fling within the given min and max bounds.
 */
package reporter;

import android.content.Context;
import android.widget.Scroller;

/**
 * PlatformReporter below API 9, on a plain Scroller: a fling has no overscroll range.
 */
class LegacyReporter extends PlatformReporter {
    private final Scroller scroller;

    LegacyReporter(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public int getSdkLevel() {
        return scroller.getCurrX();
    }

    @Override
    public int getVersionCode() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isActive() {
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isSupported() {
        return scroller.isFinished();
    }

    @Override
    public void setEnabled(boolean enabled) {
        scroller.forceFinished(enabled);
    }

    @Override
    public void updateBounds(int x, int y, int dx, int dy, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(x, y, dx, dy, minX, maxX, minY, maxY);
    }
}
