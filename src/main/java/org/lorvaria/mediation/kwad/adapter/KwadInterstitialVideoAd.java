/*
 * Adapts full-screen video ads from the Kwad SDK into the mediation framework as interstitial ads.
 * loadAd first waits for the shared KwadInitializer, and only on success builds the inner wrapper
 * and calls its load. The wrapper parses the placement id, requests one ad and keeps the first
 * returned ad in a field. Its bidding helper and crawler read that field lazily through suppliers.
 * show attaches the interaction listener, which turns playback events into framework
 * notifications, and then plays the ad on the activity the tracker reports.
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

import reporter.AdErrorCode;
import reporter.AdvertiserCrawler;
import reporter.RewardRequestParameter;
import reporter.AdError;
import reporter.BiddingListener;
import reporter.BaseAdWrapper;
import reporter.Initializer;
import reporter.AdCallback2;
import reporter.ActivityTracker;
import reporter.OptionalHelper;
import reporter.AdType2;
import reporter.ComponentLocator;

public class KwadInterstitialVideoAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private final static boolean DEBUG = false;
    private final static String TAG = "Hulk.KwadInterstitialVideoAd";

    /**
     * Holds at most one loaded ad; ksFullScreenVideoAd stays null until onFullScreenVideoAdLoad
     * receives a non-empty list.
     */
    static class KwadStaticInterstitialAd extends BaseAdWrapper<KsFullScreenVideoAd> {

        private KsFullScreenVideoAd ksFullScreenVideoAd;

        /**
         * The supplier reads the field on each call, so the bidding eCPM follows whatever ad is
         * held at that moment and is absent before a load succeeds.
         */
        private final KwadAdBidding bidding =
                KwadAdBidding.ofKsFullScreenVideoAd(() -> Optional.fromNullable(ksFullScreenVideoAd));

        public KwadStaticInterstitialAd(Context context, RewardRequestParameter papaParam, AdCallback2 adLoadCallback) {
            super(context, papaParam, adLoadCallback);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Each call builds a new crawler over the same lazy field lookup, so it sees the
            // current ad.
            return new AdvertiserCrawlers.KsFullScreenVideoAdCrawler(() -> Optional.fromNullable(ksFullScreenVideoAd));
        }

        @Override
        public void onHulkAdLoad() {
            // When the placement id does not parse as a long, the load fails with
            // PLACEMENTID_EMPTY before the SDK is asked for anything.
            Optional<Long> positionIdOption = OptionalHelper.parseLong(mPlacementId);
            if(!positionIdOption.isPresent()){
                AdError adError = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code,AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(adError,adError.code);
                return;
            }

            long positionId = positionIdOption.get(); 
            try {
                // Only one ad is requested, and the load callback uses only the first element of
                // the list it receives.
                KsScene scene = new KsScene.Builder(positionId)
                        .adNum(1).build();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String s) {
                        AdError adError = Converts.convertErrorCode(code,s);
                        // The detail string wraps the SDK code and message, so code 40003 with
                        // message "no ad" yields "(40003,no ad)", which is then formatted with
                        // sourceTypeTag.
                        fail(adError,AdErrorFormatter.format(sourceTypeTag,"(" + code + "," + s + ")"));
                    }

                    @Override
                    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                        //no use
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                        // A null or empty list is reported as NETWORK_NO_FILL rather than as
                        // success.
                        if (adList != null && adList.size() > 0) {
                            ksFullScreenVideoAd = adList.get(0);
                            if (null != mBaseAdParameter) {
                                // The eCPM is copied onto the request parameter before succeed, so
                                // the price is already set when success is reported; this is
                                // skipped when no parameter is present.
                                mBaseAdParameter.ecpm = ksFullScreenVideoAd.getECPM();
                            }
                            succeed(ksFullScreenVideoAd);
                        } else {

                            AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code,AdErrorCode.NETWORK_NO_FILL.message);
                            fail(error,AdErrorFormatter.format(sourceTypeTag,"(" + error.code + "," + error.message + ")"));
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while building the scene or starting the request is also
                // reported as no fill, with the exception message in the detail.
                AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + e.getMessage() + ")"));
            }

        }

        @Override
        public boolean isAdLoaded() {
            // A held ad counts as loaded only while the SDK still reports it enabled.
            return ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable();
        }

        @Override
        public void show() {
            // When nothing is loaded, show returns without any callback.
            if (!isAdLoaded()) return;
            WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
            // Without a live tracked activity the ad cannot be shown, so ACTIVITY_EMPTY is
            // reported.
            if(weakReference == null || weakReference.get() == null){

                fail(new AdError(AdErrorCode.ACTIVITY_EMPTY.code,AdErrorCode.ACTIVITY_EMPTY.message),AdErrorCode.ACTIVITY_EMPTY.code);
                return;
            }

            // The listener is set before playback starts. Play start maps to displayed, play end
            // maps to completion, page dismiss maps to dismissed and click maps to clicked. Play
            // errors and skips produce no notification.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onVideoPlayStart() {
                    notifyAdDisplayed();
                }

                @Override
                public void onVideoPlayEnd() {
                    doOnVideoCompletion();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onPageDismiss() {
                    notifyAdDismissed();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onSkippedVideo() {

                }
            });

            // The show call is announced before the SDK is asked to play.
            notifyCallShowAd();
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
            ksFullScreenVideoAd.showFullScreenVideoAd(weakReference.get(),playConfig);
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result biddingResult) {
            // The bidding result is handed to the helper together with this wrapper.
            bidding.processBiddingResult(biddingResult,this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(AdError adError) {
            return false;
        }

        @Override
        public BaseAdWrapper<KsFullScreenVideoAd> onHulkAdSucceed(KsFullScreenVideoAd ad) {
            return this;
        }

        @Override
        public void setContentAd(KsFullScreenVideoAd ad) {

        }
    }

    /**
     * Refers to the wrapper from the latest load whose initialization succeeded, so destroy
     * reaches only that one.
     */
    private KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);

        // Initialization of the Kwad SDK is delegated to the shared initializer component.
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if(kwadStaticInterstitialAd != null){
            kwadStaticInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {

        // Supported only when the Kwad SDK is on the classpath
        try {
            // The SDK is probed by class name; catching Throwable also covers linkage errors, and
            // any of them makes the adapter report that it is unsupported.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable e) {

        }
        return false;

    }

    @Override
    public void loadAd(Context context, final RewardRequestParameter interstitialRequestParameter, final AdCallback2 customEventListener) {

        // If initialization fails, no wrapper is created. The callback gets AD_SDK_NOT_INIT
        // directly, with a null second argument.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context,interstitialRequestParameter,customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(adError,null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        // The parse tag "kwfv" differs from the plain source tag "kw" returned below.
        return "kwfv";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }
}
