/*
 * Adapts the SDK's reward video ads to the mediation layer. After the shared initializer reports
 * success, loadAd stores a new wrapper and starts its load. The wrapper checks the placement id
 * and ad size, creates the SDK ad with its listener, and reports success only when the video
 * download callback arrives. The isAdLoad flag gates show, and show clears it, so each download
 * can be shown once. Bidding and crawling read the current ad object through suppliers.
 */
package org.lorvaria.mediation.baidu.adapter;

import reporter.AdErrorFormatter;
import reporter.BaseAdWrapper;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.ReportType;
import reporter.AdCallback2;
import reporter.RewardRequestParameter;

/**
 * Mediation for Baidu's reward video ads.
 *
 * {@link #mBaiduStaticRewardAd} is the holder of Baidu's reward video ad instance.
 */
public class BaiduRewardAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.BaiduRewardAd";
    /**
     * Holds the wrapper from the latest load that passed initialization; destroy acts on that one.
     */
    private BaiduStaticRewardAd mBaiduStaticRewardAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> clz = Class.forName("com.baidu.mobads.sdk.api.RewardVideoAd");
            return clz != null;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter rewardRequestParameter, final AdCallback2 customEventListener) {
        // On initialization success a new wrapper is stored and loaded; on failure the callback
        // gets AD_SDK_NOT_INIT with a null second argument.
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mBaiduStaticRewardAd = new BaiduStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mBaiduStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public void destroy() {
        // There is nothing to destroy if no load ever passed initialization.
        if (mBaiduStaticRewardAd != null) {
            mBaiduStaticRewardAd.destroy();
        }
    }

    @Override

    public String getSourceParseTag() {
        // Parse tag that tells this reward adapter apart from others sharing the source tag bd.
        return "bdr";
    }

    @Override

    public String getSourceTag() {
        return "bd";
    }

    /**
     * Instantiate Baidu's reward video ad and implement its callback interfaces.
     *    1、{@link #notifyRewarded(ReportType)} when reward to user.
     *    2、{@link #notifyAdDismissed()} when ad dismissed from current activity.
     */
    static class BaiduStaticRewardAd extends BaseAdWrapper<RewardVideoAd> {
        private RewardVideoAd mRewardVideoAd;
        /**
         * Set by the video download callback and cleared by show or by a new load; both isAdLoaded
         * and show read it.
         */
        private boolean isAdLoad = false;

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_REWARD;
        }
        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.RewardVideoAdCrawler(() -> Optional.fromNullable(mRewardVideoAd));
        }

        private final RewardRequestParameter requestParameter;

        public BaiduStaticRewardAd(Context context, RewardRequestParameter rewardRequestParameter, AdCallback2 rewardAdCallback) {
            super(context, rewardRequestParameter, rewardAdCallback);
            mContext = context;
            requestParameter = rewardRequestParameter;
        }

        @Override
        public void onHulkAdLoad() {
            // An empty or null placement id fails with PLACEMENTID_EMPTY before the flag is reset
            // or any ad is created.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            // Resetting the flag here keeps an ad from an earlier load from being reported as
            // loaded while the new one downloads.
            isAdLoad = false;
            loadRewardAd(mPlacementId);
        }

        @Override
        public BaseAdWrapper<RewardVideoAd> onHulkAdSucceed(RewardVideoAd rewardVideoAd) {
            // The wrapper itself is the ad handed back, and the SDK object is kept for show,
            // bidding and crawling.
            mRewardVideoAd = rewardVideoAd;
            return this;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void setContentAd(RewardVideoAd rewardVideoAd) {

        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public void show() {
            // Showing needs both an ad object and a finished download. Clearing the flag
            // afterwards means a second show call does nothing until another download completes.
            if (mRewardVideoAd != null && isAdLoad) {
                notifyCallShowAd();
                mRewardVideoAd.show();
                isAdLoad = false;
            }
        }

        /**
         * Baidu's reward video ad listener.
         */
        private RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String s) {
                // The SDK gives only a message here, so the error is UNSPECIFIED and the message
                // is formatted under the source type tag.
                AdError error = new AdError(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
                fail(error, AdErrorFormatter.format(sourceTypeTag, s));
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Success is reported here, not in onAdLoaded, which does nothing. The flag is set
                // and the request's ecpmLevel is copied from the ad before succeed, so both are in
                // place when listeners are told.
                isAdLoad = true;
                if (requestParameter != null) {
                    requestParameter.ecpmLevel = mRewardVideoAd.getECPMLevel();
                }

                succeed(mRewardVideoAd);
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void playCompletion() {
                doOnVideoCompletion();
            }

            @Override
            public void onRewardVerify(boolean b) {
                // A reward is reported on each verify callback, without looking at the boolean
                // argument.
                notifyRewarded(new ReportType());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdSkip(float v) {
            }
        };
        /**
         * Its supplier reads mRewardVideoAd at call time, so it sees the ad that loadRewardAd
         * creates later.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofRewardVideoAd(() -> Optional.fromNullable(mRewardVideoAd));

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public long getExpiredTime() {
            // One hour: 60 * 60 * 1000 = 3,600,000 ms.
            return 60 * 60 * 1000L;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        /**
         * Returns whether the video completion callback is supported.
         *
         * @return {@code true} for supported, {@code false} for unsupported yet
         */
        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        /**
         * Load Baidu's reward video ad for the given placement id and instantiate an ad instance.
         */
        private void loadRewardAd(String placementId) {
            // A missing ad size fails with ADSIZE_EMPTY before any SDK object is made. Otherwise a
            // fresh ad replaces mRewardVideoAd, is wired to the shared listener field, and starts
            // loading.
            if (mAdSize == null) {
                AdError error = new AdError(AdErrorCode.ADSIZE_EMPTY.code, AdErrorCode.ADSIZE_EMPTY.message);
                fail(error, error.code);
                return;
            }
            mRewardVideoAd = new RewardVideoAd(mContext, placementId, rewardVideoAdListener, false);
            mRewardVideoAd.load();
        }

    }
}
