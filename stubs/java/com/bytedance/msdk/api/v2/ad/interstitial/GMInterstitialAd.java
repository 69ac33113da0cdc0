// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;

/** Loads a placeholder ad (posted); showAd puts it over the activity: onInterstitialShow, a tap onInterstitialAdClick, "Close" onInterstitialClosed. */
public class GMInterstitialAd extends TTLoadBase {
    private final Activity activity;
    private GMInterstitialAdListener listener;
    private boolean loaded;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    /**
     * The slot is ignored in this stub; the real SDK reads the ad size and other request settings
     * from it.
     */
    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(loadError());
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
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
            if (listener != null) listener.onInterstitialAdClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onInterstitialClosed();
        });
        if (listener != null) listener.onInterstitialShow();
    }
}
