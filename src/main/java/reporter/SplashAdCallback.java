package reporter;

/**
 * Extends AdCallback2 with callbacks for splash ad load errors and results.
 */
public interface SplashAdCallback extends AdCallback2 {
    void onAdError(AdError adError, AdConfig adConfig);

    void onAdResult(SplashAd splashAd, boolean loaded);
}
