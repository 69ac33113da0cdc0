// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.AdError;

public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(java.util.List<GMDrawAd> list);

    void onAdLoadFail(AdError adError);
}
