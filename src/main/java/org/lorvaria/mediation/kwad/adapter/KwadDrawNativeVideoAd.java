/*
 * Brings Kwad draw ads into the mediation layer as native ads. KwadDrawNativeVideoAd is the
 * network entry point: it waits for SDK initialization, then creates a KwadStaticDrawVideoAd
 * loader that requests one KsDrawAd and reports success or failure to the callback. On success the
 * loader wraps the ad in KwadStaticNative. When prepared, that wrapper puts the SDK's view into
 * the host container, forwards click and impression events, and joins bidding through
 * KwadAdBidding using the ad's eCPM.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;
import reporter.AdCallback2;

public class KwadDrawNativeVideoAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    private static final String TAG = "Hulk.KwadDrawNativeVideoAd";
    private static final boolean DEBUG = false;

    /**
     * Holds the latest loader and is replaced each time initialization succeeds in loadAd.
     */
    private KwadStaticDrawVideoAd kwadStaticDrawVideoAd;

    @Override
    public void init(Context context) {
        super.init(context);

        // Passes the context to the shared initializer. loadAd still waits for initialize() to
        // report success before it makes any request.
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public String getSourceParseTag() {
        return "kwd";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    /**
     * Checks for the SDK entry class by name. Catching Throwable also covers linkage errors, so a
     * missing or broken SDK returns false instead of crashing.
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
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final AdCallback2 customEventListener) {
        // No request is made until initialization succeeds; on failure the callback receives
        // AD_SDK_NOT_INIT.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                kwadStaticDrawVideoAd = new KwadStaticDrawVideoAd(context, nativeRequestParameter,
                        customEventListener, getSourceParseTag());
                kwadStaticDrawVideoAd.load();
            }

            @Override
            public void onFailure() {
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(adError, null);
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * Handles a single request: onHulkAdLoad calls the SDK, the first ad returned goes to
     * succeed(), and onHulkAdSucceed wraps it as a KwadStaticNative.
     */
    static class KwadStaticDrawVideoAd extends AdLoaderBase<KsDrawAd> {

        private final String sourceTypeTag;

        public KwadStaticDrawVideoAd(Context context, NativeRequestParameter nativeRequestParameter,
                                     AdCallback2 customEventListener, String sourceParseTag) {
            super(context, nativeRequestParameter, customEventListener);
            // The parse tag becomes the prefix of every failure message this loader formats.
            this.sourceTypeTag = sourceParseTag;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // Long.valueOf throws NumberFormatException for a placementId that is not a
                // number. The catch below reports that as NETWORK_NO_FILL along with the exception
                // message.
                KsScene scene = new KsScene.Builder(Long.valueOf(placementId))
                        .adNum(1).build(); // 此入参代表请求的广告数量
                KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // Converts maps the SDK error, and the formatted text keeps the raw code
                        // and message. For example, code 5 with "timeout" becomes "(5,timeout)"
                        // after the tag.
                        AdError adError = Converts.convertErrorCode(errCode, msg);
                        fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + errCode + "," + msg + ")"));
                    }

                    @Override
                    public void onDrawAdLoad(List<KsDrawAd> adList) {
                        // Only the first ad is used even if more arrive. A null or empty list is
                        // treated as no fill.
                        if (adList != null && adList.size() > 0) {
                            KsDrawAd ksDrawAd = adList.get(0);
                            // The price is written to the request parameters before succeed(), so
                            // it is already there when success is reported.
                            if (mLoadAdBase != null) {
                                mLoadAdBase.ecpm = ksDrawAd.getECPM();
                            }
                            succeed(ksDrawAd);
                        } else {
                            AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL
                                    .message);
                            fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + adError
                                    .message + ")"));
                        }
                    }
                });
            } catch (Exception e) {
                // Covers anything thrown while building the scene or starting the request. The
                // exception message takes the place of the SDK message.
                AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                fail(adError, AdErrorFormatter.format(sourceTypeTag, "(" + adError.code + "," + e.getMessage() + ")"));
            }
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_NATIVE;
        }

        /**
         * Every loaded ad gets its own KwadStaticNative wrapper.
         */
        @Override
        public AdSource<KsDrawAd> onHulkAdSucceed(KsDrawAd ksDrawAd) {
            return new KwadStaticNative(mContext, this, ksDrawAd);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }
    }


    /**
     * Wraps the loaded ad for the framework and keeps the KsDrawAd for display, crawling and
     * bidding.
     */
    static class KwadStaticNative extends AdSource<KsDrawAd> {

        private Context mContext;
        private KsDrawAd ksDrawAd;

        /**
         * The lambda reads the ksDrawAd field when it is called, not when this initializer runs.
         * It therefore sees the ad that the constructor assigns afterwards.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsDrawAd(() -> Optional.fromNullable(ksDrawAd));

        public KwadStaticNative(Context context, AdLoaderBase adLoaderBase, KsDrawAd ksDrawAd) {
            super(context, adLoaderBase, ksDrawAd);
            this.mContext = context;
            this.ksDrawAd = ksDrawAd;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // Takes a provider instead of the ad, so the crawler reads the field at the time it is
            // used.
            return new AdvertiserCrawlers.KsDrawAdCrawler(() -> Optional.fromNullable(ksDrawAd));
        }

        @Override
        public void onPrepare(AdContainer adContainer, List<View> list) {
            // The show call is reported before the null check, so it counts even when there is no
            // ad to display.
            notifyCallShowAd();

            if (ksDrawAd == null) {
                return;
            }

            // Only click and show events are forwarded; every video playback callback below is
            // ignored.
            ksDrawAd.setAdInteractionListener(
                    new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            notifyAdImpressed();
                        }

                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onVideoPlayPause() {
                        }

                        @Override
                        public void onVideoPlayResume() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayError() {
                        }
                    }
            );

            View drawView = ksDrawAd.getDrawView(mContext); // 注意：需要自行将该view添加至接入方自定义的视图容器
            if (drawView != null) {
                // A View can have only one parent, and addView throws if it already has one, so
                // the view is detached first. removeAllViews also clears any other children of
                // that old parent.
                if (drawView.getParent() != null) {
                    ((ViewGroup) drawView.getParent()).removeAllViews();
                }
                // With no container the view stays detached and nothing appears, but the listener
                // set above remains in place.
                if (adContainer.container != null) {
                    adContainer.container.removeAllViews();
                    adContainer.container.addView(drawView);
                }
            }
        }

        @Override
        public void showDislikeDialog() {
        }

        /**
         * Clearing the listener stops the ad from calling back into this wrapper after destroy.
         */
        @Override
        public void onDestroy() {
            ksDrawAd.setAdInteractionListener(null);
        }

        /**
         * The argument is not read; the builder works from this source and mBaseAdParameter.
         */
        @Override
        public void setContentNative(KsDrawAd ksDrawAd) {
            new Builder(this, mBaseAdParameter)
                    .setSkipCheck(false)
                    .setNotifyLoaded(true)
                    .build();
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        /**
         * Receives the auction result; the price is sent to the ad only if this source won.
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
