/*
 * Loads a single GroMore draw ad and renders it into an app container. loadAd hands the request to
 * GroMoreNativeAdLoader, which needs both a loaded SDK config and a live foreground activity
 * before asking GMUnifiedDrawAd for one ad. The first returned ad becomes a GroMoreStaticNativeAd,
 * which sets the SDK listener, starts rendering, adds the rendered view once rendering succeeds,
 * and parses the pre-eCPM string for bidding. The adapter keeps no ad state itself, so its
 * destroy() has nothing to release.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;
import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.lang.ref.WeakReference;
import java.util.List;

import reporter.ActivityTracker;
import reporter.AdCallback2;
import reporter.AdContainer;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdLoaderBase;
import reporter.AdSource;
import reporter.AdType;
import reporter.AdType2;
import reporter.GroMoreInitializer;
import reporter.NativeRequestParameter;

/**
 * Adapter of GroMore native ads ("gmn"): one SDK-rendered ad, shown in the app's container.
 */
public class GroMoreNativeAd extends BaseCustomNetWork<NativeRequestParameter, AdCallback2> {

    @Override
    public void init(Context context) {
        super.init(context);
        // Starts the SDK when the adapter is set up; a request can still find the config not
        // loaded and fail.
        GroMoreInitializer.initialize(context);
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isSupport() {
        try {
            // Resolving the class is the whole test; any Throwable, such as a missing class,
            // returns false.
            return Class.forName("com.bytedance.msdk.api.v2.GMMediationAdSdk") != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter params, AdCallback2 listener) {
        new GroMoreNativeAdLoader(context, params, listener).load();
    }

    @Override
    public String getSourceParseTag() {
        return "gmn";
    }

    @Override
    public String getSourceTag() {
        return "gm";
    }

    static class GroMoreNativeAdLoader extends AdLoaderBase<GMDrawAd> {
        GroMoreNativeAdLoader(Context context, NativeRequestParameter params, AdCallback2 listener) {
            super(context, params, listener);
        }

        @Override
        public void onHulkAdLoad() {
            // When the config is not ready, initialization is started again and this request fails
            // at once with AD_SDK_NOT_INIT instead of waiting; a later request may find the config
            // loaded.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                GroMoreInitializer.initialize(mContext);
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                fail(error, error.code);
                return;
            }
            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
            // The SDK call needs a live activity from the tracker; a missing or collected one
            // fails the request with ACTIVITY_EMPTY.
            if (activity == null || activity.get() == null) {
                AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                fail(error, error.code);
                return;
            }
            // Asks for exactly one ad, which matches only the first list element being used below.
            new GMUnifiedDrawAd(activity.get(), placementId).loadAd(new GMAdSlotDraw.Builder().setAdCount(1).build(),
                    new GMDrawAdLoadCallback() {
                        @Override
                        public void onAdLoadSuccess(List<GMDrawAd> list) {
                            if (list == null || list.isEmpty()) {
                                AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                                fail(error, error.code);
                                return;
                            }
                            try {
                                // The pre-eCPM is a string; if it does not parse, including a null
                                // string, the exception is swallowed, mLoadAdBase.ecpm keeps
                                // whatever value it had, and the ad still succeeds.
                                mLoadAdBase.ecpm = Integer.parseInt(list.get(0).getShowEcpm().getPreEcpm());
                            } catch (NumberFormatException ignored) {
                            }
                            succeed(list.get(0));
                        }

                        @Override
                        public void onAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                            // Both the detail code and the reported reason carry the "gmn:" prefix
                            // beside the generic AD_LOAD_FAIL, e.g. SDK code 20001 becomes
                            // "gmn:20001".
                            fail(new AdError(AdErrorCode.AD_LOAD_FAIL.code, AdErrorCode.AD_LOAD_FAIL.message,
                                    "gmn:" + adError.code, adError.message), "gmn:" + adError.code);
                        }
                    });
        }

        @Override
        public AdSource<GMDrawAd> onHulkAdSucceed(GMDrawAd ad) {
            return new GroMoreStaticNativeAd(mContext, this, ad);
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

    static class GroMoreStaticNativeAd extends AdSource<GMDrawAd> {
        private GMDrawAd ad;

        GroMoreStaticNativeAd(Context context, AdLoaderBase<GMDrawAd> loader, GMDrawAd ad) {
            super(context, loader, ad);
            this.ad = ad;
        }

        @Override
        public void onPrepare(final AdContainer container, List<View> clickableViews) {
            // Reported before the null checks, so the show call is recorded even when there is
            // nothing to render into.
            notifyCallShowAd();
            if (container == null || container.container == null || ad == null) {
                return;
            }
            ad.setDrawAdListener(new GMDrawExpressAdListener() {
                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure is reported through the impression call that takes the SDK
                    // code and message.
                    notifyAdImpressed(code, msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    View view = ad == null ? null : ad.getExpressView();
                    // Android throws when adding a view that already has a parent, so an attached
                    // express view is left where it is; otherwise the container is cleared and the
                    // view fills its width at its natural height.
                    if (view != null && view.getParent() == null) {
                        container.container.removeAllViews();
                        container.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
            // Rendering starts only after the listener is set, so its render callbacks reach the
            // code above.
            ad.render();
        }

        @Override
        public void onDestroy() {
            if (ad != null) {
                // Nulling after destroy makes a repeated onDestroy a no-op and makes
                // getBiddingECPM return absent.
                ad.destroy();
                ad = null;
            }
        }

        @Override
        public void setContentNative(GMDrawAd sdkAd) {
            if (sdkAd != null) {
                new AdSource.Builder(this, mBaseAdParameter)
                        .setNative(true)
                        .setAdType(AdType.AD_TYPE_VIDEO)
                        .setTitle(sdkAd.getTitle())
                        .setText(sdkAd.getDescription())
                        .setIconUrl(sdkAd.getIconUrl())
                        .setMainImageUrl(sdkAd.getImageUrl())
                        .build();
            }
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            if (ad == null) {
                return Optional.absent();
            }
            try {
                // Example: a pre-eCPM of "150" gives Optional.of(150); a non-numeric value such as
                // "abc" gives absent.
                return Optional.of(Integer.parseInt(ad.getShowEcpm().getPreEcpm()));
            } catch (NumberFormatException e) {
                return Optional.absent();
            }
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
