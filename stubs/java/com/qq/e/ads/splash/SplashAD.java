// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
// fetchAdOnly loads a placeholder (posted): onADLoaded; showAd puts it into the container:
// onADPresent, onADExposure, onADTick(duration), a tap onADClicked; "Skip" onADDismissed; the end of
// the show duration onADTick(0) and onADDismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAD extends com.qq.e.ads.GdtAdBase {
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                loaded = true;
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            } else {
                listener.onNoAD(loadError());
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        loaded = false;
        FrameLayout frame = adstubs.StubAds.placeholder(container.getContext());
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final boolean[] over = {false};
        Runnable dismiss = () -> {
            if (!over[0]) {
                over[0] = true;
                listener.onADDismissed();
            }
        };
        frame.setOnClickListener(v -> listener.onADClicked());
        adstubs.StubAds.addButton(frame, "Skip", Gravity.TOP | Gravity.END, v -> dismiss.run());
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(adstubs.StubAds.showDurationMs());
        adstubs.StubAds.postDelayed(() -> {
            if (!over[0]) {
                listener.onADTick(0);
                dismiss.run();
            }
        }, adstubs.StubAds.showDurationMs());
    }
}
