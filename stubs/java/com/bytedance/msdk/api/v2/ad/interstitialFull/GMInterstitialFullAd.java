// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;

/** Loads a placeholder ad (posted); showAd puts it over the activity: onInterstitialFullShow, a tap onInterstitialFullClick, "Close" onInterstitialFullClosed. */
public class GMInterstitialFullAd extends TTLoadBase {
    private final Activity activity;
    private GMInterstitialFullAdListener listener;
    private boolean loaded;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            } else {
                callback.onInterstitialFullLoadFail(loadError());
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity target) {
        Activity host = target != null ? target : activity;
        if (host == null || !isReady()) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.showFullScreen(host);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onInterstitialFullClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onInterstitialFullClosed();
        });
        if (listener != null) listener.onInterstitialFullShow();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                listener.onVideoComplete();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
