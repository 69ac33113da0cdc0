/*
 * Adapts GroMore rewarded video ads to the mediation core. A load creates a RewardAdImpl that
 * checks SDK readiness, placement, ad size and the current Activity, then builds a video slot and
 * asks the SDK to load. Success is reported only once the video is cached, which sets adLoaded.
 * show() passes filter and block checks, then attaches the event listener and plays the ad in the
 * tracked Activity. adLoaded gates show(), and show() clears it again.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdErrorFormatter;
import reporter.AdFilter;
import reporter.BaseAdWrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdErrorCode;
import reporter.AppContextHolder;
import reporter.AdRequestParams;
import reporter.AdEventReporter;
import reporter.AdBlockChecker;
import reporter.RewardRequestParameter;
import reporter.AdError;
import reporter.AdResolveData;
import reporter.AdEcpmProvider;
import reporter.AdCallback2;
import reporter.ReportType;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.AdType2;

public class GroMoreRewardAd extends BaseCustomNetWork {
    /**
     * Holds only the latest request's wrapper, so destroy() reaches only the ad from the most
     * recent loadRewardAd call.
     */
    private RewardAdImpl adImpl;

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitializer.initialize(context);
    }

    @Override
    public boolean isSupport() {
        // Reports support when the GroMore reward class can be loaded; any Throwable from the
        // lookup, such as a missing class or a linkage error, yields false.
        Class cls;
        try {
            cls = Class.forName("com.bytedance.msdk.api.v2.ad.reward.GMRewardAd");
            return cls != null;
        } catch (Throwable e) { }
        return false;
    }

    @Override
    public void loadAd(Context context, AdRequestParams params, AdCallback2 callback) {
        // The cast assumes reward parameters, so a params object of another type throws
        // ClassCastException here.
        loadRewardAd(context, (RewardRequestParameter) params, (AdCallback2) callback);
    }

    public void loadRewardAd(Context context, RewardRequestParameter param, AdCallback2 network) {
        // A new wrapper replaces the old one without destroying it first.
        adImpl = new RewardAdImpl(context, param, network);
        adImpl.load();
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    @Override
    public String getSourceParseTag() {
        // "gmr" marks the reward format and is also the prefix on SDK error codes in load
        // failures.
        return "gmr";
    }

    @Override
    public void destroy() {
        if (adImpl != null) {
            adImpl.destroy();
        }
    }

    /**
     * Wraps one GMRewardAd. adLoaded is true only from the cache callback until show() or destroy.
     */
    static class RewardAdImpl extends BaseAdWrapper implements AdEcpmProvider {
        private GMRewardAd gmRewardAd;
        private boolean adLoaded = false;

        /**
         * Attached only in show(). It maps SDK playback events to base notifications, and ignores
         * show-fail, skip and video-error events, so none of these produce a callback.
         */
        private GMRewardedAdListener rewardAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // The show is reported before listeners are notified of the display.
                AdEventReporter.reportShow(mBaseAdParameter);
                notifyAdDisplayed();
            }

            @Override
            public void onRewardClick() {
                notifyAdClicked();
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdDismissed();
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }


            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The reward item's contents are not read; every verified reward sends a fresh
                // ReportType.
                notifyRewarded(new ReportType());
            }

            @Override
            public void onRewardedAdShowFail(com.bytedance.msdk.api.AdError adError) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoError() {

            }
        };

        public RewardAdImpl(Context context, RewardRequestParameter param, AdCallback2 network) {
            super(context, param, network);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_REWARD;
        }

        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public void onHulkAdLoad() {
            // If the SDK config is not ready, this starts initialization when needed but still
            // fails the current request; a later load may then succeed.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitializer.isInitialized()) {
                    GroMoreInitializer.initialize(mContext);
                }
                AdError errorInfo = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            String adId = mPlacementId;
            if (TextUtils.isEmpty(adId)) {
                AdError errorInfo = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            // Cleared before the new request, so isLoaded() is false while loading.
            adLoaded = false;
            loadFromPlacement(adId);
        }

        private void loadFromPlacement(String placementId) {
            // A missing ad size fails the load before any SDK object is created.
            if (mAdSize == null) {
                AdError errorInfo = new AdError(AdErrorCode.ADSIZE_EMPTY.code, AdErrorCode.ADSIZE_EMPTY.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            // GMRewardAd is built on a live Activity; an absent or collected reference fails the
            // load.
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                AdError errorInfo = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            // Stored before loading, so the cache callback hands this same instance to succeed().
            gmRewardAd = new GMRewardAd(activityWeakReference.get(), placementId);
            // Per-network custom data is keyed by network name and passed through setCustomData.
            Map<String, String> map = new HashMap<>();
            map.put("pangle","pangle media_extra");
            map.put("gdt","gdt custom data");
            map.put("ks","ks custom data");
            GMAdSlotRewardVideo.Builder gmAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                    //是否对视频muted
                    .setMuted(true).setVolume(0.5f)
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setCustomData(map)
                    .setRewardName("金币")    //奖励的名称
                    .setRewardAmount(3)    //奖励的数量
                    .setUserID(GroMoreInitializer.getUserId())//用户id
                    .setOrientation(1);//视频播放方向
            // Download type is 1 when the direct-download check passes for this parameter's config
            // key, otherwise 0.
            GMAdSlotRewardVideo adSlot = null;
            if (AdBlockChecker.getInstance(mContext).shouldUseDirectDownload(mBaseAdParameter.downloadConfigKey)) {
                adSlot = gmAdSlotRewardVideo.setDownloadType(1).build();
            } else {
                adSlot = gmAdSlotRewardVideo.setDownloadType(0).build();
            }
            //调用loadAd方法加载广告
            gmRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

                // Loading without a cached video is ignored; success waits for
                // onRewardVideoCached.
                @Override
                public void onRewardVideoAdLoad() {

                }

                @Override
                public void onRewardVideoCached() {
                    adLoaded = true;
                    succeed(gmRewardAd);
                }

                @Override
                public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                    // A null SDK error is still reported as a load failure, with an empty detail.
                    if (adError == null) {
                        fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message), "");
                        return;
                    }

                    // For example, SDK code 20005 with message "msg" gives detail code "gmr:20005"
                    // and a formatted reason built from "(20005,msg)".
                    AdError errorInfo = new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gmr:" + adError.code, adError.message);
                    fail(errorInfo, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + adError.message + ")"));
                }
            });
        }


        @Override
        public BaseAdWrapper onHulkAdSucceed(Object data) {
            return attachRewardAd((GMRewardAd) data);
        }

        /**
         * Receives the object passed to succeed(), which is the instance already held in the
         * field.
         */
        public BaseAdWrapper<GMRewardAd> attachRewardAd(GMRewardAd gmRewardAd) {
            this.gmRewardAd = gmRewardAd;
            return this;
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return adLoaded;
        }

        /**
         * Returns the winning network's rit id from the show eCPM info, or null when there is no
         * ad or no such info.
         */
        @Override
        public String getPlacementId() {
            if (null != gmRewardAd) {
                GMAdEcpmInfo showEcpm = gmRewardAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        /**
         * True signals that completion events, delivered through onVideoComplete, are supported.
         */
        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void show() {
            // The show rit id drives both the filter check and the block check below; orNull
            // yields null when there is no code.
            String showRitId = (String) GroMoreInitializer.getEcpmPlatformCode(gmRewardAd).orNull();

            // Checks run in this order: filter, blocker, loaded state, Activity. Any failure
            // returns silently, with no callback.
            if (AdFilter.getInstance().shouldInterceptAdRequest(showRitId)) {
                return;
            }

            AdBlockChecker blockChecker = AdBlockChecker.getInstance(AppContextHolder.getContext());
            if (blockChecker.shouldBlock(showRitId, "GroMoreRewardAd#show")) {
                return;
            }

            if (null == gmRewardAd || !adLoaded) {
                return;
            }

            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }

            notifyCallShowAd();
            // The listener is set just before playback, so events from this show reach the
            // wrapper's notifications.
            gmRewardAd.setRewardAdListener(rewardAdListener);
            gmRewardAd.showRewardAd(activityWeakReference.get());
            // Cleared after playback starts, so the same loaded ad cannot be shown twice.
            adLoaded = false;
        }

        @Override
        public void onHulkAdDestroy() {
            adLoaded = false;
            if (gmRewardAd != null) {
                // Releases the SDK ad; the field is then nulled so later eCPM and placement
                // queries return null.
                gmRewardAd.destroy();
                gmRewardAd = null;
            }
        }

        @Override
        public long getExpiredTime() {
            // 3,600,000 ms is 60 minutes.
            return 3600000;
        }

        @Override
        public GMAdEcpmInfo getEcpmInfo() {
            return null != gmRewardAd ? gmRewardAd.getShowEcpm() : null;
        }

        @Override
        public boolean isLoaded() {
            return isAdLoaded();
        }

        @Override
        public void setContentAd(Object object) {
            bindAd((GMRewardAd) object);
        }

        public void bindAd(GMRewardAd gmRewardAd) {

        }
    }
}
