package reporter;

/**
 * Load listener of a splash ad (SplashAd): the ListenerBase events for a SplashAd.
 */
public interface ReportCallback2 extends ListenerBase<SplashAd> {
    default void onAdEvent(AdController baseAd, boolean success) {
    }
}
