// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// The splash view: onAdShowStart once attached, a "Skip" button (onSkippedAd), a tap on the ad
// (onAdClicked), and onAdShowEnd after the show duration of the settings.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class KsSplashScreenAd extends KsAdBase {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(long posId) {
        super(posId);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = adstubs.StubAds.placeholder(context);
        final boolean[] ended = {false};
        view.setOnClickListener(v -> listener.onAdClicked());
        adstubs.StubAds.addButton(view, "Skip", Gravity.TOP | Gravity.END, v -> {
            if (!ended[0]) {
                ended[0] = true;
                listener.onSkippedAd();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                adstubs.StubAds.postDelayed(() -> {
                    if (!ended[0]) {
                        ended[0] = true;
                        listener.onAdShowEnd();
                    }
                }, adstubs.StubAds.showDurationMs());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
