/*
 * Mediation adapter for Baidu's express interstitial ad. loadAd waits for the shared
 * BaiduInitializer to finish, then creates a BaiduStaticExpressInterstitialAd wrapper and starts
 * its load. The wrapper builds the SDK ad and maps its load, failure and no-fill callbacks onto
 * the base wrapper's succeed and fail. It also forwards click, close and exposure events both to
 * CarrierForDialog and to the base notifications. show() hosts the ad through CarrierForDialog,
 * and the identity it returns ties later SDK events to that dialog; bidding is delegated to a
 * BaiduAdBidding that reads the current SDK ad on demand.
 */
package org.lorvaria.mediation.baidu.adapter;

import reporter.AdErrorFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.ActivityTracker;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdCallback2;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BaseAdWrapper;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.RewardRequestParameter;

public class BaiduExpressInterstitialAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private static final boolean DEBUG = false;

    public static final String TAG = "Hulk.BaiduExpressInterstitialAd";

    /**
     * Wrapper from the most recent successful initialization; it stays null until initialize
     * reports success, which is why destroy() checks it.
     */
    private BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd mBaiduStaticExpressInterstitialAd;

    @Override
    public void init(Context context) {
        // init only starts the Baidu SDK setup; loadAd still goes through initialize() and waits
        // for its callback before any request.
        super.init(context);
        BaiduInitializer baiduNetworkInitializer = ComponentLocator.get(BaiduInitializer.class);
        baiduNetworkInitializer.init(context);
    }

    @Override
    public void destroy() {
        if (mBaiduStaticExpressInterstitialAd != null) {
            this.mBaiduStaticExpressInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Reports support only when the SDK class can be loaded. A missing SDK raises
            // ClassNotFoundException or a linkage error, both caught as Throwable, so the result
            // is false rather than a crash.
            Class<?> aClass = Class.forName("com.baidu.mobads.sdk.api.ExpressInterstitialAd");
            return aClass != null;
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter interstitialRequestParameter, final AdCallback2 customEventListener) {

        BaiduInitializer baiduNetworkInitializer = ComponentLocator.get(BaiduInitializer.class);
        // The load runs inside the initialize callback, so it starts only once the SDK is ready.
        // On failure the listener receives AD_SDK_NOT_INIT and no wrapper is created.
        baiduNetworkInitializer.initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mBaiduStaticExpressInterstitialAd = new BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticExpressInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(adError, null);
            }
        });

    }

    @Override
    public String getSourceParseTag() {
        return "bde1";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    /**
     * Holds one SDK ad per load request along with the state shared by load, show and bidding: the
     * SDK ad, the loaded flag and the dialog identity.
     */
    static class BaiduStaticExpressInterstitialAd extends BaseAdWrapper<ExpressInterstitialAd>{
        private ExpressInterstitialAd mExpressInterstitialAd;
        /**
         * Identity returned by CarrierForDialog.show; it is null until the ad is shown and is
         * passed with every later SDK event so the dialog host can match it.
         */
        private Integer adIdentity = null;
        /**
         * True only between onADLoaded and the next show() or new load; show() does nothing while
         * it is false.
         */
        private boolean isAdLoaded;
        /**
         * Built with the wrapper, before any ad exists. The lambda reads the field on each call,
         * so bidding sees the ad created later by loadInteractionAd and sees absent again after
         * onHulkAdDestroy.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofExpressInterstitialAd(() -> Optional.fromNullable(mExpressInterstitialAd));

        public BaiduStaticExpressInterstitialAd(Context context, RewardRequestParameter interstitialRequestParameter, AdCallback2 customEventListener) {
            super(context, interstitialRequestParameter, customEventListener);
            this.mContext = context;
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(mExpressInterstitialAd));
        }

        @Override
        public void setContentAd(ExpressInterstitialAd expressInterstitialAd) {

        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement id fails at once with PLACEMENTID_EMPTY, and the SDK is never
            // called.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError adError = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adError, adError.code);
                return;
            }
            // Cleared before a new request so a flag left from an earlier ad cannot make this
            // request look loaded.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public BaseAdWrapper<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd interstitialAd) {
            this.mExpressInterstitialAd = interstitialAd;
            return this;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean onHulkAdError(AdError adError) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            //上报外部 展示请求
            notifyCallShowAd();

            // The show request has already been reported at this point, so it is reported even
            // when no ad is ready and nothing is shown.
            if (mExpressInterstitialAd == null || !isAdLoaded) {
                return;
            }

            // Cleared before displaying so each loaded ad is shown at most once; a second show()
            // returns at the check above.
            isAdLoaded = false;

            final Context context = mContext;
            // The tracked current activity is preferred. The weak reference may be missing or
            // cleared, in which case the stored context is used; if both are null, nothing is
            // shown and adIdentity keeps its old value.
            WeakReference<Activity> activityReference = ActivityTracker.getInstance().getActivity();
            final Activity shownPageActivity = activityReference != null ? activityReference.get() : null;
            // The method reference captures the current SDK ad now, so later changes to the field
            // do not affect this dialog.
            final CarrierForDialog.DialogAd dialogAd = mExpressInterstitialAd::show;

            if (shownPageActivity != null) {
                adIdentity = CarrierForDialog.show(shownPageActivity, dialogAd, mBaseAdParameter);
            } else if (context != null) {
                adIdentity = CarrierForDialog.show(context, dialogAd, mBaseAdParameter);
            }

        }

        @Override
        public void onHulkAdDestroy() {
            // Only drops the reference; afterwards bidding and the crawler get absent.
            if (mExpressInterstitialAd != null) {
                mExpressInterstitialAd = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        private void loadInteractionAd(String placementId) {

            if (mContext == null) {
                AdError adError = new AdError(AdErrorCode.CONTEXT_EMPTY.code, AdErrorCode.CONTEXT_EMPTY.message);
                fail(adError, adError.code);
                return;
            }

            // The SDK ad is built with the application context rather than mContext, so it holds
            // no reference to an activity-scoped context.
            Context applicationContext = mContext.getApplicationContext();

            mExpressInterstitialAd = new ExpressInterstitialAd(applicationContext, placementId);

            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADLoaded() {
                    // The flag is set before succeed(), so any isAdLoaded() check made during
                    // success handling already returns true.
                    isAdLoaded = true;
                    succeed(mExpressInterstitialAd);
                }

                @Override
                public void onAdFailed(int errCode, String message) {
                    AdError adError;
                    // An empty message yields the generic UNSPECIFIED error. Otherwise the SDK
                    // message is kept and the code is recorded as "bd:" plus errCode: errCode 3001
                    // with message "timeout" gives "bd:3001" and the formatted detail
                    // "(3001,timeout)".
                    if (TextUtils.isEmpty(message)) {
                        adError = new AdError(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
                    } else {
                        adError = new AdError(message, "unknow", "bd:" + errCode, message);
                    }
                    BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd.this.fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + errCode + "," + message + ")"));
                }

                @Override
                public void onAdClick() {
                    // SDK events go first to the dialog host for the shown identity, then to the
                    // base wrapper's notifications; an exposure failure reaches only the dialog
                    // host.
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClick);
                    BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd.this.notifyAdClicked();
                }

                @Override
                public void onAdClose() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onAdClose);
                    BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd.this.notifyAdDismissed();
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onADExposed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposed);
                    BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd.this.notifyAdDisplayed();
                }

                @Override
                public void onADExposureFailed() {
                    CarrierForDialog.onAdStateChanged(adIdentity, CarrierForDialog.AdStateChangedListener::onADExposureFailed);
                }

                @Override
                public void onNoAd(int errCode, String message) {
                    // No fill is always reported as NETWORK_NO_FILL; the SDK's code and message
                    // survive only in the formatted detail.
                    AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                    BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd.this.fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + errCode + "," + message + ")"));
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

            // The listener is attached before load() so no callback from this request can be
            // missed.
            mExpressInterstitialAd.load();

        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, giving an expiry window of 30 minutes.
            return 30 * 60 * 1000L;
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            // The price comes from the SDK ad's ECPM level; it is absent before a load and after
            // destroy.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result biddingResult) {
            // Passes this wrapper so BaiduAdBidding can recognise its own entries in the result
            // through isFromAd.
            bidding.processBiddingResult(biddingResult, this);
        }

    }

}
