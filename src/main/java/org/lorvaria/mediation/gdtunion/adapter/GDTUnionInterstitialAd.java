/*
 * Loads and shows a GDT unified interstitial once the shared GDT initializer is ready. The inner
 * wrapper posts both load and show to the main thread. The load reads the foreground activity from
 * ActivityTracker and builds the SDK ad on it; the SDK listener then records eCPM, reports success
 * or a converted error, and forwards open, click and close. show re-checks on the main thread that
 * the ad is loaded and still valid before asking the SDK to show it.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTUnionInitializer;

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
 * Adapter for GDT's UnifiedInterstitialAD. GDT binds the ad to an activity when it loads, so the
 * load needs the foreground activity and the ad is shown over it.
 */
public class GDTUnionInterstitialAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    /**
     * Latest wrapper, replaced on every successful initializer callback.
     */
    private GDTUnionStaticInterstitialAd interstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(GDTUnionInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Only whether the class loads matters. Any Throwable, including linkage errors, means
            // unsupported.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final RewardRequestParameter parameter, final AdCallback2 listener) {
        ComponentLocator.get(GDTUnionInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                interstitialAd = new GDTUnionStaticInterstitialAd(context, parameter, listener);
                interstitialAd.load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "tx1";
    }

    @Override
    public String getSourceTag() {
        return "tx";
    }

    static class GDTUnionStaticInterstitialAd extends BaseAdWrapper<UnifiedInterstitialAD> {
        /**
         * Bound to the main looper, so SDK construction and show run on the UI thread whatever
         * thread calls load or show.
         */
        private final Handler uiHandler = new Handler(Looper.getMainLooper());
        private UnifiedInterstitialAD interstitialAD;
        private boolean loaded;

        GDTUnionStaticInterstitialAd(Context context, RewardRequestParameter parameter, AdCallback2 listener) {
            super(context, parameter, listener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        @Override
        public void setContentAd(UnifiedInterstitialAD ad) {
        }

        @Override
        public BaseAdWrapper<UnifiedInterstitialAD> onHulkAdSucceed(UnifiedInterstitialAD ad) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            uiHandler.post(() -> {
                // Read inside the posted task, so this is the activity in front when the task
                // runs, not when load was called.
                Activity activity = ActivityTracker.getInstance().getActivity().get();
                if (activity == null) {
                    AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                    // ACTIVITY_EMPTY's code doubles as the second argument to fail.
                    fail(error, AdErrorCode.ACTIVITY_EMPTY.code);
                    return;
                }
                interstitialAD = new UnifiedInterstitialAD(activity, mPlacementId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        loaded = true;
                        if (mBaseAdParameter != null) {
                            // The SDK returns eCPM as an int, copied as is whenever a parameter
                            // object exists.
                            mBaseAdParameter.ecpm = interstitialAD.getECPM();
                        }
                        succeed(interstitialAD);
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {
                        // convertError maps GDT codes: 5004 becomes NETWORK_NO_FILL, while the
                        // detail text keeps the raw "(5004,message)" prefixed by the tag.
                        AdError error = GDTUnionInitializer.convertError(adError);
                        fail(error, AdErrorFormatter.format(sourceTypeTag,
                                "(" + adError.getErrorCode() + "," + adError.getErrorMsg() + ")"));
                    }

                    @Override
                    public void onADOpened() {
                        // The opened callback, not exposure, marks the ad as displayed;
                        // onADExposure is ignored.
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderFail() {
                    }
                });
                // Runs inside the posted task after the listener is attached, so the request
                // starts on the main thread.
                interstitialAD.loadAD();
            });
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // All three checks must hold. loaded is only ever set to true, so once the ad exists,
            // the SDK's isValid decides.
            return loaded && interstitialAD != null && interstitialAD.isValid();
        }

        @Override
        public void show() {
            uiHandler.post(() -> {
                // Checked again inside the task, since the ad may have become invalid or been
                // destroyed between posting and running.
                if (!isAdLoaded()) {
                    return;
                }
                notifyCallShowAd();
                interstitialAD.show();
            });
        }

        @Override
        public void onHulkAdDestroy() {
            if (interstitialAD != null) {
                // Releases the SDK ad if one was created; when the activity was missing at load
                // time, none exists.
                interstitialAD.destroy();
            }
        }
    }
}
