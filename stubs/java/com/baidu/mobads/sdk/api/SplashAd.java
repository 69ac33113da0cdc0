// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Splash: load gives onADLoaded (or onAdFailed), show(container) puts the placeholder there:
// onAdPresent, a tap onAdClick, "Skip" or the end of the show duration onAdDismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd extends BaiduAdBase {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(String adPlaceId) {
        this(null, adPlaceId, null, null);
    }

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        adstubs.StubAds.post(() -> {
            if (listener == null) return;
            if (fills(adPlaceId)) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed("error " + errorCode(adPlaceId));
            }
        });
    }

    /** Holds nothing beyond the views show() put into the container. */
    public void destroy() {
    }

    public void show(ViewGroup container) {
        if (container == null || listener == null) {
            return;
        }
        FrameLayout view = adstubs.StubAds.placeholder(container.getContext());
        final boolean[] ended = {false};
        view.setOnClickListener(v -> listener.onAdClick());
        adstubs.StubAds.addButton(view, "Skip", Gravity.TOP | Gravity.END, v -> {
            if (!ended[0]) {
                ended[0] = true;
                listener.onAdDismissed();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        adstubs.StubAds.postDelayed(() -> {
            if (!ended[0]) {
                ended[0] = true;
                listener.onAdDismissed();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
