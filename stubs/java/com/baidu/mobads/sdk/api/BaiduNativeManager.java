// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
// Loads feed and express ads of a placement: one placeholder ad, or onNoAd with an error code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * The request parameters are ignored in this stub, and a fill always gives one placeholder ad,
     * decided by the ad_stubs settings; the Baidu SDK requests ads from its server.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (BaiduAdBase.fills(adPlaceId)) {
                List<NativeResponse> list = new ArrayList<>();
                list.add(new XAdNativeResponse(adPlaceId));
                listener.onNativeLoad(list);
            } else {
                listener.onNoAd(BaiduAdBase.errorCode(adPlaceId), "no ad");
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        adstubs.StubAds.post(() -> {
            if (BaiduAdBase.fills(adPlaceId)) {
                List<ExpressResponse> list = new ArrayList<>();
                list.add(new ExpressResponse(context, adPlaceId));
                listener.onNativeLoad(list);
            } else {
                listener.onNoAd(BaiduAdBase.errorCode(adPlaceId), "no ad");
            }
        });
    }
}
