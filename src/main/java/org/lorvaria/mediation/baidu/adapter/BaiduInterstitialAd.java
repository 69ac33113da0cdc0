/*
 * Loads a Baidu express interstitial once the shared Baidu initializer reports ready, wraps it in
 * BaiduStaticInterstitialAd and shows it over whatever activity ActivityTracker holds at show
 * time. loadAd defers to the initializer callback. On success the inner wrapper builds the SDK ad,
 * listens for its events and forwards them through the BaseAdWrapper notify methods; on failure
 * the caller gets AD_SDK_NOT_INIT. The wrapper's ad field is shared by load, show, the advertiser
 * crawler and the bidding helper, and the last two read it through lazy suppliers.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.lang.ref.WeakReference;

import reporter.ActivityTracker;
import reporter.AdCallback2;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BaseAdWrapper;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.RewardRequestParameter;

/**
 * Adapter of Baidu interstitials ("bd1"): an express interstitial shown at once over the
 * foreground activity.
 */
public class BaiduInterstitialAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {
    /**
     * Latest wrapper. Each successful initializer callback in loadAd replaces it, so destroy()
     * reaches only the most recent one.
     */
    private BaiduStaticInterstitialAd mAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either returns a class or throws, so this is true exactly when the SDK
            // class can be loaded. Catching Throwable also turns linkage errors into false.
            return Class.forName("com.baidu.mobads.sdk.api.ExpressInterstitialAd") != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter params, final AdCallback2 listener) {
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mAd = new BaiduStaticInterstitialAd(context, params, listener);
                mAd.load();
            }

            @Override
            public void onFailure() {
                // No SDK error code is available when initialization itself fails, so null goes
                // where the load failures below pass the SDK's code.
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "bd1";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    static class BaiduStaticInterstitialAd extends BaseAdWrapper<ExpressInterstitialAd> {
        private ExpressInterstitialAd ad;
        private boolean loaded;
        /**
         * The supplier reads the ad field on each call rather than capturing its value. Bidding
         * therefore sees the ad created later in onHulkAdLoad, and an absent value after
         * onHulkAdDestroy clears it.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofExpressInterstitialAd(() -> Optional.fromNullable(ad));

        BaiduStaticInterstitialAd(Context context, RewardRequestParameter params, AdCallback2 listener) {
            super(context, params, listener);
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Same lazy supplier as the bidding field, so a crawler made before the load completes
            // still finds the ad afterwards.
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(ad));
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public void onHulkAdLoad() {
            ad = new ExpressInterstitialAd(mContext, mPlacementId);
            ad.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {
                    // Set before succeed(ad), so any isAdLoaded check made during that call
                    // already returns true.
                    loaded = true;
                    try {
                        // The SDK gives the eCPM level as a string: "150" becomes 150, while a
                        // non-numeric value throws and leaves the previous ecpm in place.
                        mBaseAdParameter.ecpm = Integer.parseInt(ad.getECPMLevel());
                    } catch (NumberFormatException ignored) {
                    }
                    succeed(ad);
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    // The SDK's int code goes along as text, both inside the AdError and as the
                    // second argument; for example, code 3000 becomes "3000".
                    fail(new AdError(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message,
                            String.valueOf(code), msg), String.valueOf(code));
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdClose() {
                    notifyAdDismissed();
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onADExposed() {
                    notifyAdDisplayed();
                }

                @Override
                public void onADExposureFailed() {
                    // A failed exposure goes out as a dismissal, the same notice onAdClose sends.
                    notifyAdDismissed();
                }

                @Override
                public void onNoAd(int code, String msg) {
                    // Differs from onAdFailed only in the mapped code, NETWORK_NO_FILL instead of
                    // LOAD_AD_FAILED.
                    fail(new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                            String.valueOf(code), msg), String.valueOf(code));
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onAdCacheSuccess() {
                }

                @Override
                public void onAdCacheFailed() {
                }
            });
            ad.load();
        }

        @Override
        public BaseAdWrapper<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd managed) {
            return this;
        }

        @Override
        public void setContentAd(ExpressInterstitialAd contentAd) {
        }

        @Override
        public void onHulkAdDestroy() {
            // Dropping the reference makes isAdLoaded false and makes both suppliers return
            // absent.
            ad = null;
        }

        @Override
        public boolean onHulkAdError(AdError errorCode) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Both checks are needed. loaded is only ever set to true, so after destroy only the
            // null ad makes this false.
            return loaded && ad != null;
        }

        @Override
        public void show() {
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            // Without an ad or a live foreground activity, show does nothing. The weak reference
            // may already be cleared once the activity has been collected.
            if (ad == null || activity == null || activity.get() == null) {
                return;
            }
            // The show call is reported only after the checks pass, right before the SDK is asked
            // to show.
            notifyCallShowAd();
            ad.show(activity.get());
        }

        @Override
        public void recordReward() {
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            // The wrapper passes itself so the bidding helper can act on this ad when a result
            // arrives.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
