// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Common part of the Baidu ad objects: the placement, its eCPM level and the bidding notices.
package com.baidu.mobads.sdk.api;

public abstract class BaiduAdBase {
    protected final String adPlaceId;
    private String biddingResult;

    BaiduAdBase(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    static boolean fills(String id) {
        return adstubs.StubAds.isWellFormed(id) && adstubs.StubAds.fills("baidu", id);
    }

    static int errorCode(String id) {
        return adstubs.StubAds.isWellFormed(id) ? 3040 : 1040001;
    }

    public String getECPMLevel() {
        return String.valueOf(adstubs.StubAds.ecpm("baidu", adPlaceId));
    }

    /** Win notice with the second price. */
    public void biddingSuccess(String secondPrice) {
        biddingResult = "win:" + secondPrice;
    }

    /** Loss notice with the reason code. */
    public void biddingFail(String reason) {
        biddingResult = "loss:" + reason;
    }

    /** What the last bidding notice said (win:price or loss:reason), or null. */
    public String getBiddingResult() {
        return biddingResult;
    }
}
