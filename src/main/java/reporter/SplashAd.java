/*
 * Ties a splash placement id to a SplashLoader. load hands the inherited load callback to the
 * loader and starts it; the loader's createAd stores the answer as an AdEntry on this object; show
 * places that entry's splash into a container. The event listener may be set before or after the
 * answer arrives, because both setEventListener and show pass it to the loaded splash.
 */
package reporter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A splash placement: load() asks its strategy, the load callback (ReportCallback2) hears the
 * result, show(container) shows the splash there and the AdEventListener hears show, click, skip
 * and time over.
 */
public class SplashAd extends BaseAdController {
    private final String placementId;
    private final SplashLoader loader;
    private AdEntry entry;
    private AdEventListener eventListener;

    public SplashAd(Context context, String placementId, SdkOptions options) {
        this.placementId = placementId;
        this.loader = new SplashLoader(context, placementId, options);
    }

    public void load() {
        loader.setListener(getLoadCallback());
        loader.loadAd();
    }

    public void show(ViewGroup container) {
        // With no entry or splash, a null container, or while AdGate blocks ads, show returns
        // silently and reports nothing.
        if (entry == null || entry.splashAd == null || container == null || AdGate.isBlocked()) {
            return;
        }
        if (eventListener != null) {
            entry.splashAd.setEventListener(eventListener);
        }
        entry.showIn(container);
    }

    public void setEventListener(AdEventListener listener) {
        this.eventListener = listener;
        if (entry != null && entry.splashAd != null) {
            entry.splashAd.setEventListener(listener);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isExpired() {
        // A controller with no entry counts as expired, so callers treat it as not ready until
        // createAd has stored one.
        return super.isExpired() || entry == null || entry.isExpired();
    }

    @Override
    public String getRequestId() {
        // Returns an empty string, not null, until an entry exists.
        return entry == null ? "" : entry.getRequestId();
    }

    public void destroy() {
        loader.destroy();
        if (entry != null) {
            entry.release();
            entry = null;
        }
    }

    private class SplashLoader extends AbstractAdLoader<SdkOptions, SplashAd> {
        SplashLoader(Context context, String placementId, SdkOptions options) {
            super(context, placementId, options);
        }

        @Override
        public SplashAd createAd(RawResponse rawResponse) {
            // Only an answer whose first item is a BaseSplashAd is accepted. Anything else yields
            // null and leaves the current entry unchanged.
            if (rawResponse == null || !(rawResponse.first() instanceof BaseSplashAd)) {
                return null;
            }
            // The entry is stored on the enclosing controller, which is where show, isExpired and
            // getRequestId read it.
            entry = new AdEntry(placementId, rawResponse);
            return SplashAd.this;
        }

        @Override
        public BaseNativeAdapter createAdapter(Context context, SdkOptions options, AdRequestParams params) {
            // Reuses the interstitial adapter but reports the splash ad type.
            return new InterstitialAd.InterstitialAdapter(context, options, params) {
                @Override
                public AdType2 getAdType() {
                    return AdType2.TYPE_SPLASH;
                }
            };
        }

        @Override
        public void configure(AdRequestParams params, SdkOptions options) {
            // The timeout from the options becomes the request timeout.
            params.timeoutMillis = options.timeout;
        }

        @Override
        public AdType2 getAdType() {
            return AdType2.TYPE_SPLASH;
        }
    }
}
