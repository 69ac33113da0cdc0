/*
 * Adapts rewarded video ads from the KsAdSDK to the mediation framework's custom network contract.
 * loadAd first waits for the shared KwadInitializer to report success, then builds a
 * KwadStaticRewardAd and calls its load; if initialization fails, AD_SDK_NOT_INIT goes straight to
 * the caller's callback. The inner wrapper posts both loading and showing to the main looper. It
 * keeps the first returned KsRewardVideoAd in a field that the bidding helper and the advertiser
 * crawler read lazily through suppliers. During display it turns SDK interaction events into the
 * base wrapper's notify calls.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;
import reporter.BaseAdWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import reporter.AdErrorCode;
import reporter.AdError;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.ActivityTracker;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.ReportType;
import reporter.AdCallback2;
import reporter.RewardRequestParameter;
import reporter.BiddingListener;

public class KwadRewardAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.KwadRewardAd";

    /**
     * Assigned only inside the initialization success callback, so it stays null until a load has
     * started; each successful loadAd overwrites it.
     */
    private KwadStaticRewardAd kwadStaticRewardAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before initialization succeeded or before any
        // load.
        if (kwadStaticRewardAd != null) {
            kwadStaticRewardAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // The reflective lookup reports whether the SDK is on the classpath; catching
            // Throwable turns a missing class or a linkage error into false instead of a crash.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter rewardRequestParameter,
                       final AdCallback2 customEventListener) {
        // The wrapper is created and loaded only from the success callback, so this method never
        // loads against an SDK that reported an initialization failure.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                kwadStaticRewardAd = new KwadStaticRewardAd(context, rewardRequestParameter, customEventListener);
                kwadStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                // No wrapper is created on this path, so destroy has nothing to release
                // afterwards.
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "kwr";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    static class KwadStaticRewardAd extends BaseAdWrapper<KsRewardVideoAd> {

        /**
         * Bound to the main looper, so the SDK load and show calls run on the main thread whatever
         * thread calls the wrapper.
         */
        private Handler uiHandler;
        /**
         * Holds the first ad of a successful load and stays null until then; isAdLoaded, show, the
         * bidding helper and the crawler all read it.
         */
        private KsRewardVideoAd ksRewardVideoAd;

        /**
         * The field initializer runs before the constructor body, while the ad is still null, so
         * the lambda reads the field on each call instead of capturing a value, and later eCPM
         * queries see the ad loaded afterwards.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsRewardVideoAd(() -> Optional.fromNullable(ksRewardVideoAd));

        public KwadStaticRewardAd(final Context context, final RewardRequestParameter hulkRequestParameter, final AdCallback2 hulkRewardAd) {
            super(context, hulkRequestParameter, hulkRewardAd);
            uiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and it reads the current ad through the same
            // lazy Optional supplier.
            return new AdvertiserCrawlers.KsRewardVideoAdCrawler(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_REWARD;
        }

        @Override
        public void setContentAd(KsRewardVideoAd o) {

        }

        @Override
        public BaseAdWrapper<KsRewardVideoAd> onHulkAdSucceed(KsRewardVideoAd ksFullScreenVideoAd) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no load manager available, the load fails with KW_SDK_NULL and
                        // passes that code as the failure detail.
                        if (KsAdSDK.getLoadManager() == null) {
                            AdError error = new AdError(AdErrorCode.KW_SDK_NULL.code, AdErrorCode.KW_SDK_NULL.message);
                            fail(error, error.code);
                            return;
                        }
                        // The scene asks for exactly one ad for this placement ID.
                        KsScene scene = new KsScene.Builder(Long.valueOf(mPlacementId)).adNum(1).build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int i, String s) {
                                AdError error = Converts.convertErrorCode(i, s);
                                // The SDK code is mapped through Converts, and the raw pair is
                                // formatted with sourceTypeTag; for example, code 40003 and
                                // message "no ad" become the detail text "(40003,no ad)".
                                fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + i + "," + s + ")"));
                            }

                            @Override
                            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                                // Only the first ad is kept; a null or empty list is reported as
                                // NETWORK_NO_FILL rather than as success.
                                if (list != null && list.size() > 0) {
                                    ksRewardVideoAd = list.get(0);
                                    if (mBaseAdParameter != null) {
                                        // The eCPM is copied into the request parameter before
                                        // succeed runs, so the value is already in place when
                                        // success is reported.
                                        mBaseAdParameter.ecpm = ksRewardVideoAd.getECPM();
                                    }
                                    succeed(ksRewardVideoAd);
                                } else {
                                    AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                                    fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                                }
                            }

                            @Override
                            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

                            }
                        });
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public boolean onHulkAdError(AdError hulkAdError) {
            // Returns false for every error and does no special handling.
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Both conditions must hold, so an ad that is present but no longer enabled by the SDK
            // counts as not loaded and show does nothing.
            return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
        }

        @Override
        public void show() {
            // Posted to the main thread; if no usable ad is present, the runnable returns silently
            // without firing any callback.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdLoaded()) {
                        WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
                        // A null reference and a cleared reference are treated the same way, as
                        // ACTIVITY_EMPTY.
                        if (activityWeakReference == null || activityWeakReference.get() == null) {
                            AdError adError = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                            fail(adError, AdErrorCode.ACTIVITY_EMPTY.code);
                            return;
                        }
                        // The listener is attached before showRewardVideoAd, so events from the
                        // start of playback reach it.
                        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onPageDismiss() {
                                notifyAdDismissed();
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                // The end of playback is forwarded as video completion, which
                                // matches isVideoCompletionCallbackSupported returning true.
                                doOnVideoCompletion();
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // Display is reported when the video starts, not when show is
                                // called.
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onRewardVerify() {
                                // The reward is granted only on onRewardVerify, with a fresh
                                // ReportType; the step and extra-reward callbacks below do
                                // nothing.
                                notifyRewarded(new ReportType());
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) {
                            }

                            @Override
                            public void onRewardStepVerify(int i, int i1) {

                            }

                            @Override
                            public void onExtraRewardVerify(int amount) {

                            }
                        });
                        //公式化调用
                        notifyCallShowAd();
                        //播放逻辑放在这里
                        ksRewardVideoAd.showRewardVideoAd(activityWeakReference.get(), null);

                    }
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            // Delegated to the bidding helper, which reads the ad through the supplier given at
            // construction.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            // The bidding outcome is handed to the helper together with this wrapper.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
