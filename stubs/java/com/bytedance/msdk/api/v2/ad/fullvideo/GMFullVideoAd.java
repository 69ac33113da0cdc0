// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;

/** Loads a placeholder ad (posted); showFullAd puts it over the activity: onFullVideoAdShow, a tap onFullVideoAdClick, "Close" onFullVideoAdClosed. */
public class GMFullVideoAd extends TTLoadBase {
    private final Activity activity;
    private GMFullVideoAdListener listener;
    private boolean loaded;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            } else {
                callback.onFullVideoLoadFail(loadError());
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity target) {
        Activity host = target != null ? target : activity;
        if (host == null || !isReady()) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.showFullScreen(host);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onFullVideoAdClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onFullVideoAdClosed();
        });
        if (listener != null) listener.onFullVideoAdShow();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                listener.onVideoComplete();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
