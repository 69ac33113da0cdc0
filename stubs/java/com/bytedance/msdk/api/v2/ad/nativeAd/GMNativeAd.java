// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.base.TTLoadBase;

public class GMNativeAd extends TTLoadBase {
    public GMNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
