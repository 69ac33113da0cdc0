package reporter;

/**
 * Makes sure the device id is loaded (or made) before the SDK reports.
 */
public final class DeviceIdCollector {
    private DeviceIdCollector() {
    }

    public static void collect() {
        DeviceIdProvider3.load(AppContextHolder.getContext());
    }
}
