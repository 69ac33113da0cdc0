/*
 * A time equal to end is excluded, and a null argument makes Date.before throw
 * NullPointerException.
 */
package reporter;

import java.util.Date;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * start <= time < end.
     */
    public static boolean isBetween(Date time, Date start, Date end) {
        return !time.before(start) && time.before(end);
    }
}
