/*
 * Adapts KsAdSDK splash-screen ads to the mediation framework, using the same initialize-then-load
 * flow as the reward adapter. The inner wrapper parses the placement ID and loads one splash ad on
 * the calling thread. It records the ad and an isAdLoad flag, and copies the eCPM into the request
 * parameter. On show, it replaces the container's children with the SDK's view and maps the SDK's
 * interaction callbacks to notify calls, tracking skips so that a skipped ad does not also report
 * time-over. Loaded ads may be cached for three hours and take part in bidding through
 * KwadAdBidding.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import reporter.AdErrorCode;
import reporter.AdError;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BaseModel;
import reporter.BaseSplashAd;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.AdCallback2;
import reporter.BiddingListener;

public class KwadSplashAd extends BaseCustomNetWork<BaseModel, AdCallback2> {

    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.KwadSplashAd";
    /**
     * Set only when initialization succeeds; destroy checks it for null because it can be called
     * before any load.
     */
    private KwadStaticSplashAd mSplashAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Any Throwable from the class lookup, including linkage errors, is reported as "not
            // supported".
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context,
                       final BaseModel splashRequestParameter,
                       final AdCallback2 customEventListener) {
        // The splash wrapper is built only after the shared initializer reports success; on
        // failure the callback gets AD_SDK_NOT_INIT and no wrapper exists.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mSplashAd = new KwadStaticSplashAd(context, splashRequestParameter, customEventListener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });

    }

    @Override
    public String getSourceParseTag() {
        return "kws";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    static class KwadStaticSplashAd extends BaseSplashAd<KsSplashScreenAd> {

        private KsSplashScreenAd splashAd;
        /**
         * Set to true only after succeed returns, so isAdLoaded stays false during anything
         * succeed triggers.
         */
        private boolean isAdLoad = false;
        private boolean isAdSkip = false;
        private static final int AD_TIMEOUT = 3000;

        /**
         * The lambda reads the splashAd field at call time, so bidding sees the ad assigned later
         * in the load listener.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsSplashScreenAd(() -> Optional.fromNullable(splashAd));

        public KwadStaticSplashAd(Context mContext,
                                  BaseModel splashRequestParameter,
                                  AdCallback2 mSplashAdListener) {
            super(mContext, splashRequestParameter, mSplashAdListener);
            // show relies on mContext to build the splash view.
            this.mContext = mContext;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsSplashScreenAdCrawler(() -> Optional.fromNullable(splashAd));
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_SPLASH;
        }

        @Override
        public void setContentAd(KsSplashScreenAd o) {

        }

        @Override
        public BaseSplashAd<KsSplashScreenAd> onHulkAdSucceed(KsSplashScreenAd ksSplashScreenAd) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            long placementId = 0;
            try {
                // Long.parseLong throws NumberFormatException for both null and non-numeric input,
                // so an ID such as "abc" or "12a" fails the load with AD_UNITID_EMPTY.
                placementId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                AdError error = new AdError(AdErrorCode.AD_UNITID_EMPTY.code, AdErrorCode.AD_UNITID_EMPTY.message);
                fail(error, error.code);
                return;
            }

            // Unlike the reward scene, no ad count is set, so the builder's defaults apply.
            KsScene scene = new KsScene.Builder(placementId)
                    .build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdError error = Converts.convertErrorCode(code, msg);
                    // The raw SDK code and message are formatted as "(code,msg)", while the
                    // AdError comes from the Converts mapping.
                    fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + msg + ")"));
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    if (mBaseAdParameter != null) {
                        // The eCPM is recorded before the ad is stored and success is reported.
                        mBaseAdParameter.ecpm = ad.getECPM();
                    }
                    splashAd = ad;
                    succeed(ad);
                    isAdLoad = true;

                }

                @Override
                public void onRequestResult(int i) {

                }
            });

        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(AdError hulkAdError) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Requires both the success flag and a stored ad.
            if (isAdLoad && splashAd != null) {
                return true;
            }
            return false;
        }

        @Override
        public void show(ViewGroup viewGroup) {
            // A null container ends show without any notification, including notifyCallShowAd.
            if (viewGroup == null) {
                return;
            }
            notifyCallShowAd();
            // Existing children are removed, so the splash view is the container's only content.
            viewGroup.removeAllViews();
            View splashView = splashAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                // A new listener is created on each show, so this flag starts false every time;
                // once set, it suppresses the time-over report from the later onAdShowEnd.
                boolean isSkipClicked = false;

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // A show error is reported as a skip rather than as a failure.
                    notifyAdSkip();
                }

                @Override
                public void onAdShowEnd() {
                    if (isSkipClicked) return;
                    // Reached only when the splash ends without a skip click, so it counts as a
                    // natural time-out.
                    notifyAdTimeOver();
                }

                @Override
                public void onAdShowStart() {
                    notifyAdDisplayed();
                }

                @Override
                public void onSkippedAd() {
                    isSkipClicked = true;
                    notifyAdSkip();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }
            });

            // If the SDK gives no view, the ad is reported as skipped and the cleared container
            // stays empty.
            if (splashView == null) {
                notifyAdSkip();
                return;
            }

            // The splash view is sized to fill the container in both dimensions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            splashView.setLayoutParams(layoutParams);
            viewGroup.addView(splashView);

        }

        @Override
        public long getExpiredTime() {
            // 60 * 60 * 1000 * 3 = 10,800,000 ms, which is three hours; the product is computed in
            // int and fits well below Integer.MAX_VALUE.
            return (long) (60 * 60 * 1000 * 3);
        }

        @Override
        public boolean isAllowAddCache() {
            // Allows this loaded splash ad to be put into the cache, where it counts as expired
            // after getExpiredTime.
            return true;
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            // The eCPM comes from the bidding helper, which reads the current splash ad through
            // its supplier.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            // The bidding result is passed to the helper along with this wrapper.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }

}
