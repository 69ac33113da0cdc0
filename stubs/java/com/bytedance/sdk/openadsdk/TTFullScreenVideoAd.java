// Stand-in for the Pangolin (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): only the members the adapters call.
// showFullScreenVideoAd puts the placeholder over the activity: onAdShow, a tap onAdVideoBarClick,
// after the show duration onVideoComplete; "Close" onSkippedVideo (before the end) and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

public class TTFullScreenVideoAd extends TTAdBase {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        final boolean[] ended = {false};
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) {
                if (!ended[0]) listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
        if (listener != null) listener.onAdShow();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                ended[0] = true;
                listener.onVideoComplete();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
