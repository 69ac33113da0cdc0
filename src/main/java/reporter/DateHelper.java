/*
 * Tells whether two instants fall on the same calendar day in the default time zone by comparing
 * year and day of year.
 */
package reporter;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons in the device's time zone.
 */
public final class DateHelper {
    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
