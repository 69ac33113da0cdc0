/*
 * Adapts a GroMore full-screen video ad to the mediation framework as an interstitial. loadAd
 * hands the request to a FullScreenWrapper, and its onHulkAdLoad and startLoad check the SDK
 * config, the placement id and a live Activity before building a slot and asking GMFullVideoAd to
 * load. Success is reported only once the video is cached. show re-checks readiness and the filter
 * and block rules, attaches a listener that forwards display, click, close and completion, and
 * plays the ad. The adLoaded flag is shared by the load callbacks, show and destroy, and lets each
 * loaded ad be shown once.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdBlockChecker;
import reporter.AdCallback2;
import reporter.AdError;
import reporter.AdRequestParams;
import reporter.AdEventReporter;
import reporter.AdType2;
import reporter.AppContextHolder;
import reporter.BaseAdWrapper;
import reporter.AdEcpmProvider;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.RewardRequestParameter;

public class GroMoreFullScreenInterstitialAd extends BaseCustomNetWork {
    @Override
    public void loadAd(Context context, AdRequestParams adRequestParams, AdCallback2 adCallback2) {
        // The casts require callers to pass a RewardRequestParameter and an AdCallback2; any
        // other subtype throws ClassCastException here.
        startLoad(context, (RewardRequestParameter) adRequestParams, (AdCallback2) adCallback2);
    }

    @Override
    public String getSourceParseTag() {
        // Parse tag for this full-video format; the plain source tag "gm" is shared with the other
        // GroMore adapter.
        return "gmfv";
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Base setup runs first, then GroMore initialization, which onHulkAdLoad also starts later
        // if it has not run yet.
        GroMoreInitializer.initialize(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends only on whether the GroMore full-video class resolves at runtime;
            // any Throwable from the lookup, such as a missing class, counts as unsupported.
            Class<?> cls = Class.forName("com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd");
            if (cls != null) {
                return true;
            }
            return false;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Only the latest wrapper is kept, because each startLoad replaces it, so destroy reaches the
     * most recent request only.
     */
    private FullScreenWrapper wrapper;

    @Override
    public void destroy() {
        if (wrapper != null) {
            wrapper.destroy();
        }
    }

    /**
     * The wrapper is stored before load starts so destroy can reach it while the asynchronous load
     * is pending.
     */
    public void startLoad(Context context, RewardRequestParameter rewardRequestParameter, AdCallback2 adLoadCallback) {
        (wrapper = new FullScreenWrapper(context, rewardRequestParameter, adLoadCallback)).load();
    }

    static class FullScreenWrapper extends BaseAdWrapper<GMFullVideoAd> implements AdEcpmProvider {
        private GMFullVideoAd fullVideoAd;
        /**
         * Raised by the SDK's load and cached callbacks and cleared when show begins and on
         * destroy, so a loaded ad plays at most once.
         */
        private boolean adLoaded;

        public FullScreenWrapper(Context context, RewardRequestParameter rewardRequestParameter, AdCallback2 adLoadCallback) {
            super(context, rewardRequestParameter, adLoadCallback);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public BaseAdWrapper<GMFullVideoAd> onHulkAdSucceed(GMFullVideoAd fullVideoAd) {
            return attachAd(fullVideoAd);
        }

        @Override
        public void setContentAd(GMFullVideoAd fullVideoAd) {
            bindContent(fullVideoAd);
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK config is not ready, the request still fails with AD_SDK_NOT_INIT even
            // when initialization is started here; starting it only helps later requests.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitializer.isInitialized()) {
                    GroMoreInitializer.initialize(mContext);
                }
                AdError adFailure = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code,
                        AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adFailure, adFailure.code);
                return;
            }
            // A null or empty placement id fails before any SDK object is created.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError adFailure = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code,
                        AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adFailure, adFailure.code);
                return;
            }
            startLoad(mPlacementId);
        }

        /**
         * 初始化全屏视频
         *
         * @param ritId 广告位id
         */
        private void startLoad(String ritId) {
            // The ad object is built against the current foreground Activity, so loading fails
            // with ACTIVITY_EMPTY when none is tracked or it has been collected.
            WeakReference<Activity> activeContext = ActivityTracker.getInstance().getActivity();
            if (activeContext == null || activeContext.get() == null) {
                AdError adFailure = new AdError(AdErrorCode.ACTIVITY_EMPTY.code,
                        AdErrorCode.ACTIVITY_EMPTY.message);
                fail(adFailure, adFailure.code);
                return;
            }

            fullVideoAd = new GMFullVideoAd(activeContext.get(), ritId);
            GMAdSlotFullVideo.Builder builder = new GMAdSlotFullVideo.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setUserID(GroMoreInitializer.getUserId())
                    .setOrientation(1);
            GMAdSlotFullVideo adSlotFullVideo = null;
            // Download type is 1 when the block checker asks for direct download for "gm",
            // otherwise 0; the other slot options are the same in both branches.
            if (AdBlockChecker.getInstance(mContext).shouldUseDirectDownload("gm")) {
                adSlotFullVideo = builder.setDownloadType(1).build();
            } else {
                adSlotFullVideo = builder.setDownloadType(0).build();
            }
            fullVideoAd.loadAd(adSlotFullVideo, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                    String tag = sourceTypeTag;
                    // A null SDK error still fails the load, with an empty detail string instead
                    // of a formatted one.
                    if (adError == null) {
                        fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message), "");
                        return;
                    }
                    // For an SDK error with code 20005 and message "timeout", the AdError carries
                    // "gmfl:20005", and AdErrorFormatter receives the source type tag and
                    // "(20005,timeout)".
                    AdError adFailure = new AdError(
                            AdErrorCode.AD_LOAD_FAIL.code,
                            AdErrorCode.AD_LOAD_FAIL.message, "gmfl:" + adError.code, adError.message);
                    fail(adFailure,
                            AdErrorFormatter.format(tag, "(" + adError.code + "," + adError.message + ")"));
                }

                @Override
                public void onFullVideoAdLoad() {
                    // The flag goes up here, but success is reported only from onFullVideoCached.
                    adLoaded = true;
                }

                @Override
                public void onFullVideoCached() {
                    adLoaded = true;
                    succeed(fullVideoAd);
                }
            });
        }

        public BaseAdWrapper<GMFullVideoAd> attachAd(GMFullVideoAd fullVideoAd) {
            this.fullVideoAd = fullVideoAd;
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return adLoaded;
        }

        @Override
        public String getPlacementId() {
            // Returns the network rit id from the SDK's show eCPM info, or null when there is no
            // ad or no info yet.
            if (fullVideoAd != null) {
                GMAdEcpmInfo showEcpm = fullVideoAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show() {
            // All three conditions must hold; otherwise show does nothing and fires no callback.
            if (null != fullVideoAd && adLoaded && fullVideoAd.isReady()) {
                // The ad-source code feeds two checks, and a rejection by either the filter or the
                // block checker ends show silently.
                String mReaderRitId = (String) GroMoreInitializer.getEcpmPlatformCode(fullVideoAd).orNull();
                if (AdFilter.getInstance().shouldInterceptAdRequest(mReaderRitId)) {
                    return;
                }
                if (AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(mReaderRitId, "GroMoreFullScreenInterstitialAd#show")) {
                    return;
                }
                WeakReference<Activity> activeContext = ActivityTracker.getInstance().getActivity();
                if (activeContext == null || activeContext.get() == null) {
                    return;
                }
                // After every check passes, the framework is notified and adLoaded is cleared
                // before playback, so a repeated show call does nothing.
                notifyCallShowAd();
                adLoaded = false;
                // The listener is attached just before showFullAd, so this playback's events reach
                // this wrapper.
                fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                    @Override
                    public void onFullVideoAdShow() {
                        AdEventReporter.reportShow(mBaseAdParameter);
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onFullVideoAdShowFail(com.bytedance.msdk.api.AdError adError) {

                    }

                    @Override
                    public void onFullVideoAdClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onFullVideoAdClosed() {
                        notifyAdDismissed();
                    }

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

                    @Override
                    public void onVideoError() {

                    }
                });
                fullVideoAd.showFullAd(activeContext.get());
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Releasing and nulling the ad makes later getPlacementId and getEcpmInfo return null
            // and show do nothing.
            adLoaded = false;
            if (fullVideoAd != null) {
                fullVideoAd.destroy();
                fullVideoAd = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public long getExpiredTime() {
            // Expiry after 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
            return 30 * 60 * 1000;
        }

        @Override
        public GMAdEcpmInfo getEcpmInfo() {
            if (fullVideoAd != null) {
                return fullVideoAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isLoaded() {
            // Reports the adLoaded flag, not the SDK's isReady.
            return isAdLoaded();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public boolean onHulkAdError(AdError adError) {
            return false;
        }

        public void bindContent(GMFullVideoAd fullVideoAd) {

        }
    }
}
