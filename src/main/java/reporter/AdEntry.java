/*
 * Wraps the first ad of a RawResponse, sorting it by runtime type into the splash, interstitial or
 * native field. getBaseAd picks whichever is set, and the other getters read format, extra and
 * expiry from it. showIn and onShow mark the entry shown, and release destroys the ad once, after
 * which isExpired is true.
 */
package reporter;

import android.view.ViewGroup;

/**
 * A loaded ad of one placement as the hosting screens see it: the splash, interstitial or native
 * source ad, the callbacks of the app, and its life (shown, released).
 */
public class AdEntry {
    public BaseSplashAd<?> splashAd;
    public BaseAdWrapper<?> interstitialAd;
    public AdSource<?> adSource;
    public NativeAd nativeAd;
    public Object bannerAd;
    private final String placementId;
    private final String requestId;
    private AdCallbackTarget result;
    private AdCallbackTarget2 callbackTarget2;
    private boolean shown;
    private boolean released;

    public AdEntry(String placementId, RawResponse response) {
        this.placementId = placementId;
        // Only the first ad of the response is used. A null response, or an ad of another type,
        // leaves all three fields null, and getBaseAd then returns null.
        Object ad = response == null ? null : response.first();
        if (ad instanceof BaseSplashAd) {
            splashAd = (BaseSplashAd<?>) ad;
        } else if (ad instanceof BaseAdWrapper) {
            interstitialAd = (BaseAdWrapper<?>) ad;
        } else if (ad instanceof AdSource) {
            adSource = (AdSource<?>) ad;
            // A native source also gets a NativeAd built from the source's own context, which
            // AdController hands out for the layout.
            nativeAd = new NativeAd(((AdSource<?>) ad).mContext, adSource);
        }
        BaseAd<?> base = getBaseAd();
        // The request id is read once here. With no base ad or no parameters it is "".
        requestId = base != null && base.mBaseAdParameter != null ? base.mBaseAdParameter.requestId : "";
    }

    public BaseAd<?> getBaseAd() {
        // The constructor sets at most one of these, but the fields are public; if several are
        // assigned, splash wins over interstitial, and interstitial over native.
        if (splashAd != null) {
            return splashAd;
        }
        if (interstitialAd != null) {
            return interstitialAd;
        }
        return adSource;
    }

    /** The app's callback of this ad: told show, click, dismiss and reward. */
    public void setResult(AdCallbackTarget result) {
        this.result = result;
        // Only an interstitial or splash ad gets the listener forwarded. For a native source the
        // target is only stored and is read back through callbackTarget().
        if (interstitialAd != null) {
            interstitialAd.setEventListener(result);
        } else if (splashAd != null) {
            splashAd.setEventListener(result);
        }
    }

    public AdCallbackTarget callbackTarget() {
        return result;
    }

    public void setCallbackTarget2(AdCallbackTarget2 target) {
        this.callbackTarget2 = target;
    }

    public AdCallbackTarget2 getCallbackTarget2() {
        return callbackTarget2;
    }

    /** True once the ad was shown: a shown ad is used up and is not offered again. */
    public boolean isReady() {
        return shown;
    }

    public void onShow(String supplier) {
        shown = true;
    }

    public void showIn(ViewGroup container) {
        shown = true;
        if (splashAd != null) {
            splashAd.show(container);
        } else if (interstitialAd != null) {
            interstitialAd.show();
        } else if (adSource != null && container != null) {
            adSource.prepare(new AdContainer(container), null);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Source type tag of the ad (kws, kwfv, kwne...). */
    public String getFormat() {
        BaseAd<?> base = getBaseAd();
        return base == null || base.sourceTypeTag == null ? "" : base.sourceTypeTag;
    }

    public String getAdType() {
        return getFormat();
    }

    public String getExtra() {
        BaseAd<?> base = getBaseAd();
        return base == null || base.mBaseAdParameter == null || base.mBaseAdParameter.placementParam == null
                ? "" : base.mBaseAdParameter.placementParam;
    }

    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    public boolean isExpired() {
        BaseAd<?> base = getBaseAd();
        // A released entry counts as expired even if the ad itself has not expired.
        return released || base == null || base.isExpired();
    }

    public void release() {
        // The guard makes release idempotent, so each ad is destroyed at most once.
        if (released) {
            return;
        }
        released = true;
        // All three checks are independent rather than else-if, so every assigned ad is destroyed.
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adSource != null) {
            adSource.destroy();
        }
    }
}
