/*
 * Adapts the SDK's express native ads to the mediation layer's native ad contract. A load request
 * first waits for the shared SDK initializer. A fresh loader then checks the placement id and a
 * tracked activity, requests express ads, and either fails with a mapped AdError or passes the
 * response list on, wrapping responses in ad sources. When the host prepares an ad, the source
 * clears the given container, registers interaction listeners and asks the SDK to render; the
 * rendered view is added to the container only in the render-success callback. Bidding and
 * advertiser crawling read the current response through suppliers, so they see nothing once the
 * source is destroyed.
 */
package org.lorvaria.mediation.baidu.adapter;

import reporter.AdErrorFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType;
import reporter.AdType2;
import reporter.ActivityTracker;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.NativeRequestParameter;
import reporter.ScreenUtil;
import reporter.ShowEvent;
import reporter.AdCallback2;

public class BaiduNativeExpressNewAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    /**
     * Log tag used for the render-success size log line.
     */
    private static final String TAG = "Hulk.BaiduNativeExpressNewAd";

    @Override
    public void init(Context context) {
        super.init(context);
        // The base setup runs first, and then the context goes to the shared SDK initializer;
        // loadAd later waits on that same initializer's initialize callback.
        ComponentLocator.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Class.forName either returns a class or throws, so this is true exactly when the native
        // manager class can be loaded. Throwable is caught so that missing-class errors such as
        // NoClassDefFoundError also yield false instead of crashing.
        try {
            Class<?> clz = Class.forName("com.baidu.mobads.sdk.api.BaiduNativeManager");
            return clz != null;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final AdCallback2 customEventListener) {
        // Loading waits until the initializer reports success, and each request then gets its own
        // loader carrying this adapter's parse tag for formatting failure messages. If
        // initialization fails, the callback gets AD_SDK_NOT_INIT with a null second argument and
        // no loader is created.
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                new BaiduNativeExpressNewAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag()).load();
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


    /**
     * This parse tag tells this adapter apart from others sharing the source tag bd; the reward
     * adapter uses bdr.
     */
    @Override
    public String getSourceParseTag() {
        return "bdnef";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }


    /**
     * Wraps one loaded ExpressResponse as a displayable, biddable ad source. The response field is
     * the one piece of state shared by rendering, bidding and crawling; onDestroy clears it, after
     * which the suppliers yield an absent Optional.
     */
    static class BaiduStaticNativeExpressNewAd extends AdSource<ExpressResponse> {

        /**
         * Compared with the response's style type in onAdRenderSuccess to pick a narrower layout
         * width; it is set once in the constructor.
         */
        public final int VERTICAL_VIDEO_STYLE;
        private ExpressResponse mNativeResponse;
        private Context mContext;
        private final BaiduAdBidding bidding;

        public BaiduStaticNativeExpressNewAd(Context context, AdLoaderBase AdLoaderBase, ExpressResponse nativeResponse) {
            super(context, AdLoaderBase, nativeResponse);
            VERTICAL_VIDEO_STYLE = 41;
            // The supplier reads the field lazily, so the helper can be created before
            // mNativeResponse is assigned on the next line and still see the response later. It
            // sees absent after onDestroy.
            bidding = BaiduAdBidding.ofExpressResponse(() -> Optional.fromNullable(mNativeResponse));
            mNativeResponse = nativeResponse;
            mContext = context;
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public void onPrepare(final AdContainer nativeStaticViewHolder, List<View> list) {
            // This is reported before any check, so a show call is recorded even when the response
            // was destroyed or the container is missing and nothing is rendered.
            notifyCallShowAd();
            if (mNativeResponse == null) {
                return;
            }

            if (nativeStaticViewHolder == null
                    || nativeStaticViewHolder.container == null) {
                return;
            }
            // Clearing the container drops any view shown before, so only this ad's rendered view
            // ends up in it; that view is added later, in onAdRenderSuccess.
            nativeStaticViewHolder.container.removeAllViews();
            if (nativeStaticViewHolder.container.getVisibility() != View.VISIBLE) {
                nativeStaticViewHolder.container.setVisibility(View.VISIBLE);
            }

            mNativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onAdRenderFail(View view, String s, int i) {
                    // A render failure goes to the impression notifier with the SDK's code and
                    // with its message prefixed by expose failed:, not to a load failure.
                    notifyAdImpressed(i, "expose failed:"+s);
                }

                @Override
                public void onAdRenderSuccess(View view, float v, float v1) {
                    Log.i(TAG, "onAdRenderSuccess: " + v + ", " + v1);
                    // The source may have been destroyed between render() and this callback; in
                    // that case the rendered view is dropped.
                    if (mNativeResponse == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams;
                    // Responses of the vertical video style get three quarters of the screen
                    // width: a 1080 px screen gives 1080 * 3 / 4 = 810 px, and integer division
                    // means 1081 also gives 810. Other styles fill the parent width, and height
                    // wraps content in both cases.
                    if (mNativeResponse.getStyleType() == VERTICAL_VIDEO_STYLE) {
                        layoutParams = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(nativeStaticViewHolder.container.getContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    // An activity is bound only when the tracker still holds a live one. Otherwise
                    // a FailedToShowAd event with text ActivityIsNull is sent, but the view is
                    // still added below.
                    WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        mNativeResponse.bindInteractionActivity(activityWeakReference.get());
                    } else {
                        new ShowEvent()
                                .setTag("HulkBaiduNativeExpressNewAd")
                                .setType("FailedToShowAd")
                                .setText("ActivityIsNull")
                                .setFromSource(mBaseAdParameter.fromSource)
                                .setContainer(mBaseAdParameter.container)
                                .build()
                                .send();
                    }
                    nativeStaticViewHolder.container.addView(view, layoutParams);
                }

                @Override
                public void onAdUnionClick() {

                }
            });

            mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void adDownloadWindowClose() {

                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void onADPrivacyClick() {

                }
            });

            mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {

                }

                @Override
                public void onDislikeItemClick(String reason) {

                }

                @Override
                public void onDislikeWindowClose() {

                }
            });

            // Rendering starts after the listeners are set, so the render callbacks reach the
            // listener registered above.
            mNativeResponse.render();
        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void onDestroy() {
            // Clearing the response makes the bidding and crawler suppliers return absent and
            // makes a later onPrepare or render callback return early.
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public void setContentNative(ExpressResponse expressResponse) {
            // Settings are applied through the builder only when a response is given: not
            // preloaded, cacheable, and the request's ad type, or AD_TYPE_IMAGE when none was set.
            if (expressResponse != null) {
                AdType adType = mBaseAdParameter.adType != null ? mBaseAdParameter.adType : AdType.AD_TYPE_IMAGE;
                new AdSource.Builder(this,mBaseAdParameter)
                                .setPreload(false)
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
            // Thirty minutes: 1000 ms * 60 * 30 = 1,800,000 ms, with the L suffix making the last
            // product a long.
            return 1000 * 60 * 30L;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

    }


    /**
     * Runs one express ad request for a placement and turns the SDK callbacks into the base
     * loader's succeed or fail paths.
     */
    static class BaiduNativeExpressNewAdLoader extends AdLoaderBase<ExpressResponse> {
        /**
         * Parse tag of the owning adapter, prefixed to failure messages through AdErrorFormatter.
         */
        private final String sourceTypeTag;

        BaiduNativeExpressNewAdLoader(Context context, NativeRequestParameter requestParameter, AdCallback2 callback, String sourceType) {
            super(context, requestParameter, callback);
            this.sourceTypeTag = sourceType;
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }


        private void loadNativeAd() {
            // An empty or null placement id fails with PLACEMENTID_EMPTY, and no SDK request is
            // made.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }

            // A live tracked activity is needed before requesting; without one the load fails with
            // ACTIVITY_EMPTY.
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(error, error.code);
                return;
            }

            BaiduNativeManager.ExpressAdListener mExpressAdListener = new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {
                    // A null or empty list counts as no fill, so this callback ends in either
                    // succeedList or fail. The failure message uses the mediation code and
                    // message.
                    if (list != null && list.size() > 0) {
                        succeedList(list);
                    } else {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                    }
                }

                @Override
                public void onNoAd(int reason, String msg) {
                    // Here the AdError stays NETWORK_NO_FILL, but unlike the other failure paths
                    // the message carries the SDK's raw reason and text.
                    AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                    fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + reason + "," + msg + ")"));
                }

                @Override
                public void onNativeFail(int code, String str) {
                    AdError error;
                     // Maps the SDK's failure code onto mediation error codes, and any code other
                     // than the three listed becomes UNSPECIFIED. The formatted message uses the
                     // mapped code and message, so the raw code and str are not passed on.
                     switch(code) {
                         case 0:
                             error = new AdError(AdErrorCode.LOAD_AD_FAILED.code, AdErrorCode.LOAD_AD_FAILED.message);
                             break;
                         case 1001:
                             error = new AdError(AdErrorCode.CONFIG_ERROR.code, AdErrorCode.CONFIG_ERROR.message);
                             break;
                         case 1040001:
                             error = new AdError(AdErrorCode.INTERNAL_ERROR.code, AdErrorCode.INTERNAL_ERROR.message);
                             break;
                         default:
                             error = new AdError(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
                             break;
                     }
                     fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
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
            };

            // A new manager is made for each load from the loader's context and placement id; the
            // request parameters set only the download confirmation policy.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(mContext, placementId);
            mBaiduNativeManager.loadExpressAd(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build(), mExpressAdListener);

        }

        @Override
        public AdSource<ExpressResponse> onHulkAdSucceed(ExpressResponse expressResponse) {
            // Wraps a loaded response in a new ad source owned by this loader.
            return new BaiduStaticNativeExpressNewAd(mContext, this, expressResponse);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_NATIVE;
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
