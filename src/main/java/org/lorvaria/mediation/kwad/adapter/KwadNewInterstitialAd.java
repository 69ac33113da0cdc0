/*
 * Adapts the Kwai SDK's interstitial ad to the mediation layer. After the KwadInitializer reports
 * success, loadAd creates a KwadStaticInterstitialAd, stores it in a field and starts its load.
 * The wrapper parses the placement id, requests one ad, keeps the first result and reports it
 * through succeed. show then needs a current Activity from ActivityTracker, wires the SDK's
 * interaction callbacks to the wrapper's notify methods and asks the SDK to display the ad. The
 * stored SDK ad backs isAdLoaded, isVideoType, the bidding eCPM and the advertiser crawler.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;

import android.app.Activity;
import android.content.Context;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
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

/**
 * Unlike the native express adapter, this adapter keeps the wrapper from its latest load so that
 * destroy can forward to it.
 */
public class KwadNewInterstitialAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {
    private static final String TAG = "Hulk.KwadNewInterAd";
    private static final boolean DEBUG = false;

    private KwadStaticInterstitialAd kwadStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // Before any successful initialisation the field is null and this is a no-op.
        if (kwadStaticInterstitialAd != null) {
            kwadStaticInterstitialAd.destroy();
        }
    }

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
    public void loadAd(final Context context, final RewardRequestParameter interstitialRequestParameter, final AdCallback2 customEventListener) {

        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {

            @Override
            public void onSuccess() {
                // Each successful initialisation replaces the stored wrapper, so destroy reaches
                // only the most recent one and never an earlier one.
                kwadStaticInterstitialAd = new KwadStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                kwadStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        // "kwn1" identifies this adapter in parsing and error detail, separately from the shared
        // "kw" source tag.
        return "kwn1";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    static class KwadStaticInterstitialAd extends BaseAdWrapper<KsInterstitialAd> {

        /**
         * The supplier reads ksInterstitialAd at each call, so it stays absent until the load
         * callback stores an ad.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsInterstitialAd(() -> Optional.fromNullable(this.ksInterstitialAd));
        private KsInterstitialAd ksInterstitialAd;

        public KwadStaticInterstitialAd(Context context, RewardRequestParameter iba, AdCallback2 listener) {
            super(context, iba, listener);
        }

        @Override
        public BaseAdWrapper<KsInterstitialAd> onHulkAdSucceed(KsInterstitialAd ad) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            long kwaiSdkAdId;
            // When no long can be read from the placement id, the failure is reported as
            // PLACEMENTID_EMPTY and no request is sent.
            Optional<Long> optional = OptionalHelper.parseLong(mPlacementId);
            if (optional.isPresent()) {
                kwaiSdkAdId = optional.get();
            } else {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            try {
                // adNum(1) requests a single interstitial; only index 0 of the result is used.
                KsScene scene = new KsScene.Builder(kwaiSdkAdId)
                        .adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // The SDK code and message are converted to an AdError, and the raw pair
                        // is kept in the formatted detail as "(code,message)".
                        AdError error = Converts.convertErrorCode(i, s);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + i + "," + s + ")"));

                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                        // Storing the first ad is what makes isAdLoaded true. Its eCPM is copied
                        // into the request parameters before succeed is called, and any extra ads
                        // are dropped. A null or empty list becomes NETWORK_NO_FILL.
                        if (adList != null && adList.size() > 0) {
                            ksInterstitialAd = adList.get(0);
                            if (mBaseAdParameter != null) {
                                mBaseAdParameter.ecpm = ksInterstitialAd.getECPM();
                            }
                            succeed(ksInterstitialAd);
                        } else {
                            AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                            fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }
                });
            } catch (Exception exception) {
            }

        }

        @Override
        public boolean isAdLoaded() {
            // This is true only once the load callback has stored an ad; show and isVideoType both
            // depend on that field.
            return ksInterstitialAd != null;
        }

        @Override
        public void show() {
            // Calling show before a successful load does nothing and reports nothing.
            if (isAdLoaded()) {
                // ActivityTracker hands back a weak reference. A missing reference and one whose
                // Activity has been collected both fail with ACTIVITY_EMPTY, and nothing is shown.
                WeakReference<Activity> contextRef = ActivityTracker.getInstance().getActivity();
                Activity activity = null;
                if (contextRef == null || contextRef.get() == null) {
                    fail(new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message), AdErrorCode.ACTIVITY_EMPTY.code);
                    return;
                } else {
                    activity = contextRef.get();
                }

                // The listener is set again on every show, before display. onAdShow maps to
                // notifyAdDisplayed, onAdClicked to notifyAdClicked, onPageDismiss to
                // notifyAdDismissed and onVideoPlayEnd to doOnVideoCompletion; skip, start, error
                // and close callbacks are ignored.
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onPageDismiss() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onSkippedAd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                // The show call is announced before the SDK is asked to display the ad, using a
                // default video play configuration.
                notifyCallShowAd();
                ksInterstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());

            }
        }
        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }


        @Override
        public void onReceive(BiddingListener.Result result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public void setContentAd(KsInterstitialAd adObject) {
        }

        @Override
        public boolean isVideoType() {
            // This is false whenever no ad is stored; otherwise it is true only when the ad's
            // material type is 1.
            return ksInterstitialAd != null && ksInterstitialAd.getMaterialType() == 1;
        }


        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A new crawler is created per call around a lazy lookup of ksInterstitialAd, so it
            // reflects whatever ad is stored when it runs.
            return new AdvertiserCrawlers.KsInterstitialAdCrawler(() -> Optional.fromNullable(ksInterstitialAd));
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }
    }

}
