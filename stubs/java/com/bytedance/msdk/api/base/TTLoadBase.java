// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** Common part of the GroMore ad objects: the placement, its eCPM and the load/show checks. */
public abstract class TTLoadBase {
    protected final String adUnitId;
    protected boolean destroyed;

    protected TTLoadBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId, adstubs.StubAds.ecpm("gromore", adUnitId));
    }

    protected boolean fills() {
        return adstubs.StubAds.isWellFormed(adUnitId) && adstubs.StubAds.fills("gromore", adUnitId);
    }

    protected com.bytedance.msdk.api.AdError loadError() {
        return adstubs.StubAds.isWellFormed(adUnitId) ? new com.bytedance.msdk.api.AdError(20005, "no fill")
                : new com.bytedance.msdk.api.AdError(40006, "invalid ad unit id");
    }

    public void destroy() {
        destroyed = true;
    }
}
