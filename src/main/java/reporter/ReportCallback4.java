package reporter;

/**
 * Callback that receives one report as a name, a value, an enabled flag and an extra string.
 */
public interface ReportCallback4 {
    void onReport(String name, String value, boolean enabled, String extra);
}
