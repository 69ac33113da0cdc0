/*
 * Adapts the mediation SDK's full-screen interstitial ad to the host's custom-network base class.
 * Each loadInterstitial call builds a fresh InterstitialFullAdImpl and calls its load(). Its
 * onHulkAdLoad override checks the SDK config and placement id, then requests the ad. The ad
 * counts as loaded only once the SDK's cached callback sets isCached and hands the ad to succeed.
 * show() needs a cached, ready ad and a live activity, clears isCached so each load backs one
 * show, and forwards the SDK's show, click, close and video-complete events to the wrapper's
 * notify methods.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdErrorFormatter;
import reporter.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdErrorCode;
import reporter.AppContextHolder;
import reporter.AdRequestParams;
import reporter.AdEventReporter;
import reporter.AdBlockChecker;
import reporter.RewardRequestParameter;
import reporter.AdError;
import reporter.BaseAdWrapper;
import reporter.AdEcpmProvider;
import reporter.AdCallback2;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.AdType2;
import reporter.ShowEvent;

public class GroMoreInterstitialFullAd extends BaseCustomNetWork {
    /**
     * Holds only the most recent impl, so destroy() reaches just the ad from the latest
     * loadInterstitial call.
     */
    private InterstitialFullAdImpl adImpl;

    @Override
    public void loadAd(Context ctx, AdRequestParams adRequestParams, AdCallback2 adViewListener) {
        // Both casts assume the caller passes a RewardRequestParameter and an AdCallback2. Any
        // other type throws ClassCastException.
        loadInterstitial(ctx, (RewardRequestParameter) adRequestParams, (AdCallback2)adViewListener);
    }

    /**
     * Runs the base setup first, then starts the mediation SDK with the same context.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitializer.initialize(context);
    }

    @Override
    public String getSourceParseTag() {
        return "gm1f";
    }


    /**
     * Detects the SDK by reflection: Class.forName throws when the class is absent, and Throwable
     * is caught so linkage errors also yield false instead of crashing the caller.
     */
    @Override
    public boolean isSupport() {
        try {
            Class<?> cls = Class.forName("com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd");
            return cls != null;
        } catch (Throwable ignored) {}
        return false;
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    /**
     * Does nothing when no load has happened yet.
     */
    @Override
    public void destroy() {
        if(adImpl != null){
            adImpl.destroy();
        }
    }

    /**
     * Each call replaces adImpl with a new wrapper bound to this request's parameters and
     * listener, then starts loading.
     */
    public void loadInterstitial(Context activity, RewardRequestParameter requestParameter, AdCallback2 adListener) {
        adImpl = new InterstitialFullAdImpl(activity, requestParameter, adListener);
        adImpl.load();
    }


    /**
     * Wraps one GroMore interstitial-full request. It carries the SDK ad object from load through
     * show to destroy and exposes its eCPM data through AdEcpmProvider.
     */
    static class InterstitialFullAdImpl extends BaseAdWrapper implements AdEcpmProvider {
        private GMInterstitialFullAd gmInterstitialFullAd;
        /**
         * Set only by the SDK's cached callback and cleared when a show starts or on destroy. It
         * is the sole source for isAdLoaded and isLoaded.
         */
        private boolean isCached;

        public InterstitialFullAdImpl(Context context, RewardRequestParameter requestParameter, AdCallback2 adListener) {
            super(context, requestParameter, adListener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        /**
         * If the SDK config has not loaded, this starts initialization when needed but still fails
         * the current request with AD_SDK_NOT_INIT. A later request can succeed once the config is
         * ready. A null or empty placement id fails with PLACEMENTID_EMPTY.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitializer.isInitialized()) {
                    GroMoreInitializer.initialize(mContext);
                }
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code,
                        AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adError, adError.code);
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError errorInfo = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code,
                        AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(errorInfo, errorInfo.code);
            } else {
                loadAdWithPlacement(mPlacementId);
            }
        }

        private void loadAdWithPlacement(String placementId) {
            // The SDK ad is built from an Activity, so loading needs a live tracked activity.
            // Otherwise the request fails with ACTIVITY_EMPTY.
            final WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                gmInterstitialFullAd = new GMInterstitialFullAd(activityWeakReference.get(), placementId);
                // The slot requests 600x600 images, half volume, orientation 1 and bid
                // notification, tagged with the initializer's user id.
                final GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setImageAdSize(600, 600).setVolume(0.5f)
                        .setUserID(GroMoreInitializer.getUserId())
                        .setOrientation(1).setBidNotify(true);
                // Download type 1 is chosen when the checker asks for direct download for the "gm"
                // source, otherwise type 0.
                final GMAdSlotInterstitialFull interstitialFullAdParam =
                        AdBlockChecker.getInstance(mContext).shouldUseDirectDownload("gm") ?
                                builder.setDownloadType(1).build() :
                                builder.setDownloadType(0).build();
                gmInterstitialFullAd.loadAd(interstitialFullAdParam, new GMInterstitialFullAdLoadCallback() {

                    // A null SDK error gives a generic AD_LOAD_FAIL with an empty detail.
                    // Otherwise the SDK code is kept with a "gmif:" prefix, and the detail string
                    // embeds code and message. For example, code 40001 with message "no fill"
                    // becomes "(40001,no fill)".
                    @Override
                    public void onInterstitialFullLoadFail(com.bytedance.msdk.api.AdError adError) {
                        if (adError == null) {
                            fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code,
                                    AdErrorCode.AD_LOAD_FAIL.message), "");
                        } else {
                            AdError errorInfo = new AdError(AdErrorCode.AD_LOAD_FAIL.code,
                                    AdErrorCode.AD_LOAD_FAIL.message, "gmif:" + adError.code, adError.message);
                            fail(errorInfo, AdErrorFormatter.format(sourceTypeTag,
                                    "(" + adError.code + "," + adError.message + ")"));
                        }
                    }

                    // Success is reported on the cached callback, not on onInterstitialFullAdLoad,
                    // so the ad's material is ready before the caller is told it loaded.
                    @Override
                    public void onInterstitialFullCached() {
                        isCached = true;
                        succeed(gmInterstitialFullAd);
                    }

                    @Override
                    public void onInterstitialFullAdLoad() {
                    }
                });
            } else {
                AdError errorInfo = new AdError(AdErrorCode.ACTIVITY_EMPTY.code,
                        AdErrorCode.ACTIVITY_EMPTY.message);
                fail(errorInfo, errorInfo.code);
            }
        }

        @Override
        public BaseAdWrapper onHulkAdSucceed(Object data) {
            return applyAd((GMInterstitialFullAd) data);
        }

        @Override
        public void setContentAd(Object data) {
            applyContentAd((GMInterstitialFullAd) data);
        }

        public void applyContentAd(GMInterstitialFullAd data) {

        }

        public BaseAdWrapper<GMInterstitialFullAd> applyAd(GMInterstitialFullAd data) {
            this.gmInterstitialFullAd = data;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return isAdLoaded();
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public boolean isAdLoaded() {
            return isCached;
        }

        @Override
        public String getPlacementId() {
            if (gmInterstitialFullAd != null) {
                GMAdEcpmInfo bestEcpm = gmInterstitialFullAd.getShowEcpm();
                if (bestEcpm != null) {
                    return bestEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show() {
            // All three must hold: the ad exists, it was cached by this wrapper, and the SDK
            // reports it ready.
            if (gmInterstitialFullAd != null && isCached && gmInterstitialFullAd.isReady()) {
                // The winning network's code goes to both filters. If either one blocks it, show
                // returns silently, sends no failure event and leaves isCached set.
                String adNetworkRitId = (String) GroMoreInitializer.getEcpmPlatformCode(gmInterstitialFullAd).orNull();
                if (AdFilter.getInstance().shouldInterceptAdRequest(adNetworkRitId) ||
                        AdBlockChecker.getInstance(AppContextHolder.getContext())
                                .shouldBlock(adNetworkRitId, "GroMoreInterstitialFullAd#show")) {
                    return;
                }
                // The activity is fetched again at show time because the one used during loading
                // may since have gone. With no activity, nothing is shown and isCached stays true.
                final WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    notifyCallShowAd();
                    // Cleared before showing, so a second show call on the same load falls into
                    // the failure branch with "isAdLoaded:false".
                    isCached = false;
                    // The listener is attached before showAd so that the show callback itself is
                    // captured.
                    gmInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onInterstitialFullShow() {
                            // Sends the show report for this request's parameters before notifying
                            // the wrapper that the ad was displayed.
                            AdEventReporter.reportShow(mBaseAdParameter);
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onInterstitialFullShowFail(com.bytedance.msdk.api.AdError adError) {

                        }

                        @Override
                        public void onInterstitialFullClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onVideoError() {
                        }

                        // Video completion is forwarded to the base wrapper's completion handling.
                        // Reward and skip callbacks are not used for this interstitial type.
                        @Override
                        public void onVideoComplete() {
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                    });
                    gmInterstitialFullAd.showAd(activityWeakReference.get());
                }
            } else {
                // Sends a diagnostic event naming which check failed: "mGMInterstitialFullAd:null"
                // for no ad, "isReady:false" for cached but not ready in the SDK, or
                // "isAdLoaded:false" for not cached.
                if (gmInterstitialFullAd == null) {
                    new ShowEvent()
                            .setName("GroMoreInterstitialFullAd")
                            .setType("FailedToShow")
                            .setText("mGMInterstitialFullAd:null")
                            .build()
                            .send();

                } else if (isCached) {
                    new ShowEvent()
                            .setName("GroMoreInterstitialFullAd")
                            .setType("FailedToShow")
                            .setText("isReady:false")
                            .build()
                            .send();
                } else {
                    new ShowEvent()
                            .setName("GroMoreInterstitialFullAd")
                            .setType("FailedToShow")
                            .setText("isAdLoaded:false")
                            .build()
                            .send();
                }
            }
        }

        @Override
        public void onHulkAdDestroy() {
            isCached = false;
            if (gmInterstitialFullAd != null) {
                gmInterstitialFullAd.destroy();
                gmInterstitialFullAd = null;
            }
        }

        @Override
        public GMAdEcpmInfo getEcpmInfo() {
            return gmInterstitialFullAd != null ? gmInterstitialFullAd.getShowEcpm() : null;
        }
    }
}
