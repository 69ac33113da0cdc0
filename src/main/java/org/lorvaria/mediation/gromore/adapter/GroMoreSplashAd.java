/*
 * Adapts GroMore splash ads to the mediation core. During a load, a FrameLayout is placed on the
 * current Activity's decor view, and it is removed again on success, failure or timeout. show()
 * moves that container into the host ViewGroup. When the container attaches to a window, the
 * listener sets the splash event listener and calls showAd on the host. Destroy removes the
 * container from the host and releases the SDK ad.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdErrorFormatter;
import reporter.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdErrorCode;
import reporter.AppContextHolder;
import reporter.BaseSplashAd;
import reporter.AdRequestParams;
import reporter.BaseModel;
import reporter.AdEventReporter;
import reporter.AdBlockChecker;
import reporter.AdError;
import reporter.AdResolveData;
import reporter.AdEcpmProvider;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.AdType2;
import reporter.AdCallback2;
import reporter.AdCallback2;

public class GroMoreSplashAd extends BaseCustomNetWork {

    /**
     * Only the latest request's wrapper is kept, so destroy() reaches only the most recent splash.
     */
    private SplashAdImpl adImpl;

    @Override
    public void init(Context context) {
        super.init(context);
        GroMoreInitializer.initialize(context);
    }

    @Override
    public boolean isSupport() {
        Class cls;
        try {
            cls = Class.forName("com.bytedance.msdk.api.v2.ad.splash.GMSplashAd");
            return cls != null;
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdRequestParams params, AdCallback2 callback) {
        // The cast assumes BaseModel parameters; any other type throws ClassCastException.
        loadSplashAd(context, (BaseModel) params, (AdCallback2) callback);
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    @Override
    public String getSourceParseTag() {
        // "gms" marks the splash format and prefixes SDK error codes in load failures.
        return "gms";
    }

    @Override
    public void destroy() {
        if (adImpl != null) {
            adImpl.destroy();
        }
    }

    public void loadSplashAd(Context context, BaseModel baseModel, AdCallback2 callback) {
        adImpl = new SplashAdImpl(context, baseModel, callback);
        adImpl.load();
    }

    /**
     * splashContainer is created per load, and attachedContainer is the host recorded in show().
     * destroy uses both to detach the view.
     */
    static class SplashAdImpl extends BaseSplashAd implements AdEcpmProvider {
        private GMSplashAd gmSplashAd;
        private boolean adLoaded;
        private ViewGroup attachedContainer;
        private FrameLayout splashContainer;

        public SplashAdImpl(Context context, BaseModel baseModel, AdCallback2 adCallback) {
            super(context, baseModel, adCallback);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_SPLASH;
        }

        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Unlike the config check, the placement id is passed on without an emptiness check.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitializer.isInitialized()) {
                    GroMoreInitializer.initialize(mContext);
                }
                AdError errorInfo = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            String adId = mPlacementId;
            loadFromPlacement(adId);
        }

        private void loadFromPlacement(String placementId) {
            // Created before the Activity check, so a load that fails for a missing Activity
            // leaves a container that was never attached.
            splashContainer = new FrameLayout(mContext);
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                AdError errorInfo = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(errorInfo, errorInfo.code);
                return;
            }

            ((ViewGroup) activityWeakReference.get().getWindow().getDecorView()).addView(splashContainer);

            // The SDK ad is bound to the tracked Activity, and the image size is set to its full
            // screen width and height.
            gmSplashAd = new GMSplashAd(activityWeakReference.get(), placementId);
            //创建开屏广告请求参数AdSlot
            GMAdSlotSplash.Builder gmAdSlotSplash = new GMAdSlotSplash.Builder()
                    .setImageAdSize(UIUtils.getScreenWidth(activityWeakReference.get()), UIUtils.getScreenHeight(activityWeakReference.get()))
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.0f)
                    .setTimeOut(3000)
                    .setSplashButtonType(1);

            // Download type is 1 when the direct-download check passes for the config key,
            // otherwise 0.
            GMAdSlotSplash adSlot = null;
            if (AdBlockChecker.getInstance(mContext).shouldUseDirectDownload(mBaseAdParameter.downloadConfigKey)) {
                adSlot = gmAdSlotSplash.setDownloadType(1).build();
            } else {
                adSlot = gmAdSlotSplash.setDownloadType(0).build();
            }


            gmSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    // Set first, so show() accepts this ad once succeed() reports it.
                    adLoaded = true;

                    // 加载时容器被添加到了当前Activity的DecorView上，加载成功后先移除，避免展示时重复添加
                    if (splashContainer != null && splashContainer.getParent() != null && splashContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                    }

                    succeed(gmSplashAd);
                }

                @Override
                public void onSplashAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                    // The decor view is cleaned on failure too, so no empty layout stays attached.
                    detachSplashContainer();
                    if (adError == null) {
                        fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message), "");
                        return;
                    }

                    AdError errorInfo = new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gms:" + adError.code, adError.message);
                    fail(errorInfo, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + adError.message + ")"));
                }

                @Override
                public void onAdLoadTimeout() {
                    // Fires when the slot's timeout passes; it is reported as a network timeout
                    // with the same formatted reason style as SDK errors.
                    detachSplashContainer();
                    AdError errorInfo = new AdError(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode.NETWORK_TIMEOUT.message);
                    fail(errorInfo, AdErrorFormatter.format(sourceTypeTag, "(" + errorInfo.code + "," + errorInfo.message + ")"));
                }
            });
        }

        /**
         * With no parent, the instanceof check is false and nothing happens.
         */
        private void detachSplashContainer() {
            if (splashContainer != null && splashContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
            }
        }

        @Override
        public BaseSplashAd onHulkAdSucceed(Object data) {
            return attachSplashAd((GMSplashAd) data);
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        /**
         * Returns the wrapper unchanged; gmSplashAd was already stored before the load.
         */
        public BaseSplashAd<GMSplashAd> attachSplashAd(GMSplashAd gmSplashAd) {
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return adLoaded;
        }

        @Override
        public boolean isAllowAddCache() {
            return false;
        }

        /**
         * Returns the winning network's rit id from the show eCPM info, or null when there is
         * none.
         */
        @Override
        public String getPlacementId() {
            if (null != gmSplashAd) {
                GMAdEcpmInfo showEcpm = gmSplashAd.getShowEcpm();
                if (showEcpm != null) {
                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public void show(ViewGroup viewGroup) {
            // This rit id feeds the filter and block checks; a blocked or filtered show returns
            // with no callback.
            String showRitId = (String) GroMoreInitializer.getEcpmPlatformCode(gmSplashAd).orNull();

            if (AdFilter.getInstance().shouldInterceptAdRequest(showRitId)) {
                return;
            }

            AdBlockChecker blockChecker = AdBlockChecker.getInstance(AppContextHolder.getContext());
            if (blockChecker.shouldBlock(showRitId, "GroMoreSplashAd#show")) {
                return;
            }

            // Requires a host, a container from a load, and a loaded ad. adLoaded is not cleared
            // after showing.
            if (null == viewGroup || null == splashContainer || !adLoaded) {
                return;
            }

            notifyCallShowAd();


            // Recorded so destroy can later remove the container from this host.
            attachedContainer = viewGroup;
            // Existing host children are cleared before the container is added.
            viewGroup.removeAllViews();
            // Playback is deferred until the container is attached to a window, which happens
            // after addView below places it in an attached host.
            splashContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (gmSplashAd != null) {
                        // 先设置开屏广告状态监听
                        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
                            @Override
                            public void onAdShow() {
                                AdEventReporter.reportShow(mBaseAdParameter);
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onAdShowFail(com.bytedance.msdk.api.AdError error) {

                            }

                            @Override
                            public void onAdClicked() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdSkip() {
                                notifyAdSkip();
                            }

                            @Override
                            public void onAdDismiss() {
                                // A dismiss is reported as the splash time running out.
                                notifyAdTimeOver();
                            }
                        });

                        // The SDK renders into the host viewGroup itself, not into
                        // splashContainer.
                        gmSplashAd.showAd(viewGroup);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });

            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so any leftover parent is detached first.
            if (splashContainer.getParent() != null && splashContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
            }

            // The container fills the host. Attaching it triggers the listener above when the host
            // is in a window.
            viewGroup.addView(splashContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void onHulkAdDestroy() {
            // Exceptions during teardown are swallowed, so destroy never throws.
            try {
                if (attachedContainer != null && splashContainer != null) {
                    attachedContainer.removeView(splashContainer);
                    attachedContainer = null;
                }

                if (gmSplashAd != null) {
                    gmSplashAd.destroy();
                    gmSplashAd = null;
                }
            } catch (Exception e) { }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
            return 30 * 60 * 1000;
        }


        @Override
        public GMAdEcpmInfo getEcpmInfo() {
            // Null once destroyed, or before any SDK ad exists.
            return null != gmSplashAd ? gmSplashAd.getShowEcpm() : null;
        }

        @Override
        public boolean isLoaded() {
            return isAdLoaded();
        }

        @Override
        public void setContentAd(Object object) {
            bindAd((GMSplashAd) object);
        }

        public void bindAd(GMSplashAd gmSplashAd) {
        }
    }
}
