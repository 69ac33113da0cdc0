/*
 * Adapts a GroMore interstitial ad to the mediation framework. loadAd hands the request to an
 * InterstitialWrapper, and its onHulkAdLoad checks the SDK config and placement id. startLoad then
 * needs a live Activity, builds a fixed slot and asks GMInterstitialAd to load, reporting success
 * as soon as the SDK says the ad has loaded. Unlike the full-video adapter there is no local
 * loaded flag, and readiness is read from the SDK's isReady each time. The interstitialAd field is
 * shared by load, show, the eCPM accessors and destroy.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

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
import reporter.AdResolveData;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.RewardRequestParameter;

public class GroMoreInterstitialAd extends BaseCustomNetWork {
    @Override
    public void loadAd(Context context, AdRequestParams adRequestParams, AdCallback2 adCallback2) {
        // The casts require callers to pass a RewardRequestParameter and an AdCallback2; any
        // other subtype throws ClassCastException here.
        startLoad(context, (RewardRequestParameter) adRequestParams, (AdCallback2) adCallback2);
    }

    @Override
    public String getSourceParseTag() {
        // Parse tag for this format; the source tag "gm" is shared with the full-video adapter.
        return "gm1";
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
            // Support depends only on whether the GroMore interstitial class resolves at runtime;
            // any Throwable from the lookup counts as unsupported.
            Class<?> cls = Class.forName("com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd");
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
    private InterstitialWrapper wrapper;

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
        (wrapper = new InterstitialWrapper(context, rewardRequestParameter, adLoadCallback)).load();
    }

    static class InterstitialWrapper extends BaseAdWrapper<GMInterstitialAd> implements AdEcpmProvider {
        public InterstitialWrapper(Context context, RewardRequestParameter rewardRequestParameter, AdCallback2 adLoadCallback) {
            super(context, rewardRequestParameter, adLoadCallback);
        }

        @Override
        public BaseAdWrapper<GMInterstitialAd> onHulkAdSucceed(GMInterstitialAd iTKInterstitialAd) {
            return attachAd(iTKInterstitialAd);
        }

        @Override
        public void setContentAd(GMInterstitialAd iTKInterstitialAd) {
            bindContent(iTKInterstitialAd);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public AdResolveData getResolveAdData() {
            // Returns the base wrapper's resolved data as it is.
            AdResolveData adResolveData = mResolveAdData;
            return adResolveData;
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
         * 初始化插屏
         *
         * @param placementId 广告id
         */
        private void startLoad(String placementId) {
            // The ad object is built against the current foreground Activity, so loading fails
            // with ACTIVITY_EMPTY when none is tracked or it has been collected.
            WeakReference<Activity> activeContext = ActivityTracker.getInstance().getActivity();
            if (activeContext == null || activeContext.get() == null) {
                AdError adFailure = new AdError(AdErrorCode.ACTIVITY_EMPTY.code,
                        AdErrorCode.ACTIVITY_EMPTY.message);
                fail(adFailure, adFailure.code);
                return;
            }
            interstitialAd = new GMInterstitialAd(activeContext.get(), placementId);
            // Slot options are fixed at a 600×600 image size and volume 0.5, plus the shared
            // option objects from GMAdOptionUtil.
            GMAdSlotInterstitial.Builder builder = new GMAdSlotInterstitial.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600)
                    .setVolume(0.5f);
            GMAdSlotInterstitial adSlotInterstitial = null;
            // Download type is 1 when the block checker asks for direct download for "gm",
            // otherwise 0.
            if (AdBlockChecker.getInstance(mContext).shouldUseDirectDownload("gm")) {
                adSlotInterstitial = builder.setDownloadType(1).build();
            } else {
                adSlotInterstitial = builder.setDownloadType(0).build();
            }
            interstitialAd.loadAd(adSlotInterstitial, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    // Success is reported from the load callback itself, with no cache step
                    // awaited.
                    succeed(interstitialAd);
                }

                @Override
                public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                    String tag = sourceTypeTag;
                    // A null SDK error still fails the load, with an empty detail string instead
                    // of a formatted one.
                    if (adError == null) {
                        fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code,
                                AdErrorCode.AD_LOAD_FAIL.message), "");
                        return;
                    }
                    // For an SDK error with code 20005 and message "timeout", the AdError carries
                    // "gmi:20005", and AdErrorFormatter receives the source type tag and
                    // "(20005,timeout)".
                    AdError adFailure = new AdError(
                            AdErrorCode.AD_LOAD_FAIL.code,
                            AdErrorCode.AD_LOAD_FAIL.message,
                            "gmi:" + adError.code, adError.message);
                    fail(adFailure,
                            AdErrorFormatter.format(tag, "(" + adError.code + "," + adError.message + ")"));
                }
            });
        }

        /**
         * Set in startLoad or attachAd and nulled on destroy; every accessor treats null as no ad.
         */
        private GMInterstitialAd interstitialAd;

        /**
         * Swaps in the ad from the success path and returns this wrapper.
         */
        public BaseAdWrapper<GMInterstitialAd> attachAd(GMInterstitialAd iTKInterstitialAd) {
            interstitialAd = iTKInterstitialAd;
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            // Readiness comes straight from the SDK, and it is false once destroy has nulled the
            // field.
            if (interstitialAd != null) {
                return interstitialAd.isReady();
            }
            return false;
        }

        @Override
        public String getPlacementId() {
            // Returns the network rit id from the SDK's show eCPM info, or null when there is no
            // ad or no info yet.
            if (interstitialAd != null) {
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show() {
            // show needs an ad object that the SDK reports ready; otherwise it does nothing and
            // fires no callback.
            if (null != interstitialAd && interstitialAd.isReady()) {
                // The ad-source code feeds two checks, and a rejection by either the filter or the
                // block checker ends show silently.
                String mReaderRitId = (String) GroMoreInitializer.getEcpmPlatformCode(interstitialAd).orNull();
                if (AdFilter.getInstance().shouldInterceptAdRequest(mReaderRitId)) {
                    return;
                }
                if (AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(mReaderRitId, "GroMoreInterstitialAd#show")) {
                    return;
                }
                // The Activity is looked up again here rather than reused from load time, and
                // without one show returns silently.
                WeakReference<Activity> activeContext = ActivityTracker.getInstance().getActivity();
                if (activeContext == null || activeContext.get() == null) {
                    return;
                }
                // No local state is cleared here, so whether show can run again depends on the
                // SDK's isReady.
                notifyCallShowAd();
                // The listener is attached just before showAd, so this display's events reach this
                // wrapper.
                interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {

                    @Override
                    public void onInterstitialShow() {
                        AdEventReporter.reportShow(mBaseAdParameter);
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onInterstitialShowFail(com.bytedance.msdk.api.AdError adError) {

                    }

                    @Override
                    public void onInterstitialAdClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
                interstitialAd.showAd(activeContext.get());
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Releasing and nulling the ad makes isAdLoaded false, makes getPlacementId and
            // getEcpmInfo return null, and makes show do nothing.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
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
            if (interstitialAd != null) {
                return interstitialAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isLoaded() {
            // Same result as isAdLoaded, which is the SDK's isReady.
            return isAdLoaded();
        }

        @Override
        public boolean isVideoType() {
            // Not a video format, unlike the full-video adapter, which returns true.
            return false;
        }

        @Override
        public boolean onHulkAdError(AdError adError) {
            return false;
        }

        public void bindContent(GMInterstitialAd iTKInterstitialAd) {

        }
    }

}
