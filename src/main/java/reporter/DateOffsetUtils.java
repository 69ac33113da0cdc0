/*
 * Returns the current time shifted by i units of GregorianCalendar field 5 in the default time
 * zone; negative i moves backward.
 */
package reporter;

import java.util.Date;
import java.util.GregorianCalendar;

public final class DateOffsetUtils {

    public static final Date getDateWithOffset(int i) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(new Date());
        gregorianCalendar.add(5, i);
        Date time = gregorianCalendar.getTime();
        ObjectChecks.checkNotNullValue(time, "calendar.time");
        return time;
    }
}
