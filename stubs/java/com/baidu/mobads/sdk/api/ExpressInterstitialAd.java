// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Express interstitial: load gives onADLoaded and onAdCacheSuccess (or onNoAd), show puts the
// placeholder over the activity: onADExposed; a tap onAdClick, "Close" onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class ExpressInterstitialAd extends BaiduAdBase {
    private final Context context;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstubs.StubAds.post(() -> {
            if (listener == null) return;
            if (fills(adPlaceId)) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onNoAd(errorCode(adPlaceId), "no ad");
            }
        });
    }

    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
    }

    public void show(Activity activity) {
        if (activity == null) {
            if (listener != null) listener.onADExposureFailed();
            return;
        }
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onAdClose();
        });
        if (listener != null) listener.onADExposed();
    }
}
