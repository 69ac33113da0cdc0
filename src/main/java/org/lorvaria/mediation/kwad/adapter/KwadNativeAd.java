/*
 * Loads one Kuaishou native ad and binds it to the app's own layout. loadAd waits for
 * KwadInitializer.initialize. On success a KwadNativeAdLoader turns the placement id into a
 * numeric scene and asks the SDK's load manager for one ad; the first returned ad becomes a
 * KwadStaticNativeAd. That source registers the app's container and clickable views with the SDK,
 * copies the ad's texts into the base metadata, and routes bidding queries and results through a
 * KwadAdBidding that reads the current ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import java.util.List;

import reporter.AdCallback2;
import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType;
import reporter.AdType2;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;

/**
 * Adapter of Kuaishou self-rendered native ads ("kw"): the app's layout shows the ad's texts and
 * the SDK renders its media into the container.
 */
public class KwadNativeAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter params, final AdCallback2 listener) {
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // The parse tag "kw" is passed in so the loader can label SDK errors with it.
                new KwadNativeAdLoader(context, params, listener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                // No loader is made when initialization fails, so the SDK is never asked for an
                // ad.
                listener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        return "kw";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    static class KwadNativeAdLoader extends AdLoaderBase<KsNativeAd> {
        /**
         * Set from getSourceParseTag; used only to build the formatted error text in onError.
         */
        private final String tag;

        KwadNativeAdLoader(Context context, NativeRequestParameter params, AdCallback2 listener, String tag) {
            super(context, params, listener);
            this.tag = tag;
        }

        @Override
        public void onHulkAdLoad() {
            long posId;
            try {
                // The SDK wants a numeric id: "12345" becomes 12345L, while a non-numeric or null
                // id throws NumberFormatException and the request fails as PLACEMENTID_EMPTY.
                posId = Long.parseLong(placementId);
            } catch (NumberFormatException e) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            KsScene scene = new KsScene.Builder(posId).adNum(1).build();
            // The load manager is taken straight from the SDK here; KwadInitializer's start passes
            // done(true) only when this call returned non-null.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Converts maps the SDK code to an AdError, and the detail given to the
                    // formatter with the tag reads like "(40003,no ad)".
                    fail(Converts.convertErrorCode(code, msg), AdErrorFormatter.format(tag, "(" + code + "," + msg + ")"));
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, error.code);
                        return;
                    }
                    // Only the first ad is used, matching the request for one; its eCPM goes onto
                    // the load parameter before success is reported.
                    mLoadAdBase.ecpm = ads.get(0).getECPM();
                    succeed(ads.get(0));
                }
            });
        }

        @Override
        public AdSource<KsNativeAd> onHulkAdSucceed(KsNativeAd ad) {
            return new KwadStaticNativeAd(mContext, this, ad);
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_NATIVE;
        }
    }

    static class KwadStaticNativeAd extends AdSource<KsNativeAd> {
        private KsNativeAd mNativeAd;
        /**
         * The lambda reads mNativeAd each time it runs, so once onDestroy nulls the field the
         * bidding helper is given Optional.absent().
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsNativeAd(() -> Optional.fromNullable(mNativeAd));

        KwadStaticNativeAd(Context context, AdLoaderBase<KsNativeAd> loader, KsNativeAd ad) {
            super(context, loader, ad);
            this.mNativeAd = ad;
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // Reported before the null checks, so a show attempt is recorded even with no
            // container or after onDestroy.
            notifyCallShowAd();
            if (container == null || container.container == null || mNativeAd == null) {
                return;
            }
            // Registration hands the container and clickable views to the SDK, whose listener then
            // reports clicks and impressions.
            mNativeAd.registerViewForInteraction(container.container, clickableViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    notifyAdImpressed();
                }
            });
        }

        @Override
        public void onDestroy() {
            // Only drops the reference; nothing is released on the SDK object, and later onPrepare
            // calls return early.
            mNativeAd = null;
        }

        @Override
        public void setContentNative(KsNativeAd ad) {
            if (ad != null) {
                // The title comes from the app name and the call to action from the action
                // description, under the image ad type.
                new AdSource.Builder(this, mBaseAdParameter)
                        .setNative(true)
                        .setAdType(AdType.AD_TYPE_IMAGE)
                        .setTitle(ad.getAppName())
                        .setText(ad.getAdDescription())
                        .setCallToAction(ad.getActionDescription())
                        .build();
            }
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            // Win or loss handling is left to the bidding helper, which is given this source to
            // act on.
            bidding.processBiddingResult(result, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
