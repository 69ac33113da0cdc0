package reporter;

import android.content.Context;
import android.content.Intent;

import org.galmera.mediation.activity.InlandNatActivity;

/**
 * An interstitial placement: loadAd() starts its load (InterstitialAd), the loaded ad is
 * kept here; setCachedAd(..) gives the app's layout and setCallback(..) shows the ad in its
 * hosting screen (native sources in the layout).
 */
public class AdController extends BaseAdController {
    private final Context context;
    private final String placementId;
    private final InterstitialAd loader;
    private final SdkOptions options;
    private AdEntry entry;
    private CachedAd2 cachedAd;
    private AdCallbackTarget2 showCallback;
    private boolean shown;

    public AdController(Context context, String placementId, SdkOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.placementId = placementId;
        this.options = options;
        this.loader = new InterstitialAd(this.context, placementId, options);
        this.loader.setDelegate(this);
    }

    public void setListener(InterLoadCallback listener) {
        setLoadCallback(listener);
        loader.setListener(listener);
    }

    /** Starts the load of this placement. */
    public void loadAd() {
        loader.loadAd();
    }

    public String getAdPid() {
        return placementId;
    }

    public AdSlotTypes getSlotType() {
        return options == null ? null : options.slotType;
    }

    public void setAdData(RawResponse response) {
        this.entry = new AdEntry(placementId, response);
    }

    public AdEntry getEntry() {
        return entry;
    }

    /** The native ad of a native source, for the layout's background image; null otherwise. */
    public NativeAd buildAdView() {
        return entry == null ? null : entry.nativeAd;
    }

    public void setCachedAd(CachedAd2 cachedAd) {
        this.cachedAd = cachedAd;
    }

    /** Sets the callback of the show and shows the ad in its hosting screen. */
    public void setCallback(AdCallbackTarget2 callback) {
        this.showCallback = callback;
        show();
    }

    private void show() {
        if (entry == null || shown || AdGate.isBlocked()) {
            return;
        }
        shown = true;
        entry.setCallbackTarget2(showCallback);
        entry.onShow("");
        AdType2 type;
        if (entry.adSource != null) {
            InlandNatActivity.setCachedAd(cachedAd);
            InlandNatActivity.prepare();
            type = AdType2.TYPE_NATIVE;
        } else if (entry.splashAd != null) {
            type = AdType2.TYPE_SPLASH;
        } else {
            if (entry.interstitialAd != null && showCallback != null) {
                entry.interstitialAd.setInnerrEventListener(showCallback);
            }
            type = AdType2.TYPE_INTERSTITIAL;
        }
        AdRegistry.register(placementId, entry);
        Intent intent = new Intent(context, ActivityMapper.getActivity(type));
        intent.setAction("inner_action");
        intent.putExtra("placementId", placementId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AdRegistry.notifyCallback(placementId);
            if (showCallback != null) {
                showCallback.onAdDismissed();
            }
        }
    }

    /** True once the ad was shown: it is used up. */
    public boolean isRewarded() {
        return shown;
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || entry == null || entry.isExpired();
    }

    @Override
    public String getRequestId() {
        return entry == null ? "" : entry.getRequestId();
    }

    public void destroy() {
        loader.destroy();
        if (entry != null) {
            entry.release();
        }
    }
}
