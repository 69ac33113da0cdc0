// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
// loadAD loads a placeholder (posted): onADReceive, onRenderSuccess; show puts it over the activity:
// onADOpened, onADExposure, a tap onADClicked, "Close" onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

public class UnifiedInterstitialAD extends com.qq.e.ads.GdtAdBase {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            } else {
                listener.onNoAD(loadError());
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void show() {
        if (!loaded || activity == null) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.showFullScreen(activity);
        frame.setOnClickListener(v -> listener.onADClicked());
        adstubs.StubAds.addButton(frame, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(frame);
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        loaded = false;
    }
}
