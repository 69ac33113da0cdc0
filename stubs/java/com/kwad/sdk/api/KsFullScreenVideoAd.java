// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// Shown over the activity: onVideoPlayStart, onVideoPlayEnd after the show duration; "Skip"
// gives onSkippedVideo, "Close" gives onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

public class KsFullScreenVideoAd extends KsAdBase {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored in this stub, while the Kuaishou SDK applies its playback
     * settings; here the video end is only a timer after the show duration.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        adstubs.StubAds.addButton(frame, "Skip", Gravity.TOP | Gravity.START, v -> {
            if (listener != null) listener.onSkippedVideo();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) listener.onPageDismiss();
        });
        if (listener != null) listener.onVideoPlayStart();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) listener.onVideoPlayEnd();
        }, adstubs.StubAds.showDurationMs());
    }
}
