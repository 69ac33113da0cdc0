// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// An express (SDK-rendered) feed ad: render() gives onAdRenderSuccess with the placeholder view,
// which reports onAdExposed once attached and onAdClick on a tap.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressResponse extends BaiduAdBase {

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    private final Context context;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The privacy and dislike listeners are dropped in this stub, so their callbacks never fire;
     * the Baidu SDK reports its download and dislike windows through them.
     */
    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    /**
     * Always 28 here, whatever the ad; the Baidu SDK gives the style of the ad it served.
     */
    public int getStyleType() {
        return 28;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void render() {
        FrameLayout view = adstubs.StubAds.placeholder(context);
        view.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) interactionListener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Render success always reports a fixed 600 by 400 size here.
        adstubs.StubAds.post(() -> {
            if (interactionListener != null) interactionListener.onAdRenderSuccess(view, 600f, 400f);
        });
    }
}
