// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Full-screen video: like the reward video without the reward.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class FullScreenVideoAd extends BaiduAdBase {

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    private final Context context;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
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
        frame.setOnClickListener(v -> listener.onAdClick());
        adstubs.StubAds.addButton(frame, "Skip", Gravity.TOP | Gravity.START, v -> listener.onAdSkip(0f));
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            // Close always reports a play scale of 1 here, even when the ad is closed early; the
            // Baidu SDK passes the fraction played.
            listener.onAdClose(1f);
        });
        listener.onAdShow();
        // Completion comes from a timer of show.duration.ms (3000 ms unless set), and only while
        // the placeholder is still attached; the Baidu SDK reports it when the video ends.
        adstubs.StubAds.postDelayed(() -> {
            if (frame.getParent() != null) listener.playCompletion();
        }, adstubs.StubAds.showDurationMs());
    }
}
