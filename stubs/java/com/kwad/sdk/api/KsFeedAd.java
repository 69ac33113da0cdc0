// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// The feed view: onAdShow once attached, a tap gives onAdClicked, the "x" button
// onDislikeClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class KsFeedAd extends KsAdBase {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        FrameLayout view = adstubs.StubAds.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        adstubs.StubAds.addButton(view, "x", Gravity.TOP | Gravity.END, v -> {
            if (listener != null) listener.onDislikeClicked();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
