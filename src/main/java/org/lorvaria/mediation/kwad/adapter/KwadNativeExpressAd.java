/*
 * Adapts the Kwai SDK's express feed ad to the mediation layer's native-ad contract. loadAd waits
 * for the KwadInitializer found through ComponentLocator, then a KwadNativeExpressAdLoader turns
 * the placement id into a numeric scene and requests one feed ad. The loader's onHulkAdSucceed
 * wraps the returned ad in a KwadStaticNativeExpressAd. That wrapper renders the SDK's ready-made
 * feed view into the caller's container in onPrepare, forwards click, impression and dislike
 * events, and exposes the ad's eCPM for bidding. Request failures come back through the listener
 * as AdError values whose detail text carries the "kwne" parse tag.
 */
package org.lorvaria.mediation.kwad.adapter;

import reporter.AdErrorFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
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
import reporter.AdSource;
import reporter.AdvertiserCrawler;
import reporter.AdType;
import reporter.AdType2;
import reporter.AdLoaderBase;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;
import reporter.AdCallback2;

/**
 * loadAd keeps no reference to the loader it creates, so destroy has nothing to release and every
 * load is independent of the others.
 */
public class KwadNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {
    private static final String TAG = "Hulk.KwadNativeExpressAd";
    private static final boolean DEBUG = false;

    private KwadNativeAd.KwadStaticNativeAd kwadStaticNativeAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Probes the classpath for the SDK entry class. Catching Throwable rather than Exception
        // also covers linkage errors such as NoClassDefFoundError, so a missing SDK yields false
        // instead of crashing.
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final AdCallback2 customEventListener) {
        // The request is deferred until the initializer calls back. On failure no loader is
        // created, and the listener gets AD_SDK_NOT_INIT with a null second argument.
        ComponentLocator.get(KwadInitializer.class).initialize(context, new Initializer.Callback() {

            @Override
            public void onSuccess() {
                // The parse tag "kwne" is passed into the loader so that its failure details name
                // this source.
                new KwadNativeExpressAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        // Identifies this express-feed adapter in error detail, while getSourceTag returns the
        // same "kw" as the interstitial adapter.
        return "kwne";
    }

    @Override
    public String getSourceTag() {
        return "kw";
    }

    /**
     * Performs one SDK feed request per instance and turns its outcome into succeed or fail calls
     * on the AdLoaderBase.
     */
    static class KwadNativeExpressAdLoader extends AdLoaderBase<KsFeedAd> {

        private final String sourceTypeTag;

        KwadNativeExpressAdLoader(Context context, NativeRequestParameter rp, AdCallback2 listener, String sourceTypeTag) {
            super(context, rp, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override
        public AdSource<KsFeedAd> onHulkAdSucceed(KsFeedAd ksFeedAd) {
            return new KwadStaticNativeExpressAd(mContext, this, ksFeedAd);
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

        private void loadNativeAd() {
            long kwaiSdkAdId;
            // Both an empty id and a non-numeric one (for example "abc", which makes parseLong
            // throw) are reported as PLACEMENTID_EMPTY. The method then returns before any SDK
            // request is made.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            } else {
                try {
                    kwaiSdkAdId = Long.parseLong(placementId);
                } catch (Exception e) {
                    AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                    fail(error, error.code);
                    return;
                }
            }
            // adNum(1) asks for a single ad, matching the success path, which only reads index 0.
            KsScene scene = new KsScene.Builder(kwaiSdkAdId)
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The SDK code and message are mapped to an AdError, and the raw pair is kept
                    // in the detail text. For example, code 5 with message "timeout" becomes
                    // "(5,timeout)", which is formatted with "kwne".
                    AdError error = Converts.convertErrorCode(i, s);
                    fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + i + "," + s + ")"));
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> feedAds) {
                    // A null or empty list counts as no fill. Otherwise the first ad's eCPM is
                    // copied onto the load parameters, when they exist, before succeed is called,
                    // and any further ads are ignored.
                    if (feedAds != null && !feedAds.isEmpty()) {
                        if (mLoadAdBase != null) {
                            mLoadAdBase.ecpm = feedAds.get(0).getECPM();
                        }
                        succeed(feedAds.get(0));
                    } else {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }

                }
            });

        }
    }

    /**
     * Wraps one loaded feed ad and renders it into an AdContainer. It also serves bidding and
     * crawler lookups from the same ad reference.
     */
    static class KwadStaticNativeExpressAd extends AdSource<KsFeedAd> {

        /**
         * The supplier reads mFeedAd each time it is invoked, not when this field is initialised.
         * Field initialisation runs before the constructor assigns mFeedAd, so this is what lets
         * the supplier see the loaded ad, and it yields absent after onDestroy clears it.
         */
        private final KwadAdBidding bidding = KwadAdBidding.ofKsFeedAd(() -> Optional.fromNullable(this.mFeedAd));
        private Context mContext;
        private KsFeedAd mFeedAd;

        KwadStaticNativeExpressAd(Context context, AdLoaderBase lb, KsFeedAd ksFeedAd) {
            super(context, lb, ksFeedAd);
            this.mFeedAd = ksFeedAd;
            this.mContext = context;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            // A fresh crawler is built on each call around the same lazy lookup, so a crawler used
            // after onDestroy finds no ad.
            return new AdvertiserCrawlers.KsFeedAdCrawler(() -> Optional.fromNullable(mFeedAd));
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // The show notification goes out first, even when a missing container, ad or feed view
            // later makes the method return without rendering anything.
            notifyCallShowAd();
            if (container != null && mFeedAd != null) {
                if (container.container == null) {
                    return;
                }
                // A null feed view from the SDK leaves the container untouched, and no interaction
                // listener is set.
                View adView = mFeedAd.getFeedView(mContext);
                if (adView == null) {
                    return;
                }
                // Click, show and dislike callbacks map to the clicked, impressed and dismissed
                // notifications; the download-tip dialog callbacks do nothing.
                mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        notifyAdImpressed();
                    }

                    @Override
                    public void onDislikeClicked() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
                // The container's first child is hidden rather than removed, and its second child
                // is removed. getChildAt returns null for an index past the end, so both steps are
                // skipped on an empty container and the second is skipped with one child. The ad
                // view is then appended after the remaining children.
                if (container.container.getChildAt(0) != null) {
                    container.container.getChildAt(0).setVisibility(View.GONE);
                }
                if (container.container.getChildAt(1) != null) {
                    container.container.removeViewAt(1);
                }
                if (container.container.getVisibility() != View.VISIBLE) {
                    container.container.setVisibility(View.VISIBLE);
                }

                try {
                    // A View may have only one parent, and addView throws IllegalStateException if
                    // it already has one. The feed view is therefore detached from wherever it
                    // sits, including this container on a repeated onPrepare, before it is
                    // re-added centred at its natural size.
                    ViewGroup currentParent  = (ViewGroup) adView.getParent();
                    if (currentParent  != null) {
                        currentParent.removeView(adView);
                    }
                    container.container.removeView(adView);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    container.container.addView(adView, params);
                } catch (Exception e) {
                }

            }
        }
        @Override
        public void showDislikeDialog() {
        }

        @Override
        public void onDestroy() {
            // Clearing both references makes the bidding and crawler suppliers return absent, and
            // any later onPrepare renders nothing.
            mFeedAd = null;
            mContext = null;
        }

        @Override
        public void setContentNative(KsFeedAd unifiedNativeAd) {
            if (unifiedNativeAd != null) {
                // Falls back to AD_TYPE_IMAGE when the request parameters carry no ad type. The
                // built source is marked cacheable and unmuted.
                AdType adType = AdType.AD_TYPE_IMAGE;
                if (mBaseAdParameter.adType != null) {
                    adType = mBaseAdParameter.adType;
                }
                new AdSource.Builder(this, mBaseAdParameter)
                        .setMuted(false)
                        .setCacheable(true)
                        .setAdType(adType)
                        .build();
            }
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
        public long getExpiredTime() {
            // 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
            return 30 * 60 * 1000L;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
