/*
 * Limits ad requests per clock hour of the day, with a separate count for each of the 24 hourly
 * windows. Both remainingRequests and recordRequest map the current time to its HourWindow and
 * first clear that window's stored count if its stored hour-start timestamp is 24 or more hours
 * older than the current hour start. Then one reads the count and the other increments it. Counts
 * and timestamps persist through LimitStore under the window's cloudKey and cloudKey plus
 * "_timestamp". Per-window maxima come from LimitConfig, with the enum defaults as fallback.
 * Nothing here pairs the two calls, so callers must check remainingRequests before a request and
 * call recordRequest after it.
 */
package reporter;

import android.util.Range;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdRequestLimiter {
  /**
   * Returns Integer.MAX_VALUE when limiting is switched off or the window's maximum is 0, so a
   * maximum of 0 means unlimited, not blocked. Otherwise it returns the maximum minus the stored
   * count, floored at 0; for example a maximum of 45 with a count of 50 gives 0.
   */
  public static int remainingRequests() {
    if (!LimitConfig.getInstance().isFrequencyLimitEnabled()) {
      return Integer.MAX_VALUE;
    }
    Calendar now = now();
    HourWindow window = findWindow(now);
    String windowKey = window.cloudKey;
    int maxCount = LimitConfig.getInstance().getMaxCount(window);
    if (maxCount == 0) {
      return Integer.MAX_VALUE;
    }
    Optional<Long> lastTimeOptional = LimitStore.getTimestamp(windowKey + '_' + "timestamp");
    if (lastTimeOptional.isPresent()) {
      Long lastTime = lastTimeOptional.get();
      Calendar hourStart = truncateToHour(now);
      // Both the stored timestamp and hourStart are starts of the same hour of day, so delta is a
      // whole number of days in hours. For example, a count stored at 09:00 yesterday, read at
      // 09:30 today, gives hourStart 09:00 and a delta of 24 hours, so the count is cleared.
      long delta = hourStart.getTimeInMillis() - lastTime;
      // A count stored a day or more ago belongs to an earlier day; start over.
      if (TimeUnit.MILLISECONDS.toHours(delta) >= 24) {
        LimitStore.remove(windowKey);
        LimitStore.remove(windowKey + '_' + "timestamp");
      }
    }
    // getCount falls back to 0 when nothing is stored, so a fresh or just-cleared window reports
    // its full maximum.
    int remaining = maxCount - LimitStore.getCount(windowKey);
    return remaining < 0 ? 0 : remaining;
  }

  /**
   * Runs whether or not limiting is enabled, so counts keep growing while the limit is off. The
   * same 24-hour check as remainingRequests runs first, so the first request on a new day counts
   * from 0 rather than adding to yesterday's total.
   */
  public static void recordRequest() {
    Calendar now = now();
    HourWindow window = findWindow(now);
    String windowKey = window.cloudKey;
    Optional<Long> lastTimeOptional = LimitStore.getTimestamp(windowKey + '_' + "timestamp");
    Calendar hourStart = truncateToHour(now);
    long hourStartTime = hourStart.getTimeInMillis();
    if (lastTimeOptional.isPresent()) {
      Long lastTime = lastTimeOptional.get();
      long delta = hourStartTime - lastTime;
      if (TimeUnit.MILLISECONDS.toHours(delta) >= 24) {
        LimitStore.remove(windowKey);
        LimitStore.remove(windowKey + '_' + "timestamp");
      }
    }
    int count = LimitStore.getCount(windowKey);
    count += 1;
    LimitStore.setCount(windowKey, count);
    // Stores the hour start, not the exact time, which keeps the later delta at whole hours.
    LimitStore.setTimestamp(windowKey + '_' + "timestamp", hourStartTime);
  }

  /**
   * Iterables.find throws NoSuchElementException when nothing matches. The 24 ranges together
   * cover 00:00:00 to 23:59:59 inclusive, and timeOfDay drops milliseconds, so each time of day
   * falls in exactly one window.
   */
  private static HourWindow findWindow(final Calendar calendar) {
    HourWindow[] windows = HourWindow.values();
    List<HourWindow> list = Arrays.asList(windows);
    return Iterables.find(list, new Predicate<HourWindow>() {
      @Override
      public boolean apply(HourWindow window) {
        return window.timeRangeContains(calendar);
      }
    });
  }

  /**
   * clear() zeroes every field before the date and hour are copied back, so minutes, seconds and
   * milliseconds end up 0 in the default time zone.
   */
  private static Calendar truncateToHour(Calendar calendar) {
    Calendar calendar1 = Calendar.getInstance();
    calendar1.clear();
    calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
    calendar1.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
    calendar1.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
    calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
    return calendar1;
  }

  /**
   * Builds a Calendar on the cleared base date with only the time fields set, matching what
   * timeOfDay produces, so range comparisons depend on time of day alone. checkArgument throws
   * IllegalArgumentException for an out-of-range field; this runs while the enum constants are
   * created.
   */
  private static Calendar atTime(final int hour, int minute, int second) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    Preconditions.checkArgument(hour <= calendar.getMaximum(Calendar.HOUR_OF_DAY)
        && hour >= calendar.getMinimum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.HOUR_OF_DAY, hour);

    Preconditions.checkArgument(minute <= calendar.getMaximum(Calendar.MINUTE)
        && minute >= calendar.getMinimum(Calendar.MINUTE));
    calendar.set(Calendar.MINUTE, minute);

    Preconditions.checkArgument(second <= calendar.getMaximum(Calendar.SECOND)
        && second >= calendar.getMinimum(Calendar.SECOND));
    calendar.set(Calendar.SECOND, second);
    return calendar;
  }

  private static Calendar now() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    return calendar;
  }

  /**
   * Keeps every count and timestamp in a single preferences file named "hulk_ad_request_limiter".
   */
  static class LimitStore {
    static int getCount(String windowKey) {
      return PrefsBridge.getInt3(AppContextHolder.getAppContext(), "hulk_ad_request_limiter",
          windowKey, 0 );
    }

    static void setCount(String key, int value) {
      PrefsBridge.putIntValue(AppContextHolder.getAppContext(), "hulk_ad_request_limiter",
          key, value);
    }

    static Optional<Long> getTimestamp(String windowKey) {
      long timestamp = PrefsBridge.getLong(AppContextHolder.getAppContext(), "hulk_ad_request_limiter",
          windowKey, -1L);
      // -1 is the stored-nothing sentinel and becomes Optional.absent().
      return timestamp == -1L ? Optional.<Long>absent() : Optional.of(timestamp);
    }

    static void setTimestamp(String windowKey, long timestamp) {
      PrefsBridge.putLongValue(AppContextHolder.getAppContext(), "hulk_ad_request_limiter",
          windowKey, timestamp);
    }

    static void remove(String key) {
      PrefsBridge.remove(AppContextHolder.getAppContext(), "hulk_ad_request_limiter",
          key);
    }
  }

  static class LimitConfig {
    private LimitConfig() {
    }

    static LimitConfig getInstance() {
      return Holder.INSTANCE;
    }

    /**
     * A missing property defaults to "true". Any value other than a case-insensitive "true"
     * disables limiting.
     */
    boolean isFrequencyLimitEnabled() {
      return Boolean.parseBoolean(
          AppContextHolder.getString("a_r_l_c.prop", "freq_limit",
              Boolean.TRUE.toString()));
    }

    /**
     * A value that does not parse falls back to the window's enum default; for example "abc"
     * configured under hour_02 gives 30.
     */
    int getMaxCount(HourWindow window) {
      String key = window.cloudKey;
      int defaultValue = window.defaultAdDisplayedMaxCount;
      String value = AppContextHolder.getString("a_r_l_c.prop", key,
          String.valueOf(defaultValue));
      try {
        return Integer.parseInt(value);
      } catch (NumberFormatException ex) {
        return defaultValue;
      }
    }

    /**
     * The holder class creates the singleton on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class Holder {
      private static final LimitConfig INSTANCE = new LimitConfig();
    }
  }

  /**
   * Each constant pairs a configuration key with a default hourly maximum and an inclusive
   * one-hour time range.
   */
  enum HourWindow {
    HOUR_00("hour_00", 60, Range.<Calendar>create(atTime(0, 0, 0),
        atTime(0, 59, 59))),
    HOUR_01("hour_01", 45, Range.<Calendar>create(atTime(1, 0, 0),
        atTime(1, 59, 59))),
    HOUR_02("hour_02", 30, Range.<Calendar>create(atTime(2, 0, 0),
        atTime(2, 59, 59))),
    HOUR_03("hour_03", 30, Range.<Calendar>create(atTime(3, 0, 0),
        atTime(3, 59, 59))),
    HOUR_04("hour_04", 30, Range.<Calendar>create(atTime(4, 0, 0),
        atTime(4, 59, 59))),
    HOUR_05("hour_05", 30, Range.<Calendar>create(atTime(5, 0, 0),
        atTime(5, 59, 59))),
    HOUR_06("hour_06", 45, Range.<Calendar>create(atTime(6, 0, 0),
        atTime(6, 59, 59))),
    HOUR_07("hour_07", 60, Range.<Calendar>create(atTime(7, 0, 0),
        atTime(7, 59, 59))),
    HOUR_08("hour_08", 60, Range.<Calendar>create(atTime(8, 0, 0),
        atTime(8, 59, 59))),
    HOUR_09("hour_09", 60, Range.<Calendar>create(atTime(9, 0, 0),
        atTime(9, 59, 59))),
    HOUR_10("hour_10", 60, Range.<Calendar>create(atTime(10, 0, 0),
        atTime(10, 59, 59))),
    HOUR_11("hour_11", 60, Range.<Calendar>create(atTime(11, 0, 0),
        atTime(11, 59, 59))),
    HOUR_12("hour_12", 60, Range.<Calendar>create(atTime(12, 0, 0),
        atTime(12, 59, 59))),
    HOUR_13("hour_13", 60, Range.<Calendar>create(atTime(13, 0, 0),
        atTime(13, 59, 59))),
    HOUR_14("hour_14", 60, Range.<Calendar>create(atTime(14, 0, 0),
        atTime(14, 59, 59))),
    HOUR_15("hour_15", 60, Range.<Calendar>create(atTime(15, 0, 0),
        atTime(15, 59, 59))),
    HOUR_16("hour_16", 60, Range.<Calendar>create(atTime(16, 0, 0),
        atTime(16, 59, 59))),
    HOUR_17("hour_17", 60, Range.<Calendar>create(atTime(17, 0, 0),
        atTime(17, 59, 59))),
    HOUR_18("hour_18", 60, Range.<Calendar>create(atTime(18, 0, 0),
        atTime(18, 59, 59))),
    HOUR_19("hour_19", 60, Range.<Calendar>create(atTime(19, 0, 0),
        atTime(19, 59, 59))),
    HOUR_20("hour_20", 60, Range.<Calendar>create(atTime(20, 0, 0),
        atTime(20, 59, 59))),
    HOUR_21("hour_21", 60, Range.<Calendar>create(atTime(21, 0, 0),
        atTime(21, 59, 59))),
    HOUR_22("hour_22", 60, Range.<Calendar>create(atTime(22, 0, 0),
        atTime(22, 59, 59))),
    HOUR_23("hour_23", 60, Range.<Calendar>create(atTime(23, 0, 0),
        atTime(23, 59, 59)));

    final String cloudKey;
    final int defaultAdDisplayedMaxCount;
    private final Range<Calendar> timeRange;

    HourWindow(String cloudKey, int defaultAdDisplayedMaxCount, Range<Calendar> timeRange) {
      this.cloudKey = cloudKey;
      this.defaultAdDisplayedMaxCount = defaultAdDisplayedMaxCount;
      this.timeRange = timeRange;
    }

    /**
     * Range.contains compares the Calendars with compareTo, which compares their millisecond
     * times. Because both sides sit on the same cleared date, only hour, minute and second decide
     * the result.
     */
    final boolean timeRangeContains(Calendar calendar) {
      Calendar timeOfDay = timeOfDay(calendar);
      return timeRange.contains(timeOfDay);
    }

    private static Calendar timeOfDay(Calendar calendar) {
      Calendar calendar1 = Calendar.getInstance();
      calendar1.clear();
      calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
      calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
      calendar1.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
      return calendar1;
    }
  }
}
