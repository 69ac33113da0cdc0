// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
// One loaded express ad: the placeholder; render reports onRenderSuccess, being shown onADExposure,
// a tap onADClicked, "Close" onADClosed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        FrameLayout ad = adstubs.StubAds.placeholder(context);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
        adstubs.StubAds.addButton(ad, "Close", Gravity.TOP | Gravity.END, v -> {
            adstubs.StubAds.remove(this);
            if (this.listener != null) this.listener.onADClosed(this);
        });
    }

    public int getECPM() {
        return adstubs.StubAds.ecpm("gdt", posId);
    }

    public void render() {
        adstubs.StubAds.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure(this);
    }

    public void destroy() {
        listener = null;
    }
}
