package reporter;

/**
 * Mutable record whose fields start at Java defaults: false, 0 and null.
 */
public class ReportEntry {
    public boolean enabled;
    public int type;
    public long timestamp;
    public String name;
    public String value;
    public String key;
}
