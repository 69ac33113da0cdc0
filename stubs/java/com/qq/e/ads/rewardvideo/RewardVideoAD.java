// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
// Loads a placeholder (posted): onADLoad, onVideoCached; showAD puts it over the activity: onADShow,
// onADExpose, a tap onADClick, after the show duration onVideoComplete and onReward, "Close" onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Collections;

public class RewardVideoAD extends com.qq.e.ads.GdtAdBase {
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(loadError());
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD(Activity activity) {
        if (!isValid() || activity == null) {
            return;
        }
        shown = true;
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        frame.setOnClickListener(v -> listener.onADClick());
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        adstubs.StubAds.postDelayed(() -> {
            if (frame.getParent() != null) {
                listener.onVideoComplete();
                listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
