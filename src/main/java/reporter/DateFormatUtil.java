/*
 * Formats and parses dates with SimpleDateFormat. The format methods build a new formatter with
 * the simplified-Chinese locale on each call. Parsing with the default pattern reuses a formatter
 * cached per thread and per pattern, since one SimpleDateFormat must not be used by several
 * threads at once.
 */
package reporter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class DateFormatUtil {

    public static final DateFormatUtil INSTANCE = new DateFormatUtil();

    /**
     * 线程缓存  每个线程都有一个SimpleDateFormat的实例集合
     */
    private static final ThreadLocal<HashMap<String, SimpleDateFormat>> formatCache;

    /**
     * Looks up the pattern in this thread's map and creates and stores a formatter on a miss.
     * initialValue always supplies a map, so later calls with the same pattern on that thread
     * reuse the formatter.
     */
    private final SimpleDateFormat getFormat(String pattern) {
        HashMap<String, SimpleDateFormat> map = formatCache.get();
        SimpleDateFormat result = (map == null) ? null : map.get(pattern);
        if (result == null) {
            result = new SimpleDateFormat(pattern);
            if (map != null) {
                map.put(pattern, result);
            }
        }
        return result;
    }

    private final SimpleDateFormat getDefaultFormat() {
        return this.getFormat("yyyy-MM-dd HH:mm:ss");
    }

    private DateFormatUtil() {
    }

    public final String formatDate(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.SIMPLIFIED_CHINESE).format(date);
    }

    public final String formatDateTime(long date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        return format.format(new Date(date));
    }

    public final String formatDateWithWeekday(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd E", Locale.SIMPLIFIED_CHINESE).format(date);
    }

    /**
     * Parses with the default pattern when bit 2 of the mask is set.
     */
    public static Long parseTimeWithDefaults(DateFormatUtil util, String time, DateFormat format, int mask, Object unused) {
        // E.g. mask 3 gives 3 & 2 = 2, so the cached yyyy-MM-dd HH:mm:ss format is used; mask 1
        // gives 0, so the given format is used. The last argument is ignored.
        return util.parseTime(time, (mask & 2) != 0 ? util.getDefaultFormat() : format);
    }

    /**
     * Returns epoch milliseconds, or null when parsing fails or yields no date; failures are
     * printed, not thrown.
     */
    public final Long parseTime(String time, DateFormat format) {
        try {
            Date date = format.parse(time);
            return date == null ? null : date.getTime();
        } catch (ParseException err) {
            err.printStackTrace();
            return null;
        }
    }

    static {
        formatCache = new ThreadLocal<HashMap<String, SimpleDateFormat>>() {
            @Override
            public HashMap<String, SimpleDateFormat> initialValue() {
                return this.createMap();
            }

            protected HashMap<String, SimpleDateFormat> createMap() {
                return new HashMap<String, SimpleDateFormat>();
            }
        };
    }
}
