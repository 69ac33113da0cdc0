package reporter;

/**
 * Hands an ad statistics event to the event sink and to the stats upload.
 */
public final class StatsDispatcher {
    public static void dispatch(PayloadConfig config) {
        AdEventSink.deliver(84000000, config.data);
        EventLogger.log(84000000, config.data);
    }
}
