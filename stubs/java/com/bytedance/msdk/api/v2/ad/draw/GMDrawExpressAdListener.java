// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.draw;

public interface GMDrawExpressAdListener {
    void onAdShow();

    void onAdClick();

    void onRenderFail(android.view.View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
