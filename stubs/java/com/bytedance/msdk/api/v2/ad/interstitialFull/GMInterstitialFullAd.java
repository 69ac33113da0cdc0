// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenAd;

/** Loads a placeholder ad (posted); showAd puts it over the activity: onInterstitialFullShow, a tap onInterstitialFullClick, "Close" onInterstitialFullClosed. */
public class GMInterstitialFullAd extends GMFullScreenAd<GMInterstitialFullAdListener> {

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        load(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity target) {
        show(target);
    }

    @Override
    protected void shown(GMInterstitialFullAdListener listener) {
        listener.onInterstitialFullShow();
    }

    @Override
    protected void clicked(GMInterstitialFullAdListener listener) {
        listener.onInterstitialFullClick();
    }

    @Override
    protected void closed(GMInterstitialFullAdListener listener) {
        listener.onInterstitialFullClosed();
    }

    @Override
    protected void ended(GMInterstitialFullAdListener listener) {
        listener.onVideoComplete();
    }
}
