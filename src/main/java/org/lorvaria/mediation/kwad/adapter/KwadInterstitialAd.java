/*
 * Delivers Kwad full-screen video ads through the interstitial slot, and the class is marked
 * deprecated. The network entry point waits for SDK initialization, then creates a
 * KwadStaticInterstitialAd that checks the placement id, requests one ad and stores it in a field.
 * That field is the shared state: isAdLoaded(), show(), the advertiser crawler and the bidding
 * helper all read it, so nothing can be shown or priced until a load has succeeded. show() needs a
 * live activity from ActivityTracker and attaches the interaction listener before it starts
 * playback.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;

import android.app.Activity;
import android.content.Context;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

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
import reporter.OptionalHelper;
import reporter.RewardRequestParameter;

@Deprecated
public class KwadInterstitialAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private static final String TAG = "Hulk.KwadInterstitialAd";
    private static final boolean DEBUG = false;

    /**
     * Replaced on each successful initialization in loadAd, so destroy() acts only on the most
     * recent loader.
     */
    private KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);

        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // This stays null until the first loadAd reaches onSuccess, so destroy before loading does
        // nothing.
        if (kwadStaticInterstitialAd != null)
            kwadStaticInterstitialAd.destroy();
    }

    @Override
    public String getSourceParseTag() {
        return "kw1";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    /**
     * Uses the same class check as the draw adapter: any Throwable means the SDK is unavailable.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    @Override
    public void loadAd(final Context context, final RewardRequestParameter interstitialRequestParameter,
                       final AdCallback2 customEventListener) {
        // The request is made only after initialization succeeds; otherwise the callback receives
        // AD_SDK_NOT_INIT.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter,
                        customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(adError, null);
            }
        });
    }


    /**
     * Acts as both the loader and the loaded ad, because onHulkAdSucceed returns this same object.
     */
    static class KwadStaticInterstitialAd extends BaseAdWrapper<KsFullScreenVideoAd> {
        /**
         * Set only in onFullScreenVideoAdLoad. It stays null while a load is pending or after it
         * fails, which keeps isAdLoaded false and the bidding price absent.
         */
        private KsFullScreenVideoAd ksFullScreenVideoAd;

        /**
         * The lambda reads the field each time it is called, so the bidding helper picks up the ad
         * once it has loaded.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, RewardRequestParameter baseAdParameter,
                                        AdCallback2 loadCallback) {
            super(context, baseAdParameter, loadCallback);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @Override
        public void onHulkAdLoad() {
            // The placement id is parsed first. An absent result fails the load with
            // PLACEMENTID_EMPTY and no SDK request is made.
            Optional<Long> placementIdOptional = OptionalHelper.parseLong(mPlacementId);
            if (!placementIdOptional.isPresent()) {
                AdError adError = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY
                        .message);
                fail(adError, adError.code);
                return;
            }

            long placement = placementIdOptional.get();

            try {
                KsScene scene = new KsScene.Builder(placement)
                        .adNum(1).build(); // 此入参代表请求的广告数量
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        AdError adError = Converts.convertErrorCode(errCode, msg);
                        // Uses the same error mapping as the draw loader; the formatted text keeps
                        // the raw code and message.
                        fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + errCode + "," + msg + ")"));
                    }

                    // Success is handled only in onFullScreenVideoAdLoad, and this callback does
                    // nothing.
                    @Override
                    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        if (adList != null && adList.size() > 0) {
                            // The ad is stored before succeed(), so isAdLoaded, show and bidding
                            // can already see it when success is reported.
                            ksFullScreenVideoAd = adList.get(0);
                            if (mBaseAdParameter != null) {
                                mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                            }
                            succeed(ksFullScreenVideoAd);
                        } else {
                            AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code,
                                    AdErrorCode.NETWORK_NO_FILL
                                            .message);
                            fail(adError, AdErrorFormatter.format(sourceTypeTag,
                                    "(" + adError.code + "," + adError.message + ")"));
                        }

                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while starting the request are reported as no fill, with the
                // exception message in place of the SDK message.
                AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + e.getMessage() + ")"));
            }
        }


        /**
         * Loaded means an ad exists and the SDK still reports it as enabled. Either check failing
         * makes show() return without doing anything.
         */
        @Override
        public boolean isAdLoaded() {
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ksFullScreenVideoAd) {

        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        /**
         * Returns the wrapper itself, since it already holds the ad and implements show().
         */
        @Override
        public BaseAdWrapper<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            return this;
        }


        /**
         * Returns silently when no usable ad is loaded. It fails with ACTIVITY_EMPTY when
         * ActivityTracker has no activity or the weak reference has been cleared.
         */
        @Override
        public void show() {
            if (!isAdLoaded()) {
                return;
            }
            WeakReference<Activity> weakActivity = ActivityTracker.getInstance().getActivity();
            if (weakActivity == null || weakActivity.get() == null) {
                AdError adError = new AdError(AdErrorCode.ACTIVITY_EMPTY.code,
                        AdErrorCode.ACTIVITY_EMPTY
                                .message);
                fail(adError, AdErrorCode.ACTIVITY_EMPTY.code);
                return;
            }

            // Set before showFullScreenVideoAd so it is in place when playback begins. Start
            // counts as display, end as completion, closing the page as dismissal, and a click as
            // a click; errors and skips are ignored.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                    new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onVideoPlayError(int extra, int track) {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    }
            );
            // The show call is reported just before the SDK call, and the play config uses the
            // builder's defaults.
            notifyCallShowAd();
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            ksFullScreenVideoAd.showFullScreenVideoAd(weakActivity.get(), videoPlayConfig);
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        /**
         * Receives the auction result; a price is sent to the ad only when this wrapper is the
         * winner.
         */
        @Override
        public void onReceive(BiddingListener.Result rawBiddingResult) {
            bidding.processBiddingResult(rawBiddingResult, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

    }
}
