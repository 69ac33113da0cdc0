// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served): only the members the adapters call.
// A load posts its answer on the main thread: one placeholder ad for a positive posId that
// fills (settings ad_stubs.properties), else onError with the SDK's error code.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int ERROR_BAD_POS_ID = 40003;
    public static final int ERROR_NO_FILL = 40004;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /** Posts the error of a bad or unfilled scene and returns false, or returns true. */
    private static boolean check(KsScene scene, ErrorSink sink) {
        // Fill is decided locally from the stub settings for the posId, with no ad request, while
        // the Kuaishou SDK asks its ad server and reports that server's errors.
        if (scene == null || scene.getPosId() <= 0) {
            adstubs.StubAds.post(() -> sink.onError(ERROR_BAD_POS_ID, "invalid posId"));
            return false;
        }
        if (!adstubs.StubAds.fills("kwad", String.valueOf(scene.getPosId()))) {
            adstubs.StubAds.post(() -> sink.onError(ERROR_NO_FILL, "no ad"));
            return false;
        }
        return true;
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
            });
        }
    }

    /**
     * Always hands over exactly one ad and ignores the scene's adNum; the interstitial and
     * full-screen loads below do the same.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd(scene.getPosId()));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsInterstitialAd> ads = new ArrayList<>();
                ads.add(new KsInterstitialAd(scene.getPosId()));
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(ads);
            });
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                ads.add(new KsFullScreenVideoAd(scene.getPosId()));
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsDrawAd> ads = new ArrayList<>();
                // Always builds max(1, adNum) ads, so an adNum of 3 gives exactly 3 ads and 0 or
                // less gives 1, while the Kuaishou SDK may return fewer ads than requested.
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsDrawAd(scene.getPosId()));
                }
                listener.onDrawAdLoad(ads);
            });
        }
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsFeedAd(scene.getPosId()));
                }
                listener.onFeedAdLoad(ads);
            });
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (check(scene, listener::onError)) {
            adstubs.StubAds.post(() -> {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(new KsNativeAd(scene.getPosId()));
                }
                listener.onNativeAdLoad(ads);
            });
        }
    }
}
