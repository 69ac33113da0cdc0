// Stand-in for the GDT (Tencent Ads) SDK (com.qq.e, not served): only the members the adapters call.
package com.qq.e.ads;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/** Common part of the GDT ad objects: the placement, its eCPM, the fill check and the load error. */
public abstract class GdtAdBase {
    protected final String posId;

    protected GdtAdBase(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return adstubs.StubAds.ecpm("gdt", posId);
    }

    protected boolean fills() {
        return GDTAdSdk.isInitialized() && adstubs.StubAds.isWellFormed(posId) && adstubs.StubAds.fills("gdt", posId);
    }

    protected AdError loadError() {
        if (!GDTAdSdk.isInitialized()) {
            return new AdError(2003, "SDK not initialized");
        }
        return adstubs.StubAds.isWellFormed(posId) ? new AdError(5004, "no ad") : new AdError(4001, "invalid posId");
    }
}
