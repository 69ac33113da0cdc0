// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
// loadAD(count) loads that many placeholder ad views (posted): onADLoaded, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD extends com.qq.e.ads.GdtAdBase {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    /**
     * The ADSize is ignored in this stub, so every view just fills its parent, while the GDT SDK
     * sizes the rendered ad from it.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        adstubs.StubAds.post(() -> {
            if (!fills()) {
                listener.onNoAD(loadError());
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, posId, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
