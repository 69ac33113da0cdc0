package reporter;

/**
 * View factories of the interstitial loader: the loaded wrapper is handed out as loaded.
 */
public final class AdViewFactories {
    public static ViewFactory<RawResponse> getInterstitialFactory() {
        return response -> response;
    }
}
