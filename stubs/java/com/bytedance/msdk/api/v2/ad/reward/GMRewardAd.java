// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;

/** Loads a placeholder ad (posted); showRewardAd puts it over the activity: onRewardedAdShow, a tap onRewardClick, "Close" onRewardedAdClosed. */
public class GMRewardAd extends TTLoadBase {
    private final Activity activity;
    private GMRewardedAdListener listener;
    private boolean loaded;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            } else {
                callback.onRewardVideoLoadFail(loadError());
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity target) {
        Activity host = target != null ? target : activity;
        if (host == null || !isReady()) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.showFullScreen(host);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onRewardClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onRewardedAdClosed();
        });
        if (listener != null) listener.onRewardedAdShow();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(new com.bytedance.msdk.api.reward.RewardItem());
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
