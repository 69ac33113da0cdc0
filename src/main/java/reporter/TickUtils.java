package reporter;

import android.text.TextUtils;

/**
 * Order and sameness of TickItems.
 */
public final class TickUtils {
    private TickUtils() {
    }

    /**
     * Same time and same text.
     */
    public static boolean isEqual(TickItem a, TickItem b) {
        return a == b || (a.getBaseTime() == b.getBaseTime() && TextUtils.equals(a.getText(), b.getText()));
    }

    /**
     * Earlier first; at the same time the higher item first, then any stable order.
     */
    public static int compareTick(TickItem a, TickItem b) {
        int byTime = Long.compare(a.getBaseTime(), b.getBaseTime());
        if (byTime != 0) {
            return byTime;
        }
        int byTop = Float.compare(a.getTop(), b.getTop());
        if (byTop != 0) {
            return byTop;
        }
        return Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    }
}
