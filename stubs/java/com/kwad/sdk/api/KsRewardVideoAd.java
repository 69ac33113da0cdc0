// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// Shown over the activity: onVideoPlayStart, after the show duration onVideoPlayEnd and
// onRewardVerify; the "Close" button ends with onPageDismiss (before the end: onVideoSkipToEnd).
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

public class KsRewardVideoAd extends KsAdBase {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onVideoSkipToEnd(long playDuration);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId) {
        super(posId);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored in this stub, unlike the Kuaishou SDK, which applies its playback
     * settings.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        final boolean[] ended = {false};
        frame.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) {
                // Always passes a play duration of 0, however long the placeholder was shown,
                // while the Kuaishou SDK passes how long the video actually played.
                if (!ended[0]) listener.onVideoSkipToEnd(0);
                listener.onPageDismiss();
            }
        });
        if (listener != null) listener.onVideoPlayStart();
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                ended[0] = true;
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
