/*
 * Loads one Pangolin express interstitial, then renders it and shows it over the foreground
 * activity when asked. loadAd waits for the PangolinInitializer from ComponentLocator, then
 * creates and loads a PangolinStaticInterstitialExpressAd kept in expressAd; destroy forwards to
 * that wrapper. The wrapper posts both the load request and show to the main thread. It keeps the
 * loaded ad in its own field, and its shown flag makes isAdLoaded false once a show call gets past
 * its checks. show sets the interaction listener and calls render, and showInteractionExpressAd
 * runs only in the render-success callback.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.PangolinInitializer;

import reporter.ActivityTracker;
import reporter.AdCallback2;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdType2;
import reporter.BaseAdWrapper;
import reporter.ComponentLocator;
import reporter.Initializer;
import reporter.RewardRequestParameter;

/**
 * Adapter for Pangolin's express interstitial: loaded, rendered, then shown over the foreground
 * activity.
 */
public class PangolinInterstitialExpressAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    /**
     * Replaced on every successful initialization in loadAd, so destroy reaches only the latest
     * wrapper.
     */
    private PangolinStaticInterstitialExpressAd expressAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(PangolinInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // Before any wrapper exists, destroy does nothing.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // The SDK class is looked up by name; any Throwable means the adapter is unsupported.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter parameter, final AdCallback2 listener) {
        ComponentLocator.get(PangolinInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // The wrapper is created and stored only after the initializer reports success.
                expressAd = new PangolinStaticInterstitialExpressAd(context, parameter, listener);
                expressAd.load();
            }

            @Override
            public void onFailure() {
                // A failed initialization goes to the listener as AD_SDK_NOT_INIT, and no wrapper
                // is created.
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "plie";
    }

    @Override
    public String getSourceTag() {
        return "pl";
    }

    static class PangolinStaticInterstitialExpressAd extends BaseAdWrapper<TTNativeExpressAd> {
        /**
         * Main-looper handler: the SDK load request and the whole show sequence are posted to it,
         * so they run on the UI thread whatever thread calls load or show.
         */
        private final Handler uiHandler = new Handler(Looper.getMainLooper());
        private TTNativeExpressAd ad;
        /**
         * Becomes true when show passes its checks and is never reset, so isAdLoaded stays false
         * from then on.
         */
        private boolean shown;

        PangolinStaticInterstitialExpressAd(Context context, RewardRequestParameter parameter, AdCallback2 listener) {
            super(context, parameter, listener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public void setContentAd(TTNativeExpressAd ad) {
        }

        @Override
        public BaseAdWrapper<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd ad) {
            // The wrapper itself stands for the loaded ad; the SDK object lives in the ad field.
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            uiHandler.post(() -> {
                TTAdManager manager = TTAdSdk.getAdManager();
                // Without a manager the SDK is not ready, and the load fails with AD_SDK_NOT_INIT.
                if (manager == null) {
                    AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                    fail(error, error.code);
                    return;
                }
                // One ad, with a 300 by 300 accepted express size; mPlacementId is the code id.
                AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).setAdCount(1)
                        .setExpressViewAcceptedSize(300, 300).build();
                manager.createAdNative(mContext).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The SDK code is mapped by convertError, and the raw code and message are
                        // kept in the formatted string.
                        AdError error = PangolinInitializer.convertError(code, message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + message + ")"));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list ends the load as NETWORK_NO_FILL.
                        if (ads == null || ads.isEmpty()) {
                            AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                            fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + error.message + ")"));
                            return;
                        }
                        ad = ads.get(0);
                        // The ecpm is written only when there is a request parameter; price()
                        // gives 0 when there is no numeric "price" entry.
                        if (mBaseAdParameter != null) {
                            mBaseAdParameter.ecpm = PangolinInitializer.price(ad.getMediaExtraInfo());
                        }
                        succeed(ad);
                    }
                });
            });
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // True only between a load that filled and the first show call that passes its checks.
            return ad != null && !shown;
        }

        @Override
        public void show() {
            uiHandler.post(() -> {
                // Calling show before a load or after an earlier show returns without reporting
                // anything.
                if (!isAdLoaded()) {
                    return;
                }
                // The tracker's reference can be empty; the ad then fails with ACTIVITY_EMPTY
                // instead of being shown.
                Activity activity = ActivityTracker.getInstance().getActivity().get();
                if (activity == null) {
                    AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                    fail(error, AdErrorCode.ACTIVITY_EMPTY.code);
                    return;
                }
                // Set before rendering starts, so a second show call posted while rendering is
                // still running also returns early.
                shown = true;
                // The ad is shown once it is rendered.
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is reported as a failure, with the code mapped by
                        // convertError.
                        AdError error = PangolinInitializer.convertError(code, msg);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + msg + ")"));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The show call is reported, and the ad displayed, only after rendering
                        // succeeds, using the activity captured when show ran.
                        notifyCallShowAd();
                        ad.showInteractionExpressAd(activity);
                    }
                });
                ad.render();
            });
        }

        @Override
        public void onHulkAdDestroy() {
            // Releases the SDK ad if one was loaded.
            if (ad != null) {
                ad.destroy();
            }
        }
    }
}
