/*
 * Builds an AdLoader from the application context and registers itself as the loader's listener.
 * Results arriving in onResult are first chained through the hooks, then stored and forwarded to
 * the AdEntry given by setAd. showAd dispatches on which ad kind the entry holds. A banner is
 * shown in place, and some interstitial formats are shown directly. Other kinds are registered in
 * AdRegistry under their placement id and opened through an activity looked up by ActivityMapper.
 * With no entry set, the getters return "" and isExpired is true.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.galmera.mediation.activity.InlandNatActivity;

/**
 * Wraps one AdEntry loaded through AdLoader, and runs every registered RequestHooks handler
 * around loading, requesting, results, showing and destroying.
 */
public class MediationAd extends BaseAdController {
    private AdEntry ad;
    private AdLoader loader;
    /**
     * Holds the last result after the hooks have run. setAd does not forward a result stored
     * before the entry was set.
     */
    private AdCallbackTarget result;

    public MediationAd(Context context, String placementId, SdkOptions rewardAdRequest) {
        // The application context is passed, so the loader holds no reference to the caller's own
        // context.
        this.loader = new AdLoader(context.getApplicationContext(), placementId, rewardAdRequest);
        this.loader.setListener(this);
    }

    public void onResult(AdCallbackTarget adResult) {
        // Each handler receives the previous handler's output, so registry order decides which
        // change wins.
        for (RequestHooks handler : CallbackRegistry2.getInstance().getHandlers()) {
            adResult = handler.beforeResult(this, adResult, getExtra());
        }
        this.result = adResult;
        if (this.ad != null) {
            this.ad.setResult(adResult);
        }
    }

    public boolean isReady() {
        return this.ad != null && this.ad.isReady();
    }

    public void loadAd() {
        if (this.loader != null) {
            this.loader.load();
        }
        // Hooks run after loading has been started, and they still run when there is no loader.
        for (RequestHooks handler : CallbackRegistry2.getInstance().getHandlers()) {
            handler.beforeLoad(this, getExtra());
        }
    }

    public void requestAd(LoadRequest request) {
        // The request is chained through the handlers the same way as results, and only the final
        // value reaches the loader.
        for (RequestHooks handler : CallbackRegistry2.getInstance().getHandlers()) {
            request = handler.beforeRequest(this, request, getExtra());
        }
        this.loader.request(request);
    }

    public void destroy() {
        // The entry is released but the reference is kept, so the getters still read the released
        // entry.
        if (this.ad != null) {
            this.ad.release();
        }
        for (RequestHooks handler : CallbackRegistry2.getInstance().getHandlers()) {
            handler.onFailure(this, getExtra());
        }
    }

    public void show() {
        showAd("");
    }

    public void showAd(String supplier) {
        // An expired or blocked show returns early, so the afterShow hooks are not run in those
        // cases.
        if (isExpired()) {
            return;
        }
        if (AdGate.isBlocked()) {
            return;
        }
        // Kinds are checked in the order banner, interstitial, native, splash, and only the first
        // non-null one is used.
        if (this.ad != null) {
            this.ad.onShow(supplier);
            if (this.ad.bannerAd != null) {
                this.ad.showIn((ViewGroup) null);
            } else if (this.ad.interstitialAd != null) {
                // The listed formats show the interstitial directly and return early, which also
                // skips the afterShow hooks.
                if (getFormat().equals("kw1") || getFormat().equals("txfv") || getFormat().equals("plfv") || getFormat().equals("bd1") || getFormat().equals("bde1") || getFormat().equals("bdfv") || getFormat().equals("gm1") || getFormat().equals("gmfv") || getFormat().equals("gm1f") || getFormat().equals("bdfv") || getFormat().equals("tx1")) {
                    this.ad.interstitialAd.show();
                    return;
                }
                // The entry is registered under the same placementId that goes into the intent
                // extra. FLAG_ACTIVITY_NEW_TASK is required by Android when the starting context
                // is not an Activity.
                AdRegistry.register(this.ad.getPlacementId(), this.ad);
                Intent intent = new Intent(AdGate.getContext(), ActivityMapper.getActivity(AdType2.TYPE_INTERSTITIAL));
                intent.setAction("inner_action");
                intent.putExtra("placementId", this.ad.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdGate.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (this.ad != null) {
                        AdRegistry.notifyCallback(this.ad.getPlacementId());
                    }
                }
            } else if (this.ad.nativeAd != null) {
                AdRegistry.register(this.ad.getPlacementId(), this.ad);
                // The native path calls InlandNatActivity.prepare before launching its activity.
                InlandNatActivity.prepare();
                Intent intent = new Intent(AdGate.getContext(), ActivityMapper.getActivity(AdType2.TYPE_NATIVE));
                intent.setAction("inner_action");
                intent.putExtra("placementId", this.ad.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdGate.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (this.ad != null) {
                        AdRegistry.notifyCallback(this.ad.getPlacementId());
                    }
                }
            } else if (this.ad.splashAd != null) {
                AdRegistry.register(this.ad.getPlacementId(), this.ad);
                Intent intent = new Intent(AdGate.getContext(), ActivityMapper.getActivity(AdType2.TYPE_SPLASH));
                intent.setAction("inner_action");
                intent.putExtra("placementId", this.ad.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdGate.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (this.ad != null) {
                        AdRegistry.notifyCallback(this.ad.getPlacementId());
                    }
                }
            }
        }
        // Reached after any non-returning branch, including when no entry is set.
        for (RequestHooks handler : CallbackRegistry2.getInstance().getHandlers()) {
            handler.afterShow(this);
        }
    }

    @Override
    public String getRequestId() {
        return this.ad != null ? this.ad.getRequestId() : "";
    }

    public String getFormat() {
        return this.ad != null ? this.ad.getFormat() : "";
    }

    public String getPlacementId() {
        return this.ad != null ? this.ad.getPlacementId() : "";
    }

    public String getExtra() {
        return this.ad != null ? this.ad.getExtra() : "";
    }

    public void setAd(AdEntry ad) {
        this.ad = ad;
    }

    @Override
    public boolean isExpired() {
        // Expired when the base says so, when there is no entry, or when the entry itself is
        // expired. Until setAd is called, showAd therefore does nothing.
        return super.isExpired() || this.ad == null || this.ad.isExpired();
    }
}
