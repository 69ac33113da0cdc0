package reporter;

/**
 * What an adapter tells the loader: the loaded ad (a wrapper, or a list of native ads) or the
 * error a load ended with.
 */
public interface AdCallback2 {
    void onAdLoaded(Object ad, boolean fromCache);

    void onAdLoadFailed(AdError error, AdConfig adConfig);
}
