/*
 * Loads one Pangolin full-screen video and shows it as an interstitial over the foreground
 * activity. loadAd waits for the PangolinInitializer from ComponentLocator, then creates and loads
 * a PangolinStaticInterstitialVideoAd kept in videoAd; destroy forwards to it. The wrapper posts
 * the load request and show to the main thread and keeps the loaded video in its own field. The
 * shown flag makes later show calls return early. SDK show, click, close and completion events are
 * forwarded to the wrapper's notify and completion callbacks.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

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
 * Adapter for Pangolin full-screen video used as an interstitial; shown over the foreground
 * activity.
 */
public class PangolinInterstitialVideoAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    /**
     * Replaced on each successful initialization, so destroy reaches only the latest wrapper.
     */
    private PangolinStaticInterstitialVideoAd videoAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(PangolinInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // When no wrapper has been created yet, destroy does nothing.
        if (videoAd != null) {
            videoAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        // Any Throwable while looking up the SDK class means the adapter reports itself
        // unsupported.
        try {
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
                // The wrapper is created and its load started only once the initializer reports
                // success.
                videoAd = new PangolinStaticInterstitialVideoAd(context, parameter, listener);
                videoAd.load();
            }

            @Override
            public void onFailure() {
                // A failed initialization reaches the listener as AD_SDK_NOT_INIT, and no wrapper
                // is created.
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "plfv";
    }

    @Override
    public String getSourceTag() {
        return "pl";
    }

    static class PangolinStaticInterstitialVideoAd extends BaseAdWrapper<TTFullScreenVideoAd> {
        /**
         * Main-looper handler, so the SDK load request and the show sequence run on the UI thread.
         */
        private final Handler uiHandler = new Handler(Looper.getMainLooper());
        private TTFullScreenVideoAd videoAd;
        /**
         * Set by the first show call that passes its checks and never reset, which keeps
         * isAdLoaded false afterwards.
         */
        private boolean shown;

        PangolinStaticInterstitialVideoAd(Context context, RewardRequestParameter parameter, AdCallback2 listener) {
            super(context, parameter, listener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public void setContentAd(TTFullScreenVideoAd ad) {
        }

        @Override
        public BaseAdWrapper<TTFullScreenVideoAd> onHulkAdSucceed(TTFullScreenVideoAd ad) {
            // The wrapper itself is the loaded ad; the SDK video is held in videoAd.
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            uiHandler.post(() -> {
                TTAdManager manager = TTAdSdk.getAdManager();
                if (manager == null) {
                    AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                    fail(error, error.code);
                    return;
                }
                // Only the code id is set, taken from mPlacementId; no size or ad count is given.
                AdSlot slot = new AdSlot.Builder().setCodeId(mPlacementId).build();
                manager.createAdNative(mContext).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // convertError maps the SDK code, for example 20001 to NETWORK_NO_FILL,
                        // while the formatted string keeps the raw pair.
                        AdError error = PangolinInitializer.convertError(code, message);
                        fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + code + "," + message + ")"));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // Stored before succeed, which makes isAdLoaded true until the first show.
                        videoAd = ad;
                        if (mBaseAdParameter != null) {
                            // Written only when a request parameter exists; price() gives 0 when
                            // there is no numeric "price" entry.
                            mBaseAdParameter.ecpm = PangolinInitializer.price(ad.getMediaExtraInfo());
                        }
                        succeed(ad);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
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
            return videoAd != null && !shown;
        }

        @Override
        public void show() {
            uiHandler.post(() -> {
                // Before a load or after a show, this returns silently.
                if (!isAdLoaded()) {
                    return;
                }
                // With no tracked activity, the show fails with ACTIVITY_EMPTY.
                Activity activity = ActivityTracker.getInstance().getActivity().get();
                if (activity == null) {
                    AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                    fail(error, AdErrorCode.ACTIVITY_EMPTY.code);
                    return;
                }
                // The listener is set before showFullScreenVideoAd, so the SDK's show, bar-click,
                // close and completion events reach the wrapper.
                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onVideoComplete() {
                        // A finished video is reported through doOnVideoCompletion, which
                        // isVideoCompletionCallbackSupported below declares as supported.
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Marked shown and the show call reported before the SDK call, so any show call
                // posted later returns early.
                shown = true;
                notifyCallShowAd();
                videoAd.showFullScreenVideoAd(activity);
            });
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }
    }
}
