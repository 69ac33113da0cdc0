/*
 * Adapter that loads GroMore draw express ads and exposes them to the mediation core as native ad
 * sources. A `loadAd` call builds a fresh DrawExpressLoader. It checks SDK readiness, the
 * placement id and a live Activity, then requests one ad through GMUnifiedDrawAd. On success it
 * records ad type and ecpm, applies the device filters and hands the list on. Each GMDrawAd is
 * wrapped in NativeDrawAdData, whose `onPrepare` attaches listeners, calls `render()`, and inserts
 * the express view into the host container once rendering succeeds.
 */
package org.lorvaria.mediation.gromore.adapter;

import reporter.AdErrorFormatter;
import reporter.AdFilter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdErrorCode;
import reporter.AdError;
import reporter.AdContainer;
import reporter.AppContextHolder;
import reporter.AdSource;
import reporter.AdRequestParams;
import reporter.AdEventReporter;
import reporter.AdBlockChecker;
import reporter.ResourceIds4;
import reporter.AdType;
import reporter.AdType2;
import reporter.AdResolveData;
import reporter.AdEcpmProvider;
import reporter.AdLoaderBase;
import reporter.ActivityTracker;
import reporter.GroMoreInitializer;
import reporter.DrawAdRequestParams;
import reporter.AdCallback2;
import reporter.ShowEvent;
import reporter.ScreenUtil;

/**
 * <pre>
 *     desc   : GroMore Draw 广告
 * </pre>
 */
public class GroMoreNativeDrawExpressAd extends BaseCustomNetWork {

    /**
     * Gates every log call in this class. It starts as false, Java's default for a static boolean,
     * and nothing in this class assigns it, so no logging happens unless it is set.
     */
    private static boolean DEBUG;

    /**
     * The cast means callers must pass DrawAdRequestParams. Any other AdRequestParams subtype
     * throws ClassCastException here before a loader is created.
     */
    @Override
    public void loadAd(Context context, AdRequestParams params, AdCallback2 callback) {
        loadDrawAd(context, (DrawAdRequestParams) params, (AdCallback2) callback);
    }

    /**
     * Starts SDK initialisation after base setup. The loader may also call
     * `GroMoreInitializer.initialize` on its own when a request arrives before the SDK config has
     * loaded.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "init ----- ");
        GroMoreInitializer.initialize(context);
    }

    /**
     * Probes the classpath for the GroMore draw ad class. Catching Throwable turns both
     * ClassNotFoundException and linkage errors into a false result instead of a crash.
     */
    @Override
    public boolean isSupport() {

        if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "DrawExpressAd support ");

        Class clazz;
        try {
            clazz = Class.forName("com.bytedance.msdk.api.v2.ad.draw.GMDrawAd");
            if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "DrawExpressAd support " + clazz);
        } catch (Throwable e) {
            if (DEBUG) Log.e("Hulk.GroMoreDrawExpressAd", "DrawExpressAd not support", e);
            return false;
        }
        return (clazz != null);
    }

    /**
     * Short source tag "gm". It differs from the parse tag below, which prefixes error details.
     */
    @Override
    public String getSourceTag() {
        if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "getSourceTag() ----- gm");

        return "gm";
    }

    /**
     * Parse tag "gmde" is captured by each loader and passed to AdErrorFormatter when building
     * failure detail strings.
     */
    @Override
    public String getSourceParseTag() {
        if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "getSourceParseTag() ----- gmde");

        return "gmde";
    }

    @Override
    public void destroy() {

    }

    /**
     * Each call creates a new loader, so no load state is shared between requests. The parse tag
     * is fixed at construction time.
     */
    public void loadDrawAd(final Context context, final DrawAdRequestParams drawRequestParams, final AdCallback2 callback) {
        new DrawExpressLoader(context, drawRequestParams, callback, getSourceParseTag()).load();
    }

    /**
     * One-shot loader for a single draw ad request. Its checks run in order (SDK config, placement
     * id, Activity), and the first one that fails ends the request through `fail`.
     */
    static class DrawExpressLoader extends AdLoaderBase {

        private final String parseTag;

        DrawExpressLoader(Context context, DrawAdRequestParams requestParams, AdCallback2 hulkAdCallback, String parseTag) {
            super(context, requestParams, hulkAdCallback);
            this.parseTag = parseTag;
        }

        /**
         * When the SDK config is not yet loaded, this request always fails with AD_SDK_NOT_INIT.
         * Initialisation is only kicked off, or left running, so that later requests can succeed.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitializer.isInitialized()) {
                    GroMoreInitializer.initialize(mContext);
                } else {
                    if (GroMoreNativeDrawExpressAd.DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "gromore configing");
                }
                AdError adError = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(adError, adError.code);
                return;
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either fails with
            // PLACEMENTID_EMPTY.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            loadWithPlacement(placementId);
        }

        /**
         * GMUnifiedDrawAd is built with an Activity. The tracked reference is weak, so both a
         * missing reference and a cleared one fail with ACTIVITY_EMPTY.
         */
        private void loadWithPlacement(String mPlacementId) {
            WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                //Activity is Empty!
                AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(error, error.code);
                return;
            }

            final GMUnifiedDrawAd unifiedAd = new GMUnifiedDrawAd(activityWeakReference.get(), mPlacementId);
            // Requests exactly one ad at a 600x600 image size with bidding notification on. Only
            // the first element of the result list is inspected below.
            unifiedAd.loadAd(new GMAdSlotDraw.Builder()
                    .setImageAdSize(600, 600)
                    .setAdCount(1)
                    .setBidNotify(true) // 是否开启bidding结果回调
                    .build(), new GMDrawAdLoadCallback() {
                // The debug block only logs bidding and load info. The real outcome is either a
                // success with the list, a filter rejection, or NETWORK_NO_FILL when the list is
                // null or empty.
                @Override
                public void onAdLoadSuccess(List<GMDrawAd> list) {
                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        List<GMAdEcpmInfo> ecpmList = unifiedAd.getMultiBiddingEcpm();
                        if (ecpmList != null) {
                            for (GMAdEcpmInfo adEcpmInfo : ecpmList) {
                                Log.e("Hulk.GroMoreDrawExpressAd", "***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() +
                                            "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() +
                                            "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" +
                                            adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId() + "  SdkName:" +
                                            adEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                        Log.d("Hulk.GroMoreDrawExpressAd", "draw ad loadinfos: " + unifiedAd.getAdLoadInfoList().toString());

                        if (list == null || list.isEmpty()) {
                            Log.e("Hulk.GroMoreDrawExpressAd", "on draw: ad is null!");
                        } else {
                            for (GMDrawAd ad : list) {
                                if (ad.getShowEcpm() != null) {
                                    Log.e("Hulk.GroMoreDrawExpressAd", "   ");
                                }
                            }
                        }
                    }
                    // A null or empty list skips this block and falls through to the no-fill
                    // failure at the end of the method.
                    if (list != null && list.size() > 0) {
                        // Type comes from the first ad only. Image mode 5 (per the existing note)
                        // becomes video, and every other mode is treated as image.
                        AdType adType;
                        // 5: video image mode
                        if (list.get(0).getAdImageMode() == 5) {
                            adType = AdType.AD_TYPE_VIDEO;
                        } else {
                            adType = AdType.AD_TYPE_IMAGE;
                        }
                        // The preEcpm value is only overwritten when the first ad carries show
                        // ecpm info. Otherwise any earlier value is kept.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.adType = adType;
                            GMAdEcpmInfo ecpmInfo = list.get(0).getShowEcpm();
                            if (ecpmInfo != null) {
                                mLoadAdBase.preEcpm = ecpmInfo.getPreEcpm();
                            }
                        }

                        // `orNull` may yield null, and that null is passed as-is to both filters
                        // below.
                        String placementId = GroMoreInitializer.getEcpmPlatformCode(list.get(0)).orNull();

                        // If either filter matches, the whole list is rejected with
                        // SENSITIVE_DEVICE_INTERCEPTION. The detail is the parse tag plus
                        // "(code,message)".
                        if (AdFilter.getInstance().shouldInterceptAdRequest(placementId) || AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(placementId, "GroMoreNativeAd#onAdLoaded")) {
                            AdError error = new AdError(AdErrorCode.SENSITIVE_DEVICE_INTERCEPTION.code, AdErrorCode.SENSITIVE_DEVICE_INTERCEPTION.message);
                            fail(error, AdErrorFormatter.format(parseTag, "(" + error.code + "," + error.message + ")"));
                            return;
                        }
                        // The return is needed so a successful list does not fall through into the
                        // no-fill branch.
                        succeedList(list);
                        return;
                    }
                    //Ad Is NULL
                    AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                    fail(error, AdErrorFormatter.format(parseTag, "(" + error.code + "," + error.message + ")"));
                }

                // A null SDK error becomes AD_LOAD_FAIL with an empty detail. Otherwise the SDK
                // code is kept with a "gmn:" prefix; for example, SDK code 20005 becomes
                // "gmn:20005" alongside the SDK message.
                @Override
                public void onAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                    //Ad Load Exception!
                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.e("Hulk.GroMoreDrawExpressAd", "load draw ad error : " + adError.code + ", " + adError.message);
                        if (unifiedAd != null) {
                            Log.d("Hulk.GroMoreDrawExpressAd", "feed ad LoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                        }
                    }

                    if (adError == null) {
                        fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message), "");
                        return;
                    }
                    AdError error = new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message, "gmn:" + adError.code, adError.message);
                    fail(error, AdErrorFormatter.format(parseTag, "(" + adError.code + "," + adError.message + ")"));
                }
            });
        }

        /**
         * Wraps each loaded object. The cast requires it to be a GMDrawAd.
         */
        @Override
        public AdSource onHulkAdSucceed(Object obj) {
            return createAd((GMDrawAd) obj);
        }

        /**
         * Returns false for every error without inspecting it.
         */
        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * Passes this loader as the AdLoaderBase, so the wrapped source is tied to the request
         * that produced it.
         */
        public AdSource<GMDrawAd> createAd(GMDrawAd mDrawAd) {
            return new NativeDrawAdData(mContext, this, mDrawAd);
        }

        /**
         * Draw express ads are reported to the core as native style.
         */
        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_NATIVE;
        }
    }


    /**
     * Wraps one GMDrawAd for display. The ad and context fields are cleared in `onDestroy`, after
     * which the ecpm and placement getters return null.
     */
    static class NativeDrawAdData extends AdSource implements AdEcpmProvider {


        private GMDrawAd drawAd;
        private Context context;

        public NativeDrawAdData(Context context, AdLoaderBase adBase, GMDrawAd ad) {
            super(context, adBase, ad);
            this.drawAd = ad;
            this.context = context;
        }


        @Override
        public AdResolveData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public void setContentNative(Object obj) {
            bindDrawAd((GMDrawAd) obj);
        }

        /**
         * Returns the ad network rit id from the show ecpm info. It is null when the ad is
         * destroyed or no ecpm info is available.
         */
        @Override
        public String getPlacementId() {
            if (drawAd != null) {
                GMAdEcpmInfo ecpmInfo = drawAd.getShowEcpm();
                if (ecpmInfo != null) {
                    if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "getPlacementId =  " + ecpmInfo.getAdNetworkRitId());
                    return ecpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }
        /**
         * `notifyCallShowAd` runs first, so a show attempt is signalled even when the ad is null,
         * not ready or has no container. A not-ready ad additionally sends a FailedToShowAd event
         * and stops.
         */
        @Override
        public void onPrepare(final AdContainer container, List clickViewList) {

            if (DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "onPrepare thread :" + Thread.currentThread().getName());

            notifyCallShowAd();

            if (drawAd == null) {
                return;
            }
            if (!drawAd.isReady()) {
                if (GroMoreNativeDrawExpressAd.DEBUG) {
                    Log.d("Hulk.GroMoreDrawExpressAd", "广告已经无效，建议重新请求");
                }

                new ShowEvent().setName("HulkGromoreDrawExpressAd")
                        .setType("FailedToShowAd")
                        .setFromSource(mBaseAdParameter.source)
                        .setContainer(mBaseAdParameter.containerName)
                        .setReason("AdIsNotReady")
                        .build().send();

                return;
            }

            if (container == null || container.container == null) {
                //container is null!
                return;
            }

            // Clearing first keeps repeated `onPrepare` calls from stacking old wrapper layouts,
            // and the container is forced visible before the ad is rendered into it.
            container.container.removeAllViews();
            if (container.container.getVisibility() != View.VISIBLE) {
                container.container.setVisibility(View.VISIBLE);
            }

            // The dislike callback is wired only when the ad offers dislike and a live Activity
            // exists. A selection is forwarded to `dislikeSelected`, while cancel, show and refuse
            // are ignored.
            if (drawAd.hasDislike()) {
                WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
                if (weakReference != null && weakReference.get() != null) {
                    drawAd.setDislikeCallback(weakReference.get(), new GMDislikeCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            if (GroMoreNativeDrawExpressAd.DEBUG) {
                                Log.d("Hulk.GroMoreDrawExpressAd", "点击 " + s);
                            }
                            dislikeSelected(i, s);
                        }

                        @Override
                        public void onCancel() {
                            if (GroMoreNativeDrawExpressAd.DEBUG) {
                                Log.d("Hulk.GroMoreDrawExpressAd", "dislike 点击了取消");
                            }
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            }

            // The listener must be set before `render()` below, because the render success or
            // failure result arrives through it.
            drawAd.setDrawAdListener(new GMDrawExpressAdListener() {
                @Override
                public void onAdShow() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "onAdShow");

                    // Impression is reported both to the event reporter and to the core via
                    // `notifyAdImpressed`.
                    AdEventReporter.reportShow(mBaseAdParameter);
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onAdClick");
                    }
                    notifyAdClicked();
                }

                @Override
                public void onRenderFail(View view, String msg, int errorCode) {
                    if (GroMoreNativeDrawExpressAd.DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "onRenderFail   code=" + errorCode + ",msg=" + msg);
                    notifyAdImpressed(errorCode, "expose failed");
                }

                // Inflates the wrapper layout into the host container, then places the SDK express
                // view inside the wrapper's inner ViewGroup.
                @Override
                public void onRenderSuccess(float width, float height) {
                    if (GroMoreNativeDrawExpressAd.DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "onRenderSuccess");
                    try {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflating with the parent but attachToRoot false lets the XML layout
                        // params resolve against container.container. That is why the view is then
                        // added explicitly.
                        View resizeView = inflater.inflate(ResourceIds4.layout.listitem_ad_native_express, container.container, false);
                        container.container.addView(resizeView);

                        // If the inner view id is not found, the wrapper stays in the container
                        // but empty.
                        ViewGroup adContainer = resizeView.findViewById(ResourceIds4.id.iv_listitem_express);
                        if (adContainer != null) {
                            View adView = drawAd.getExpressView();
                            // The SDK reports `MATCH_PARENT` (-1) by `WRAP_CONTENT` (-2) when the
                            // ad should span the full width. Any other size uses three quarters of
                            // the screen width; for example, 1080 px gives 1080*3/4 = 810.
                            // Multiplying before dividing avoids integer truncation.
                            int currentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            // full width when the SDK reports MATCH_PARENT x WRAP_CONTENT, otherwise 3/4 of the screen width
                            if (width==ViewGroup.LayoutParams.MATCH_PARENT && height==ViewGroup.LayoutParams.WRAP_CONTENT){
                                currentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            } else{
                                currentWidth = ScreenUtil.getScreenWidth(context) * 3/4;
                            }
                            if (adView != null) {
                                // The express view is adjusted, and the inner container is cleared
                                // before the view is added centred, so a second render replaces
                                // rather than duplicates it.
                                ScreenUtil.adjustViewLayout(adView);
                                FrameLayout.LayoutParams drawLayoutParams = new FrameLayout.LayoutParams(currentWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                                drawLayoutParams.gravity = Gravity.CENTER;
                                adContainer.removeAllViews();
                                adContainer.addView(adView, drawLayoutParams);
                            }
                        }


                    } catch (Exception e) {
                        // Exceptions are swallowed and only logged in debug. An inflation or add
                        // failure leaves the container with whatever was added before the error.
                        if (GroMoreNativeDrawExpressAd.DEBUG) {
                            Log.d("Hulk.GroMoreDrawExpressAd", "onPrepare Exception = " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The video callbacks only log. No playback event is forwarded to the core.
            drawAd.setVideoListener(new GMVideoListener() {

                @Override
                public void onVideoStart() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onVideoStart");
                    }

                }

                @Override
                public void onVideoPause() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onVideoPause");
                    }
                }

                @Override
                public void onVideoResume() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onVideoResume");
                    }
                }

                @Override
                public void onVideoCompleted() {

                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onVideoCompleted");
                    }

                }

                @Override
                public void onVideoError(com.bytedance.msdk.api.AdError adError) {
                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onVideoError");
                    }
                }

                @Override
                public void onProgressUpdate(long l, long l1) {
                    if (GroMoreNativeDrawExpressAd.DEBUG) {
                        Log.d("Hulk.GroMoreDrawExpressAd", "onProgressUpdate");
                    }
                }


            });

            // Starts rendering. The outcome is delivered asynchronously to the draw ad listener
            // set above.
            drawAd.render();

        }


        /**
         * Releases the SDK ad and drops the context. Later getters see a null ad, and `isLoaded`
         * relies on the base destroyed state.
         */
        @Override
        public void onDestroy() {
            if (GroMoreNativeDrawExpressAd.DEBUG) Log.d("Hulk.GroMoreDrawExpressAd", "onDestroy");

            if (drawAd != null) {
                drawAd.destroy();
                drawAd = null;
            }
            context = null;
        }

        /**
         * The parameter shadows the field of the same name, so a null argument returns early even
         * if the field is set.
         */
        public void bindDrawAd(GMDrawAd drawAd) {
            if (drawAd == null) {
                return;
            }
            // Falls back to image when the base parameters carry no ad type.
            AdType adType = mBaseAdParameter.adType != null ? mBaseAdParameter.adType : AdType.AD_TYPE_IMAGE;

            // Logo is hidden and self-render is set. The call-to-action label is "下载" when the
            // interaction type equals 4, and "查看" otherwise.
            Builder builder = new Builder(this, mBaseAdParameter)
                    .setShowLogo(false)
                    .setSelfRender(true)
                    .setAdType(adType)
                    .setCallToAction(drawAd.getInteractionType() == 4 ? "下载" : "查看")
                    .setIconUrl(drawAd.getIconUrl())
                    .setMainImageUrl(drawAd.getImageUrl())
                    .setTitle(drawAd.getTitle())
                    .setText(drawAd.getDescription());
            builder.build();
        }

        /**
         * Loaded means not yet destroyed. It does not check `drawAd.isReady()`, which is only
         * checked in `onPrepare`.
         */
        @Override
        public boolean isLoaded() {
            return !isDestroyed();
        }

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        @Override
        public void showDislikeDialog() {

        }

        /**
         * Exposes the show ecpm of the wrapped ad. It is null after destroy or when the SDK has
         * none.
         */
        @Override
        public GMAdEcpmInfo getEcpmInfo() {
            if (drawAd != null) {
                return drawAd.getShowEcpm();
            }
            return null;
        }
    }



}
