/*
 * Keeps a counter per log type in one preferences file and caps how many occurrences each type may
 * have in a 24-hour window. isLimitReached always increments the counter before comparing, so each
 * check counts as one occurrence. The window starts at the hour-truncated time of the first count.
 * Once 24 or more hours have passed, the count and its timestamp are dropped and counting starts
 * again.
 */
package reporter;

import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DayBoundsChecker {

    protected final static int DAY = 24;

    /**
     * 判断统计类型对应是否达到了当天上限
     */
    public static boolean isLimitReached(LogType logType) {
        final int current = getDailyCount(logType);
        return Math.max(logType.bounds - current, 0) == 0;
    }


    private static int getDailyCount(final LogType logType) {
        updateDailyCounter(logType);
        return Storage.getInt(logType.getLocalStorageKey());  //返回当天的log上次累计记录次数
    }

    private static void updateDailyCounter(LogType logType) {

        final String localStorageKey = logType.getLocalStorageKey(); //获取统计的key
        Calendar now = now();

        final Optional<Long> optionalTimestamp = Storage.getLong(localStorageKey + "_timestamp");
        final long nowMillis = truncateToHour(now).getTimeInMillis();

        if (optionalTimestamp.isPresent()) {
            final long timestamp = optionalTimestamp.get();
            final long interval = nowMillis - timestamp;
            // The interval is converted to whole hours and compared with DAY, which counts hours.
            // If the first count was at 09:00, a check at 08:59 the next day truncates to 08:00,
            // which is 23 hours, so nothing resets. At 09:00 it is 24 hours, so the counter
            // resets.
            final long elapsedDays = TimeUnit.MILLISECONDS.toHours(interval);

            if (elapsedDays >= DAY) {
                Storage.remove(localStorageKey);
                Storage.remove(localStorageKey + "_timestamp");
            }
        }

        // After a reset the stored int reads as 0, so the count restarts at 1 for this call.
        final int currentDailyCount = Storage.getInt(localStorageKey) + 1;  //进行加1

        Storage.putInt(localStorageKey, currentDailyCount);
        // The timestamp is written with the hour-truncated current time only when none is stored.
        if (!Storage.getLong(localStorageKey + "_timestamp").isPresent()) {
            Storage.putLong(localStorageKey + "_timestamp", nowMillis);
        }
    }

    private static Calendar now() {
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return now;
    }

    /**
     * Truncates the calendar to the hour. 按小时来计算.
     */
    private static Calendar truncateToHour(Calendar cal) {
        // clear() zeroes the minutes, seconds and milliseconds, so 14:37:12 becomes 14:00:00 in
        // the default time zone.
        final Calendar truncated = Calendar.getInstance();
        truncated.clear();
        truncated.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        truncated.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        truncated.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        truncated.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        return truncated;
    }

    /**
     * All keys share one preferences file. A missing int reads as 0, and a stored long of -1 is
     * reported as absent.
     */
    static class Storage {
        static int getInt(String key) {
            return PrefsBridge.getInt3(AppContextHolder.getContext(), "hulk_day_of_month_bounds_checker", key, 0);
        }

        static void putInt(String key, int value) {
            PrefsBridge.putIntValue(AppContextHolder.getContext(), "hulk_day_of_month_bounds_checker", key, value);
        }

        static Optional<Long> getLong(String key) {

            long value = PrefsBridge.getLong(AppContextHolder.getContext(),
                    "hulk_day_of_month_bounds_checker", key, -1L);
            if (value == -1) {
                return Optional.absent();
            }
            return Optional.of(value);
        }

        static void putLong(String key, long value) {
            PrefsBridge.putLongValue(AppContextHolder.getContext(), "hulk_day_of_month_bounds_checker",
                    key, value);
        }

        static void remove(String key) {
            PrefsBridge.remove(AppContextHolder.getContext(), "hulk_day_of_month_bounds_checker", key);
        }
    }

    public enum LogType {

        NO_SIM_ALEX_LOG(5, "NO_SIM_ALEX_LOG"),
        AD_BLOCKING_LOG(5, "AD_BLOCKING_LOG"),
        SSP_SERVER_ERROR_LOG(5, "SSP_SERVER_ERROR_LOG");


        /**
         * Cap per window. Each type's description is also its counter key, and its timestamp is
         * stored under the same key plus "_timestamp".
         */
        private final int bounds;
        private final String description;

        LogType(int bounds, String description) {
            this.bounds = bounds;
            this.description = description;
        }

        final String getLocalStorageKey() {
            return description;
        }

    }
}
