// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

/** A draw ad: render() makes the placeholder view (onRenderSuccess), which reports onAdShow once
 * attached and onAdClick on a tap. */
public class GMDrawAd extends TTLoadBase {
    private final Context context;
    private GMDrawExpressAdListener listener;
    private GMVideoListener videoListener;
    private FrameLayout view;

    GMDrawAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    /**
     * Fixed at 15 in this stub; the real SDK returns the loaded ad's own image mode.
     */
    public int getAdImageMode() {
        return 15;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean hasDislike() {
        return false;
    }

    /**
     * This stub ignores both arguments, so the callback never fires; the real SDK uses it for its
     * dislike dialog.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setDrawAdListener(GMDrawExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        this.videoListener = listener;
    }

    public void render() {
        view = adstubs.StubAds.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
                if (videoListener != null) videoListener.onVideoStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adstubs.StubAds.post(() -> {
            if (listener != null) listener.onRenderSuccess(600f, 1000f);
        });
    }

    public View getExpressView() {
        return view;
    }

    public int getInteractionType() {
        return 3;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad " + adUnitId;
    }
}
