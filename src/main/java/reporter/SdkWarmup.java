package reporter;

/**
 * Before a strategy request: makes sure the device id and the channel are loaded.
 */
public final class SdkWarmup {
    private SdkWarmup() {
    }

    public static void warmUp() {
        DeviceIdProvider3.load(AppContextHolder.getContext());
        ChannelManager.loadChannel(AppContextHolder.getContext());
    }
}
