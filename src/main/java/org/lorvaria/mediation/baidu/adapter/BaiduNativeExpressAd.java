/*
 * Adapts Baidu feed ads to the mediation layer's native contract and renders each one as an
 * express view inside a host container. loadAd waits for the shared BaiduInitializer, then builds
 * a fresh BaiduNativeExpressAdLoader for each request. The loader needs a placement id and a
 * tracked Activity; it asks BaiduNativeManager for a feed and hands a non-empty result to
 * succeedList, and its onHulkAdSucceed wraps each NativeResponse in a BaiduStaticNativeExpressAd.
 * When shown, onPrepare puts a FeedNativeView and a close button into the container and registers
 * the container for clicks and impressions. Bidding and advertiser lookups read the response
 * through suppliers that go absent after onDestroy.
 */
package org.lorvaria.mediation.baidu.adapter;

import reporter.Initializer;
import reporter.AdLoaderBase;
import reporter.AdSource;

import reporter.ComponentLocator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.R;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.ActivityTracker;
import reporter.AdAction;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdType2;
import reporter.AdType;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.DisplayUtils;
import reporter.AdCallback2;
import reporter.NativeRequestParameter;
import reporter.AdContainer;

public class BaiduNativeExpressAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {
    private static final String TAG = "Hulk.BaiduNativeExpressAd";

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).preInitialize(context);
    }

    @Override
    public boolean isSupport() {
        // Class.forName throws rather than returning null for a missing class, so the flag becomes
        // true only when BaiduNativeManager can be loaded.
        boolean supported = false;
        try {
            if (Class.forName("com.baidu.mobads.sdk.api.BaiduNativeManager") != null) {
                supported = true;
            }
        } catch (Throwable e) {}
        return supported;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter nativeRequestParameter, AdCallback2 customEventListener) {
        // This class keeps no loader, so destroy has nothing to release. Each successful
        // initialize creates and starts its own loader, passing this class's parse tag for its
        // error strings. On failure, AD_SDK_NOT_INIT goes straight to the listener.
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                new BaiduNativeExpressAdLoader(context, nativeRequestParameter, customEventListener,
                        BaiduNativeExpressAd.this.getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public void destroy() {}

    @Override
    public String getSourceParseTag() {
        return "bdne";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    /**
     * Wraps one NativeResponse for display and holds it and the context until onDestroy clears
     * both.
     */
    static class BaiduStaticNativeExpressAd extends AdSource<NativeResponse> {
        /**
         * This initializer runs before the constructor assigns mNativeResponse, so the supplier
         * reads the field lazily. It then sees the response set in the constructor and returns
         * absent once onDestroy clears it.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofNativeResponse(() -> Optional.fromNullable(this.mNativeResponse));
        private NativeResponse mNativeResponse;
        private Context mContext;

        public BaiduStaticNativeExpressAd(Context mContext, AdLoaderBase loader, NativeResponse mNativeResponse) {
            super(mContext, loader, mNativeResponse);
            this.mNativeResponse = mNativeResponse;
            this.mContext = mContext;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public void onPrepare(AdContainer nativeStaticViewHolder, List<View> list) {
            // Reported before any check, so it fires even when the holder, the response or the
            // container is null and nothing is drawn.
            notifyCallShowAd();
            if (nativeStaticViewHolder != null && mNativeResponse != null) {
                if (nativeStaticViewHolder.container == null) {
                    return;
                }
                // The holder's showWhenLocked flag is passed to the SDK's static AppActivity
                // setting before the ad view is built.
                AppActivity.canLpShowWhenLocked(nativeStaticViewHolder.showWhenLocked);
                FeedNativeView view = new FeedNativeView(mContext);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // setAdData takes an XAdNativeResponse, so the response held by this wrapper must
                // be of that type.
                view.setAdData((XAdNativeResponse) mNativeResponse);
                // The container is expected to hold the host's own content at index 0. That child
                // is hidden (8 is GONE), not removed. Every view from index 1 on is removed, so an
                // earlier ad view and its close button are cleared before new ones are added.
                if (nativeStaticViewHolder.container.getChildAt(0) != null) {
                    nativeStaticViewHolder.container.getChildAt(0).setVisibility(View.GONE);
                }
                while (nativeStaticViewHolder.container.getChildAt(1) != null) {
                    nativeStaticViewHolder.container.removeViewAt(1);
                }
                // 0 is VISIBLE. A close click from an earlier display leaves the container GONE,
                // so it is shown again here.
                if (nativeStaticViewHolder.container.getVisibility() != 0) {
                    nativeStaticViewHolder.container.setVisibility(View.VISIBLE);
                }
                try {
                    nativeStaticViewHolder.container.removeView(view);
                    // -2 is WRAP_CONTENT for both sides and gravity 17 is CENTER, so the ad view
                    // sits centered at index 1, right after the host's content.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = 17;
                    nativeStaticViewHolder.container.addView(view, params);
                    // Close button pinned to the right edge of the container
                    FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 20.0F),
                            DisplayUtils.dpToPx(mContext, 20.0F));
                    closeParams.gravity = 5;
                    // The close button is added after the ad view, so it lands at index 2 and the
                    // FrameLayout draws it above the ad.
                    ImageView closeView = new ImageView(mContext);
                    closeView.setLayoutParams(closeParams);
                    closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    closeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hulk_ad_express_close));
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            // A close click hides the whole container and removes the child at
                            // index 1, which is the ad view. The close button then moves to index
                            // 1 and stays until the next onPrepare clears every view from that
                            // index on. Dismissal is reported even if the removal throws.
                            nativeStaticViewHolder.container.setVisibility(View.GONE);
                            try {
                                if (nativeStaticViewHolder.container.getChildAt(1) != null) {
                                    nativeStaticViewHolder.container.removeViewAt(1);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            BaiduStaticNativeExpressAd.this.notifyAdDismissed();
                        }
                    });
                    nativeStaticViewHolder.container.addView(closeView);
                } catch (Exception e) {}
                List<View> clickableViews = new ArrayList<>();
                // The whole container is the only clickable view, and the second view list passed
                // to the SDK is empty.
                clickableViews.add(nativeStaticViewHolder.container);
                mNativeResponse.registerViewForInteraction(nativeStaticViewHolder.container, clickableViews, new ArrayList<>(),
                        new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        BaiduStaticNativeExpressAd.this.notifyAdClicked();
                    }

                    @Override
                    public void onADExposed() {
                        BaiduStaticNativeExpressAd.this.notifyAdImpressed();
                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        // An exposure failure is still reported through notifyAdImpressed,
                        // carrying the SDK code and a fixed reason text.
                        BaiduStaticNativeExpressAd.this.notifyAdImpressed(i, "expose failed");
                    }

                    @Override
                    public void onADStatusChanged() {}

                    @Override
                    public void onAdUnionClick() {}
                });
            }
        }

        @Override
        public void onDestroy() {
            // After this, onPrepare draws nothing and both suppliers return absent.
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public void setContentNative(NativeResponse response) {
            if (response != null) {
                // Uses the ad type the loader set from the first feed item, or image when none was
                // set. The call-to-action is one of two fixed labels, chosen by whether the
                // response needs an app download.
                AdType adType = mBaseAdParameter.adType != null ? mBaseAdParameter.adType : AdType.AD_TYPE_IMAGE;
                new AdSource.Builder(this, mBaseAdParameter).setBanner(false).setNative(true).setAdType(adType)
                        .setCallToAction(response.isNeedDownloadApp() ? "\u4e0b\u8f7d" : "\u67e5\u770b")
                        .setIconUrl(response.getIconUrl()).setMainImageUrl(response.getImageUrl()).setTitle(response.getTitle())
                        .setText(response.getDesc()).build();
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
            // 1,800,000 ms, that is 30 minutes.
            return 1800000L;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void showDislikeDialog() {}
    }

    /**
     * Runs one feed request per instance. sourceTypeTag is the adapter's parse tag and is used to
     * format this loader's error details.
     */
    static class BaiduNativeExpressAdLoader extends AdLoaderBase<NativeResponse> {
        private final String sourceTypeTag;

        BaiduNativeExpressAdLoader(Context context, NativeRequestParameter requestParameter, AdCallback2 listener, String sourceTypeTag) {
            super(context, requestParameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        private void loadNativeAd() {
            // Checks two preconditions in order: a non-empty placement id, then a live Activity
            // from ActivityTracker. A missing or collected Activity fails with ACTIVITY_EMPTY. The
            // Activity only gates the request; the SDK manager receives mContext.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            if (activity != null && activity.get() != null) {
                BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        if (list != null && list.size() > 0) {
                            // Only the first item's material type decides the ad type, and it is
                            // written to the shared mLoadAdBase. So a list whose first item is a
                            // video and whose second is an image marks both as AD_TYPE_VIDEO.
                            AdType adType = list.get(0).getAdMaterialType()
                                    .equals(NativeResponse.MaterialType.VIDEO.getValue()) ? AdType.AD_TYPE_VIDEO
                                    : AdType.AD_TYPE_IMAGE;
                            if (BaiduNativeExpressAdLoader.this.mLoadAdBase != null) {
                                BaiduNativeExpressAdLoader.this.mLoadAdBase.adType = adType;
                            }
                            BaiduNativeExpressAdLoader.this.succeedList(list);
                            return;
                        }
                        // A null or empty list counts as no fill.
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        BaiduNativeExpressAdLoader loader = BaiduNativeExpressAdLoader.this;
                        loader.fail(error,
                                AdErrorFormatter.format(loader.sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }

                    @Override
                    public void onNativeFail(int i, String s) {
                        // Map Baidu error codes to mediation error codes
                        AdError error;
                        // The SDK code is mapped as follows: 0 to LOAD_AD_FAILED, 1001 to
                        // CONFIG_ERROR, 1040001 to INTERNAL_ERROR, and any other value to
                        // UNSPECIFIED. The SDK message is dropped, and the detail string carries
                        // the mapped code and message instead.
                        if (i != 0) {
                            if (i != 1001) {
                                if (i != 1040001) {
                                    error = new AdError(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
                                } else {
                                    error = new AdError(AdErrorCode.INTERNAL_ERROR.code, AdErrorCode.INTERNAL_ERROR.message);
                                }
                            } else {
                                error = new AdError(AdErrorCode.CONFIG_ERROR.code, AdErrorCode.CONFIG_ERROR.message);
                            }
                        } else {
                            error = new AdError(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message);
                        }
                        BaiduNativeExpressAdLoader loader = BaiduNativeExpressAdLoader.this;
                        loader.fail(error,
                                AdErrorFormatter.format(loader.sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }

                    @Override
                    public void onNoAd(int i, String s) {
                        // Unlike onNativeFail, the error is always NETWORK_NO_FILL, but the detail
                        // string keeps the SDK's own code and message as "(i,s)".
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        BaiduNativeExpressAdLoader loader = BaiduNativeExpressAdLoader.this;
                        loader.fail(error, AdErrorFormatter.format(loader.sourceTypeTag, "(" + i + "," + s + ")"));
                    }

                    @Override
                    public void onLpClosed() {}

                    @Override
                    public void onVideoDownloadFailed() {}

                    @Override
                    public void onVideoDownloadSuccess() {}
                };
                // A new BaiduNativeManager is built for each load. The return that follows ensures
                // the ACTIVITY_EMPTY failure below runs only when no Activity was available.
                new BaiduNativeManager(mContext, placementId)
                        .loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build(), feedAdListener);
                return;
            }
            AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
            fail(error, error.code);
        }

        @Override
        public AdSource<NativeResponse> onHulkAdSucceed(NativeResponse response) {
            BaiduStaticNativeExpressAd ad = new BaiduStaticNativeExpressAd(mContext, this, response);
            // The ad action follows the response: download when the SDK says an app download is
            // needed, otherwise browser.
            ad.setAdAction(response.isNeedDownloadApp() ? AdAction.TYPE_DOWNLOAD : AdAction.TYPE_BROWSER);
            return ad;
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_NATIVE;
        }

        @Override
        public void onHulkAdDestroy() {}

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }
    }
}
