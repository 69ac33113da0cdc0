// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** Loads a placeholder ad (posted); showRewardAd puts it over the activity: onRewardedAdShow, a tap onRewardClick, "Close" onRewardedAdClosed. */
public class GMRewardAd extends GMFullScreenAd<GMRewardedAdListener> {

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity target) {
        show(target);
    }

    @Override
    protected void shown(GMRewardedAdListener listener) {
        listener.onRewardedAdShow();
    }

    @Override
    protected void clicked(GMRewardedAdListener listener) {
        listener.onRewardClick();
    }

    @Override
    protected void closed(GMRewardedAdListener listener) {
        listener.onRewardedAdClosed();
    }

    @Override
    protected void ended(GMRewardedAdListener listener) {
        listener.onVideoComplete();
        listener.onRewardVerify(new com.bytedance.msdk.api.reward.RewardItem());
    }
}
