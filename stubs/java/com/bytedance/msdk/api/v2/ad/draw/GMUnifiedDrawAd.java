// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;

import java.util.ArrayList;
import java.util.List;

/** Loads draw ads (posted): adCount placeholders, or onAdLoadFail with an error code. */
public class GMUnifiedDrawAd extends TTLoadBase {
    private final Activity activity;

    public GMUnifiedDrawAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(com.bytedance.msdk.api.v2.slot.GMAdSlotDraw slot, GMDrawAdLoadCallback callback) {
        adstubs.StubAds.post(() -> {
            if (fills()) {
                List<GMDrawAd> list = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.b.adCount); i++) {
                    list.add(new GMDrawAd(activity, adUnitId));
                }
                callback.onAdLoadSuccess(list);
            } else {
                callback.onAdLoadFail(loadError());
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        List<GMAdEcpmInfo> list = new ArrayList<>();
        list.add(getShowEcpm());
        return list;
    }

    public List<GMAdEcpmInfo> getAdLoadInfoList() {
        return getMultiBiddingEcpm();
    }
}
