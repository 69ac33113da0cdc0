/*
 * An immutable snapshot of forecast text fields, built either from an ItemDataWrapper or from
 * explicit values; fetchedAt is the only mutable field. Both constructors run two values through
 * normalizeLineEndings, so CRLF becomes LF. The wrapper constructor stamps the current time, while
 * the other takes the time as an argument. clone and copy both return a shallow field copy made by
 * Object.clone.
 */
package reporter;

/**
 * Represents a cached weather forecast entry.
 */
public class CachedForecast implements Cloneable {

    /**
     * Epoch milliseconds. The wrapper constructor sets it from System.currentTimeMillis, and the
     * all-arg constructor stores the value it is given.
     */
    public long fetchedAt;

    public final String description;
    public final String subtitle;
    public final String detail;
    public final String pressure;
    public final String tip;
    public final String date;
    public final String uvIndex;

    public final String title;
    public final String summary;
    public final String icon;
    public final String sunrise;
    public final String sunset;
    public final String moonPhase;
    public final String windSpeed;
    public final String visibility;

    public final String hash;

    public final int code;
    public final int priority;
    public final int precipitation;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Convert from parsed ItemDataWrapper.
     */
    public CachedForecast(ItemDataWrapper parsed) {
        // Getter names do not match field names. For example, getDate feeds description and
        // getOwner feeds detail, and both pass through line-ending normalization.
        this.title = parsed.getId();
        this.code = parsed.getCount();
        this.summary = parsed.getTarget();
        this.priority = parsed.getPriority();
        this.icon = parsed.getColor();
        this.sunrise = parsed.getSource();
        this.sunset = parsed.getDownloadUrl();
        this.description = normalizeLineEndings(parsed.getDate());
        this.subtitle = parsed.getDescription();
        this.date = parsed.getNote();
        this.moonPhase = parsed.getRegion();
        this.windSpeed = parsed.getUnit();
        this.detail = normalizeLineEndings(parsed.getOwner());
        this.pressure = parsed.getNextTitle();
        this.visibility = parsed.getTag();
        this.uvIndex = parsed.getKey();
        this.hash = parsed.getHash();
        this.tip = parsed.getAuthor();
        this.precipitation = parsed.getSize();
        this.fetchedAt = System.currentTimeMillis();
    }

    /**
     * All-arg constructor.
     */
    public CachedForecast(
            String title,
            String description,
            int count,
            String target,
            int priority,
            String color,
            String source,
            String sunset,
            String date,
            String subtitle,
            String note,
            String region,
            String unit,
            String detail,
            String pressure,
            String tag,
            String key,
            String hash,
            int size,
            long fetchedAt) {
        // Parameters do not line up with the fields of the same name: description goes to
        // subtitle, date to description, unit to detail, detail to pressure and hash to tip.
        // Callers must therefore pass values by position as mapped here.
        this.title = title;
        this.subtitle = description;
        this.code = count;
        this.summary = target;
        this.priority = priority;
        this.icon = color;
        this.sunrise = source;
        this.sunset = sunset;
        this.description = normalizeLineEndings(date);
        this.date = subtitle;
        this.moonPhase = note;
        this.windSpeed = region;
        this.detail = normalizeLineEndings(unit);
        this.pressure = detail;
        this.visibility = pressure;
        this.uvIndex = tag;
        this.hash = key;
        this.tip = hash;
        this.precipitation = size;
        this.fetchedAt = fetchedAt;
    }

    /**
     * Normalize line endings.
     */
    private static String normalizeLineEndings(String value) {
        // Null passes through unchanged. "a\r\nb" becomes "a\nb", while a lone carriage return is
        // kept.
        if (value == null) return null;
        if (value.contains("\r\n")) {
            return value.replaceAll("\r\n", "\n");
        }
        return value;
    }

    @Override
    public String toString() {
        return "";
    }

    public CachedForecast copy() throws CloneNotSupportedException {
        // This cannot throw, since the class implements Cloneable. The copy shares the same String
        // instances as the original.
        return (CachedForecast) super.clone();
    }
}
