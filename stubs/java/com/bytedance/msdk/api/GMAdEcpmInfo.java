// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only the members the adapters call.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String ritId;
    private final int ecpm;

    public GMAdEcpmInfo(String ritId, int ecpm) {
        this.ritId = ritId;
        this.ecpm = ecpm;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    /**
     * Always "pangle" in this stub, whatever the placement; the real SDK names the network that
     * served the ad.
     */
    public String getAdNetworkPlatformName() {
        return "pangle";
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public int getReqBiddingType() {
        return 1;
    }

    public String getPreEcpm() {
        return String.valueOf(ecpm);
    }

    public String getLevelTag() {
        return "1";
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return ritId + "-" + ecpm;
    }

    public String getCustomAdNetworkPlatformName() {
        return null;
    }
}
