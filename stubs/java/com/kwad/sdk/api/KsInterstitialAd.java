// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// Shown over the activity: onAdShow; a tap gives onAdClicked, "Close" gives onAdClosed and
// onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

public class KsInterstitialAd extends KsAdBase {
    public static final int MATERIAL_TYPE_IMAGE = 2;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        super(posId);
    }

    /**
     * Always reports an image ad in this stub, while the Kuaishou SDK reports the material type of
     * the ad it actually loaded.
     */
    public int getMaterialType() {
        return MATERIAL_TYPE_IMAGE;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onAdShow();
    }
}
