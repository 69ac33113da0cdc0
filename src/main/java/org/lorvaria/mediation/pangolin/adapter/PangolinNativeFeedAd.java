/*
 * Loads one feed ad from the ad SDK and wraps it as a native ad source. loadAd waits for the
 * shared initializer, and only then builds a PangolinNativeFeedLoader, which asks the SDK's
 * manager for a single feed ad, records its price as ecpm and passes the ad to succeed.
 * onHulkAdSucceed wraps a loaded ad in a PangolinStaticNativeFeedAd. That source copies the ad's
 * texts into the native ad, and onPrepare registers the container so that the SDK's click and show
 * events are reported as clicks and impressions. Failures at each stage go to fail with an AdError
 * and a message prefixed with the "plnf" tag.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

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
 * Adapter for Pangolin's self-rendered feed ad: its texts go into the native ad, and on prepare the
 * SDK takes over the container's clicks and impression.
 */
public class PangolinNativeFeedAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(PangolinInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Only probes whether the SDK class is on the classpath. Catching Throwable, not just
            // ClassNotFoundException, means linkage errors also report the network as unsupported.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter parameter, final AdCallback2 listener) {
        // No SDK call happens before initialization, because the loader is built only in
        // onSuccess. On failure nothing is loaded, and the listener gets AD_SDK_NOT_INIT with a
        // null second argument.
        ComponentLocator.get(PangolinInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // The parse tag ("plnf") goes to the loader, which prefixes its error messages
                // with it.
                new PangolinNativeFeedLoader(context, parameter, listener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        return "plnf";
    }

    @Override
    public String getSourceTag() {
        return "pl";
    }

    /**
     * Runs one load: onHulkAdLoad requests the ad and reports through fail or succeed.
     * onHulkAdSucceed then turns the loaded ad into the source that gets shown.
     */
    static class PangolinNativeFeedLoader extends AdLoaderBase<TTFeedAd> {
        private final String sourceTypeTag;

        PangolinNativeFeedLoader(Context context, NativeRequestParameter parameter, AdCallback2 listener, String sourceTypeTag) {
            super(context, parameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            TTAdManager manager = TTAdSdk.getAdManager();
            // A null manager is treated like an uninitialized SDK. In this case fail gets the
            // error's code as its second argument, not a formatted message.
            if (manager == null) {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(error, error.code);
                return;
            }
            // Exactly one ad is requested, with an accepted image size of 640 by 320. placementId
            // comes from the base loader.
            AdSlot slot = new AdSlot.Builder().setCodeId(placementId).setAdCount(1)
                    .setImageAcceptedSize(640, 320).build();
            manager.createAdNative(mContext).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK's pair is mapped to an AdError by the initializer, and the raw pair
                    // goes into the message. For example, code 7 with message "x" gives
                    // format("plnf", "(7,x)").
                    fail(PangolinInitializer.convertError(code, message),
                            AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + message + ")"));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // A null or empty list counts as no fill. The no-fill code and message are
                    // formatted the same way as an SDK error.
                    if (ads == null || ads.isEmpty()) {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                        return;
                    }
                    // The price is read from the first ad's extra info and stored on mLoadAdBase
                    // before succeed runs. Any further ads in the list are ignored.
                    mLoadAdBase.ecpm = PangolinInitializer.price(ads.get(0).getMediaExtraInfo());
                    succeed(ads.get(0));
                }
            });
        }

        @Override
        public AdSource<TTFeedAd> onHulkAdSucceed(TTFeedAd ad) {
            return new PangolinStaticNativeFeedAd(mContext, this, ad);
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

    /**
     * Holds the loaded ad. Once onDestroy has cleared it, onPrepare no longer registers any views.
     */
    static class PangolinStaticNativeFeedAd extends AdSource<TTFeedAd> {
        private TTFeedAd ad;

        PangolinStaticNativeFeedAd(Context context, AdLoaderBase<TTFeedAd> loader, TTFeedAd ad) {
            super(context, loader, ad);
            this.ad = ad;
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // This runs before the null checks, so the show call is reported even without a
            // container or after the ad was destroyed.
            notifyCallShowAd();
            if (container == null || container.container == null || ad == null) {
                return;
            }
            // The SDK takes over clicks on the container and on clickableViews; no third view list
            // is passed. Both click callbacks report one click each.
            ad.registerViewForInteraction(container.container, clickableViews, null, new TTFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTFeedAd feedAd) {
                    notifyAdClicked();
                }

                @Override
                public void onAdCreativeClick(View view, TTFeedAd feedAd) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(TTFeedAd feedAd) {
                    notifyAdImpressed();
                }
            });
        }

        @Override
        public void onDestroy() {
            ad = null;
        }

        @Override
        public void setContentNative(TTFeedAd ad) {
            // A null ad leaves the native content unset. Otherwise the image type, title,
            // description and button text are built into it.
            if (ad != null) {
                new AdSource.Builder(this, mBaseAdParameter)
                        .setNative(true)
                        .setAdType(AdType.AD_TYPE_IMAGE)
                        .setTitle(ad.getTitle())
                        .setText(ad.getDescription())
                        .setCallToAction(ad.getButtonText())
                        .build();
            }
        }
    }
}
