package reporter;

/**
 * Sends the queued stats events now.
 */
public final class ReportFlusher {
    private ReportFlusher() {
    }

    public static void flush() {
        StatsUploader.flush();
    }
}
