/*
 * Fetches Baidu feed ads after the shared Baidu initializer is ready and turns each returned
 * NativeResponse into a BaiduStaticNativeAd that fills the host's native layout.
 * BaiduNativeAdLoader issues one feed request per load, records the first response's eCPM and
 * hands the whole list on; onHulkAdSucceed then wraps a response. When the layout is prepared, the
 * source puts the SDK's FeedNativeView into the container, registers it and the host's clickable
 * views with the response, and forwards clicks and impressions. setContentNative copies title,
 * description, icon, image, media type and click action into the shared builder.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.util.ArrayList;
import java.util.List;

import reporter.AdAction;
import reporter.AdCallback2;
import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;

/**
 * Adapter of Baidu feed ads for the app's native layouts ("bdn"): the texts go into the layout,
 * the SDK's feed view into its media container.
 */
public class BaiduNativeAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isSupport() {
        try {
            // True when the Baidu native manager class loads; any Throwable, including linkage
            // errors, gives false.
            return Class.forName("com.baidu.mobads.sdk.api.BaiduNativeManager") != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter params, final AdCallback2 listener) {
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // A new loader is made per request, so no state is kept between loads, and the
                // adapter's destroy() has nothing to release.
                new BaiduNativeAdLoader(context, params, listener).load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "bdn";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    static class BaiduNativeAdLoader extends AdLoaderBase<NativeResponse> {
        BaiduNativeAdLoader(Context context, NativeRequestParameter params, AdCallback2 listener) {
            super(context, params, listener);
        }

        @Override
        public void onHulkAdLoad() {
            // Uses default request parameters; the placement id comes from the loader base.
            new BaiduNativeManager(mContext, placementId).loadFeedAd(new RequestParameters.Builder().build(),
                    new BaiduNativeManager.FeedAdListener() {
                        @Override
                        public void onNativeLoad(List<NativeResponse> list) {
                            // A null or empty list counts as no fill with no SDK code attached,
                            // unlike onNoAd, which carries the SDK's code and message.
                            if (list == null || list.isEmpty()) {
                                AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                                fail(error, error.code);
                                return;
                            }
                            try {
                                // Only the first response sets the ecpm: levels "80" and "120"
                                // give 80. A non-numeric level leaves the previous value.
                                mLoadAdBase.ecpm = Integer.parseInt(list.get(0).getECPMLevel());
                            } catch (NumberFormatException ignored) {
                            }
                            // The list is copied into a new ArrayList before it is handed on, so
                            // the loader base does not hold the SDK's own list.
                            succeedList(new ArrayList<>(list));
                        }

                        @Override
                        public void onNativeFail(int code, String msg) {
                            fail(new AdError(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message,
                                    String.valueOf(code), msg), String.valueOf(code));
                        }

                        @Override
                        public void onNoAd(int code, String msg) {
                            fail(new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message,
                                    String.valueOf(code), msg), String.valueOf(code));
                        }

                        @Override
                        public void onLpClosed() {
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                        }
                    });
        }

        @Override
        public AdSource<NativeResponse> onHulkAdSucceed(NativeResponse response) {
            // Each successful response becomes its own source, bound to this loader.
            return new BaiduStaticNativeAd(mContext, this, response);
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

    static class BaiduStaticNativeAd extends AdSource<NativeResponse> {
        private NativeResponse response;
        /**
         * Field initializers run after super(...) returns but before the constructor assigns
         * response. Because the supplier reads the field lazily, it still sees the response once
         * it is assigned, and an absent value after onDestroy.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofNativeResponse(() -> Optional.fromNullable(response));

        BaiduStaticNativeAd(Context context, AdLoaderBase<NativeResponse> loader, NativeResponse response) {
            super(context, loader, response);
            this.response = response;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeResponseCrawler(() -> Optional.fromNullable(response));
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // Reported before the checks, so a show call is recorded even when nothing can be
            // rendered.
            notifyCallShowAd();
            if (container == null || container.container == null || response == null) {
                return;
            }
            FeedNativeView view = new FeedNativeView(container.container.getContext());
            // Only an XAdNativeResponse fills the feed view with ad data. Any other response still
            // gets an empty feed view added and registered.
            if (response instanceof XAdNativeResponse) {
                view.setAdData((XAdNativeResponse) response);
            }
            // Clearing the container first keeps only this feed view in it, so preparing twice
            // does not stack views.
            container.container.removeAllViews();
            container.container.addView(view);
            // The feed view comes first in the click list, followed by the host's views. A null
            // clickableViews leaves just the feed view.
            List<View> clicks = new ArrayList<>();
            clicks.add(view);
            if (clickableViews != null) {
                clicks.addAll(clickableViews);
            }
            // The container is the registered root view, and the third list is passed empty.
            response.registerViewForInteraction(container.container, clicks, new ArrayList<>(),
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onADExposed() {
                            notifyAdImpressed();
                        }

                        @Override
                        public void onADExposureFailed(int reason) {
                            // A failed exposure goes to the two-argument impression notice,
                            // carrying the SDK's int reason and the fixed text "exposure failed".
                            notifyAdImpressed(reason, "exposure failed");
                        }

                        @Override
                        public void onADStatusChanged() {
                        }

                        @Override
                        public void onAdUnionClick() {
                        }
                    });
        }

        @Override
        public void onDestroy() {
            // Clearing response makes later onPrepare calls return early and makes the bidding and
            // crawler suppliers return absent.
            response = null;
        }

        @Override
        public void setContentNative(NativeResponse r) {
            if (r == null) {
                return;
            }
            // Ads that need an app download are marked as download actions; all others get the
            // browser action.
            setAdAction(r.isNeedDownloadApp() ? AdAction.TYPE_DOWNLOAD : AdAction.TYPE_BROWSER);
            // The type is video only when the material type string equals the SDK's VIDEO value.
            // Any other type, or null, counts as image, since equals(null) is false.
            new AdSource.Builder(this, mBaseAdParameter)
                    .setNative(true)
                    .setAdType(NativeResponse.MaterialType.VIDEO.getValue().equals(r.getAdMaterialType())
                            ? AdType.AD_TYPE_VIDEO : AdType.AD_TYPE_IMAGE)
                    .setTitle(r.getTitle())
                    .setText(r.getDesc())
                    .setIconUrl(r.getIconUrl())
                    .setMainImageUrl(r.getImageUrl())
                    .build();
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
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
