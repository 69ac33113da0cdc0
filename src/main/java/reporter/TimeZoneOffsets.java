/*
 * Returns the default time zone's current UTC offset, including daylight saving, converted to the
 * requested unit.
 */
package reporter;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeZoneOffsets {
    public static long getCurrentOffset(TimeUnit unit) {
        Calendar nowCal = Calendar.getInstance();
        long offsetInMillis = nowCal.getTimeZone().getOffset(nowCal.getTimeInMillis());
        return unit.convert(offsetInMillis, TimeUnit.MILLISECONDS);
    }
}
