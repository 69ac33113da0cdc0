// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Reward video: load gives onAdLoaded (or onAdFailed), show puts the placeholder over the
// foreground activity: onAdShow, after the show duration playCompletion and onRewardVerify(true);
// "Close" gives onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class RewardVideoAd extends BaiduAdBase {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean verify);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }

    private final Context context;
    private final RewardVideoAdListener listener;

    /**
     * useSurfaceView is ignored in this stub.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        adstubs.StubAds.post(() -> {
            if (fills(adPlaceId)) {
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed("error " + errorCode(adPlaceId));
            }
        });
    }

    public void show() {
        if (!(context instanceof Activity)) {
            listener.onAdFailed("no activity");
            return;
        }
        FrameLayout frame = adstubs.StubAds.showFullScreen((Activity) context);
        final boolean[] done = {false};
        frame.setOnClickListener(v -> listener.onAdClick());
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (!done[0]) listener.onAdSkip(0f);
            listener.onAdClose(done[0] ? 1f : 0f);
        });
        listener.onAdShow();
        // After show.duration.ms (3000 ms by default), with the placeholder still attached, the
        // play counts as complete and the reward is always verified true; the Baidu SDK decides
        // this from the video itself.
        adstubs.StubAds.postDelayed(() -> {
            if (frame.getParent() != null) {
                done[0] = true;
                listener.playCompletion();
                listener.onRewardVerify(true);
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
