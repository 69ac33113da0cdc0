// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;

/** Loads a placeholder splash (posted); showAd(container) puts it there: onAdShow, a tap
 * onAdClicked, "Skip" onAdSkip, the end of the show duration onAdDismiss. */
public class GMSplashAd extends TTLoadBase {
    private final Activity activity;
    private GMSplashAdListener listener;
    private boolean loaded;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    /**
     * The slot and network request info are ignored here, so no time-out applies and
     * onAdLoadTimeout is never called, unlike GroMore, which gives up after the slot's time-out.
     */
    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(loadError());
            }
        });
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (container == null || !loaded) {
            return;
        }
        FrameLayout view = adstubs.StubAds.placeholder(container.getContext());
        final boolean[] ended = {false};
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        adstubs.StubAds.addButton(view, "Skip", Gravity.TOP | Gravity.END, v -> {
            if (!ended[0] && listener != null) {
                ended[0] = true;
                listener.onAdSkip();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
        adstubs.StubAds.postDelayed(() -> {
            if (!ended[0] && listener != null) {
                ended[0] = true;
                listener.onAdDismiss();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
