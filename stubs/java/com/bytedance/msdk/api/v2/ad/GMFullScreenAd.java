// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;

import java.util.function.Consumer;

/**
 * The shared part of GMFullVideoAd, GMInterstitialFullAd and GMRewardAd: loads a placeholder ad
 * (posted); a show puts it over the activity: shown, a tap clicked, "Close" closed, and after the
 * show duration ended while it is still up. Each subclass maps these to its listener's methods.
 */
public abstract class GMFullScreenAd<L> extends TTLoadBase {
    private final Activity activity;
    protected L listener;
    private boolean loaded;

    protected GMFullScreenAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    protected abstract void shown(L listener);

    protected abstract void clicked(L listener);

    protected abstract void closed(L listener);

    protected abstract void ended(L listener);

    /** A fill runs onFill (the load and cached callbacks), otherwise onFail gets the error. */
    protected void load(Runnable onFill, Consumer<AdError> onFail) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                onFill.run();
            } else {
                onFail.accept(loadError());
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    protected void show(Activity target) {
        Activity host = target != null ? target : activity;
        if (host == null || !isReady()) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.showFullScreen(host);
        frame.setOnClickListener(v -> {
            if (listener != null) clicked(listener);
        });
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            if (listener != null) closed(listener);
        });
        if (listener != null) shown(listener);
        adstubs.StubAds.postDelayed(() -> {
            if (listener != null && frame.getParent() != null) {
                ended(listener);
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
