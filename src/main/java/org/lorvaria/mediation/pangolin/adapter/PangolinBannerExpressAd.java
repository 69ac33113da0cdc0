/*
 * Loads one Pangolin express banner and shows it once the SDK has rendered it. loadAd waits for
 * the PangolinInitializer from ComponentLocator, then PangolinBannerExpressLoader asks for a
 * single ad, maps SDK errors through PangolinInitializer.convertError and stores the first ad's
 * price as the ecpm. PangolinStaticBannerExpressAd wraps that ad. Its onPrepare sets the
 * interaction listener and calls render, and the view is added to the host only inside the
 * render-success callback. onDestroy releases the SDK ad and drops the reference.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.PangolinInitializer;

import reporter.AdCallback2;
import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType;
import reporter.AdType2;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;

/**
 * Adapter for Pangolin's express banner: one banner loaded as an AdSource; on prepare the SDK
 * renders it and its view goes into the host container.
 */
public class PangolinBannerExpressAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        // The initializer gets the context now; loads still wait on initialize in loadAd.
        ComponentLocator.get(PangolinInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // A missing SDK class, or any Throwable while looking it up, makes the adapter report
            // itself unsupported.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter parameter, final AdCallback2 listener) {
        ComponentLocator.get(PangolinInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // The loader is built only after the initializer reports success, and gets the
                // "plbe" parse tag for its failure strings.
                new PangolinBannerExpressLoader(context, parameter, listener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                // When initialization fails, the listener hears AD_SDK_NOT_INIT directly, with a
                // null second argument.
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        return "plbe";
    }

    @Override
    public String getSourceTag() {
        return "pl";
    }

    static class PangolinBannerExpressLoader extends AdLoaderBase<TTNativeExpressAd> {
        private final String sourceTypeTag;

        PangolinBannerExpressLoader(Context context, NativeRequestParameter parameter, AdCallback2 listener, String sourceTypeTag) {
            super(context, parameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            TTAdManager manager = TTAdSdk.getAdManager();
            // Without a manager the SDK is not ready, so the load fails at once with
            // AD_SDK_NOT_INIT.
            if (manager == null) {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(error, error.code);
                return;
            }
            // Exactly one ad is requested, with a 320 by 50 accepted express size; the loader's
            // placementId is the code id.
            AdSlot slot = new AdSlot.Builder().setCodeId(placementId).setAdCount(1)
                    .setExpressViewAcceptedSize(320, 50).build();
            manager.createAdNative(mContext).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK code goes through convertError (for example 20001 to
                    // NETWORK_NO_FILL, 40006 to PLACEMENTID_EMPTY, others to UNSPECIFIED), while
                    // the formatted string keeps the raw code and message.
                    fail(PangolinInitializer.convertError(code, message),
                            AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + message + ")"));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is reported as NETWORK_NO_FILL, so an empty success
                    // still ends the load with a failure.
                    if (ads == null || ads.isEmpty()) {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                        return;
                    }
                    // Only the first ad is used, and its price becomes the ecpm before succeed is
                    // called; with no numeric "price" entry the ecpm is 0.
                    mLoadAdBase.ecpm = PangolinInitializer.price(ads.get(0).getMediaExtraInfo());
                    succeed(ads.get(0));
                }
            });
        }

        @Override
        public AdSource<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd ad) {
            return new PangolinStaticBannerExpressAd(mContext, this, ad);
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

    static class PangolinStaticBannerExpressAd extends AdSource<TTNativeExpressAd> {
        /**
         * Set to null in onDestroy after the SDK ad is destroyed; onPrepare does nothing once it
         * is null.
         */
        private TTNativeExpressAd ad;

        PangolinStaticBannerExpressAd(Context context, AdLoaderBase<TTNativeExpressAd> loader, TTNativeExpressAd ad) {
            super(context, loader, ad);
            this.ad = ad;
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // Reported before the checks below, so the show call is counted even when nothing can
            // be placed.
            notifyCallShowAd();
            if (container == null || container.container == null || ad == null) {
                return;
            }
            final ViewGroup host = container.container;
            // The listener must be set before render is called, because it is the only place where
            // the rendered view reaches the host.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    notifyAdImpressed();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The host is emptied and the rendered view is taken off any earlier parent,
                    // because adding a view that already has a parent throws.
                    host.removeAllViews();
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Fills the host's width, wraps the banner's height and is centred, then the
                    // host is made visible.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    host.addView(view, params);
                    host.setVisibility(View.VISIBLE);
                }
            });
            // Starts rendering; the view shows up only when onRenderSuccess fires.
            ad.render();
        }

        @Override
        public void onDestroy() {
            // The null check makes a second onDestroy call do nothing, since the first one clears
            // the field.
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
        }

        @Override
        public void setContentNative(TTNativeExpressAd ad) {
            if (ad != null) {
                // Uses the request's ad type when it has one, otherwise AD_TYPE_IMAGE, and builds
                // the source as unmuted and cacheable.
                AdType adType = mBaseAdParameter.adType != null ? mBaseAdParameter.adType : AdType.AD_TYPE_IMAGE;
                new AdSource.Builder(this, mBaseAdParameter)
                        .setMuted(false)
                        .setCacheable(true)
                        .setAdType(adType)
                        .build();
            }
        }

        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 ms, so the banner counts as expired 30 minutes after
            // loading.
            return 30 * 60 * 1000L;
        }
    }
}
