// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// Common part of every Kuaishou ad object: the placement and its eCPM.
package com.kwad.sdk.api;

public abstract class KsAdBase {
    protected final long posId;
    private final int ecpm;
    private int bidEcpm;

    KsAdBase(long posId) {
        this.posId = posId;
        this.ecpm = adstubs.StubAds.ecpm("kwad", String.valueOf(posId));
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public int getBidEcpm() {
        return bidEcpm;
    }
}
