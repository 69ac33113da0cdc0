/*
 * Requests a single GDT native express ad sized full width with automatic height once the shared
 * GDT initializer is ready, and wraps the returned view in GDTUnionStaticNativeExpressAd. The
 * loader rejects an empty placement id before calling the SDK and takes the first view of the
 * result. It keeps the source it creates, so later SDK callbacks for exposure, click and close
 * reach that source's notify methods. When prepared, the source hides the container's first child,
 * removes its second, detaches the view from any old parent, adds it centred and asks the SDK to
 * render it. getExpiredTime reports thirty minutes.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTUnionInitializer;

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
 * Adapter that requests one GDT native express ad and hands it on as an AdSource whose view the
 * SDK renders; the rendered view goes into the host container.
 */
public class GDTUnionNativeExpressAAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(GDTUnionInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final NativeRequestParameter parameter, final AdCallback2 listener) {
        ComponentLocator.get(GDTUnionInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // The format tag is passed in so the loader can prefix its failure details with
                // "txne".
                new GDTUnionNativeExpressLoader(context, parameter, listener, getSourceParseTag()).load();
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
        return "txne";
    }

    @Override
    public String getSourceTag() {
        return "tx";
    }

    static class GDTUnionNativeExpressLoader extends AdLoaderBase<NativeExpressADView> {
        /**
         * Tag handed to AdErrorFormatter in every failure detail this loader builds.
         */
        private final String sourceTypeTag;
        /** The source of the loaded view, which the SDK's render and click callbacks reach. */
        private GDTUnionStaticNativeExpressAd source;

        GDTUnionNativeExpressLoader(Context context, NativeRequestParameter parameter, AdCallback2 listener, String sourceTypeTag) {
            super(context, parameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            // A null or empty placement id fails at once with PLACEMENTID_EMPTY, and the SDK
            // object is never created.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            // Requests full width and leaves the height to the SDK.
            NativeExpressAD expressAD = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    placementId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> views) {
                    // An empty result counts as no fill. The detail uses the mediation's own code
                    // and message, because the SDK reported no error.
                    if (views == null || views.isEmpty()) {
                        AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                        return;
                    }
                    if (mLoadAdBase != null) {
                        // Only the first view's eCPM is recorded, and only that view goes to
                        // succeed; with two views, the second would be left unused.
                        mLoadAdBase.ecpm = views.get(0).getECPM();
                    }
                    succeed(views.get(0));
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    // Events that arrive before onHulkAdSucceed has set source are dropped, since
                    // there is no source to notify yet.
                    if (source != null) {
                        source.notifyAdImpressed();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    if (source != null) {
                        source.notifyAdClicked();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    if (source != null) {
                        source.notifyAdDismissed();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    AdError error = GDTUnionInitializer.convertError(adError);
                    // Same conversion as the interstitial: 4001 maps to PLACEMENTID_EMPTY, and the
                    // raw "(4001,message)" is formatted with the tag.
                    fail(error, AdErrorFormatter.format(sourceTypeTag,
                            "(" + adError.getErrorCode() + "," + adError.getErrorMsg() + ")"));
                }
            });
            // Asks for one ad, matching the use of only the first view.
            expressAD.loadAD(1);
        }

        @Override
        public AdSource<NativeExpressADView> onHulkAdSucceed(NativeExpressADView view) {
            // Stored as well as returned, so the SDK listener above can reach it; a later success
            // on this loader overwrites it.
            source = new GDTUnionStaticNativeExpressAd(mContext, this, view);
            return source;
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

    static class GDTUnionStaticNativeExpressAd extends AdSource<NativeExpressADView> {
        private NativeExpressADView adView;

        GDTUnionStaticNativeExpressAd(Context context, AdLoaderBase<NativeExpressADView> loader, NativeExpressADView view) {
            super(context, loader, view);
            this.adView = view;
        }

        @Override
        public void onPrepare(AdContainer container, List<View> clickableViews) {
            // Reported before the checks, so a show call is recorded even when nothing is
            // attached.
            notifyCallShowAd();
            if (container == null || container.container == null || adView == null) {
                return;
            }
            // Index 0 is hidden and index 1 removed. For example, children [A, B] become [A
            // hidden], and then [A hidden, adView] once the view is added.
            if (container.container.getChildAt(0) != null) {
                container.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (container.container.getChildAt(1) != null) {
                container.container.removeViewAt(1);
            }
            // The container itself is forced visible before the ad goes in.
            container.container.setVisibility(View.VISIBLE);
            // An Android view can have only one parent, and addView throws if it still has one, so
            // the view is first detached from any earlier container.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.container.addView(adView, params);
            // Render is requested only after the view is attached; the loader's onRenderSuccess
            // and onRenderFail ignore the outcome.
            adView.render();
        }

        @Override
        public void onDestroy() {
            if (adView != null) {
                // Destroys the SDK view and clears the field, so a later onPrepare returns early.
                adView.destroy();
                adView = null;
            }
        }

        @Override
        public void setContentNative(NativeExpressADView view) {
            if (view != null) {
                // Falls back to image when the parameter object carries no ad type.
                AdType adType = mBaseAdParameter.adType != null ? mBaseAdParameter.adType : AdType.AD_TYPE_IMAGE;
                // Marks the source as unmuted and cacheable.
                new AdSource.Builder(this, mBaseAdParameter)
                        .setMuted(false)
                        .setCacheable(true)
                        .setAdType(adType)
                        .build();
            }
        }

        @Override
        public long getExpiredTime() {
            // 30 × 60 × 1000 = 1,800,000 ms, or thirty minutes; the L suffix makes the product a
            // long.
            return 30 * 60 * 1000L;
        }
    }
}
