/*
 * Runs a scroll or fling animation on an OverScroller behind the PlatformReporter methods. A
 * caller starts a fling with updateBounds, calls isActive on each frame to advance it, and reads
 * the position from getSdkLevel and getVersionCode until isSupported reports that it has stopped.
 */
package reporter;

import android.content.Context;
import android.widget.OverScroller;

/**
 * PlatformReporter on an OverScroller (API 9 on): the current x and y, computeScrollOffset,
 * isFinished, forceFinished and fling with its overscroll range.
 */
class OverScrollHelper extends PlatformReporter {
    private final OverScroller scroller;

    OverScrollHelper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public int getSdkLevel() {
        // Returns the scroller's current x.
        return scroller.getCurrX();
    }

    @Override
    public int getVersionCode() {
        // Returns the scroller's current y.
        return scroller.getCurrY();
    }

    @Override
    public boolean isActive() {
        // computeScrollOffset moves the position to the current time and returns false once the
        // animation is over, so it serves as both the step and the loop test.
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isSupported() {
        return scroller.isFinished();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // true stops the scroller where it stands.
        scroller.forceFinished(enabled);
    }

    @Override
    public void updateBounds(int x, int y, int dx, int dy, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(x, y, dx, dy, minX, maxX, minY, maxY, overX, overY);
    }
}
