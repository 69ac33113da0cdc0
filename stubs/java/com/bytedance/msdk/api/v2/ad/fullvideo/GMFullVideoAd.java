// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** Loads a placeholder ad (posted); showFullAd puts it over the activity: onFullVideoAdShow, a tap onFullVideoAdClick, "Close" onFullVideoAdClosed. */
public class GMFullVideoAd extends GMFullScreenAd<GMFullVideoAdListener> {

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        load(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity target) {
        show(target);
    }

    @Override
    protected void shown(GMFullVideoAdListener listener) {
        listener.onFullVideoAdShow();
    }

    @Override
    protected void clicked(GMFullVideoAdListener listener) {
        listener.onFullVideoAdClick();
    }

    @Override
    protected void closed(GMFullVideoAdListener listener) {
        listener.onFullVideoAdClosed();
    }

    @Override
    protected void ended(GMFullVideoAdListener listener) {
        listener.onVideoComplete();
    }
}
