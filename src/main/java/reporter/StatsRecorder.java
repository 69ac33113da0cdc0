package reporter;

/**
 * Counts of app events kept for the statistics reports.
 */
public final class StatsRecorder {
    public static final StatsRecorder INSTANCE = new StatsRecorder();

    private int locationCount;
    private long lastLocationTime;

    private StatsRecorder() {
    }

    /**
     * A location report arrived from the location SDK.
     */
    public synchronized void onLocationReceived() {
        locationCount++;
        lastLocationTime = System.currentTimeMillis();
    }
}
