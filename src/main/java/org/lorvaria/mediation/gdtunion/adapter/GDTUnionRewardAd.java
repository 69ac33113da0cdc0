/*
 * Loads and shows one GDT reward video per request. loadAd waits for
 * GDTUnionInitializer.initialize, and only on success builds a GDTUnionStaticRewardAd and calls
 * load(). On failure the listener gets AD_SDK_NOT_INIT and no wrapper is created. The wrapper
 * builds the SDK object on the main thread and turns its listener callbacks into the base class's
 * succeed, fail and notify calls; the rewardAd field holds the latest wrapper for destroy().
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import java.lang.ref.WeakReference;
import java.util.Map;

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
import reporter.ReportType;
import reporter.RewardRequestParameter;

/**
 * Adapter that runs reward video requests through GDT's RewardVideoAD. A load starts only after
 * GDTUnionInitializer reports success; the ad is shown over the foreground activity.
 */
public class GDTUnionRewardAd extends BaseCustomNetWork<RewardRequestParameter, AdCallback2> {

    private GDTUnionStaticRewardAd rewardAd;

    @Override
    public void init(Context context) {
        super.init(context);
        // Only starts the initializer here; loadAd still goes through initialize and its callback
        // before any request is made.
        ComponentLocator.get(GDTUnionInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        // Catching Throwable around Class.forName means a missing SDK, including a linkage error,
        // yields false instead of crashing the caller.
        try {
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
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
                // The wrapper is built inside the callback, so no SDK object exists before
                // initialization has succeeded; each later load replaces the field, so destroy()
                // reaches only the latest wrapper.
                rewardAd = new GDTUnionStaticRewardAd(context, parameter, listener);
                rewardAd.load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "txr";
    }

    @Override
    public String getSourceTag() {
        return "tx";
    }

    static class GDTUnionStaticRewardAd extends BaseAdWrapper<RewardVideoAD> {
        /**
         * Bound to the main looper, so both SDK construction and showAD run on the UI thread
         * whatever thread calls onHulkAdLoad or show.
         */
        private final Handler uiHandler = new Handler(Looper.getMainLooper());
        private RewardVideoAD rewardVideoAD;
        /**
         * Set only by onADLoad; isAdLoaded also needs the SDK's own isValid check, so a loaded but
         * stale ad reads as not loaded.
         */
        private boolean loaded;

        GDTUnionStaticRewardAd(Context context, RewardRequestParameter parameter, AdCallback2 listener) {
            super(context, parameter, listener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_REWARD;
        }

        @Override
        public void setContentAd(RewardVideoAD ad) {
        }

        @Override
        public BaseAdWrapper<RewardVideoAD> onHulkAdSucceed(RewardVideoAD ad) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            // Posting defers construction, so rewardVideoAD is still null, and isAdLoaded false,
            // until this runnable runs on the main thread.
            uiHandler.post(() -> {
                rewardVideoAD = new RewardVideoAD(mContext, mPlacementId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        loaded = true;
                        // The eCPM is copied onto the request parameter before succeed, so it is
                        // already present when success is reported; with no parameter it is
                        // skipped.
                        if (mBaseAdParameter != null) {
                            mBaseAdParameter.ecpm = rewardVideoAD.getECPM();
                        }
                        succeed(rewardVideoAD);
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {
                        notifyAdDisplayed();
                    }

                    @Override
                    public void onADExpose() {
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Every onReward call reports a reward with a new ReportType; the map the
                        // SDK passes is not read.
                        notifyRewarded(new ReportType());
                    }

                    @Override
                    public void onADClick() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onVideoComplete() {
                        doOnVideoCompletion();
                    }

                    @Override
                    public void onADClose() {
                        notifyAdDismissed();
                    }

                    @Override
                    public void onError(com.qq.e.comm.util.AdError adError) {
                        AdError error = GDTUnionInitializer.convertError(adError);
                        // The detail is the SDK code and text in brackets given to the formatter
                        // with the source type tag, e.g. code 5004 with text "no ad" gives
                        // "(5004,no ad)".
                        fail(error, AdErrorFormatter.format(sourceTypeTag,
                                "(" + adError.getErrorCode() + "," + adError.getErrorMsg() + ")"));
                    }
                });
                rewardVideoAD.loadAD();
            });
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            return loaded && rewardVideoAD != null && rewardVideoAD.isValid();
        }

        @Override
        public void show() {
            uiHandler.post(() -> {
                // Rechecked on the main thread, so a call made before loading or after the ad went
                // invalid does nothing and reports nothing.
                if (!isAdLoaded()) {
                    return;
                }
                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                // The tracker gives a weak reference; both a missing reference and a collected
                // activity fail the show with ACTIVITY_EMPTY.
                if (activity == null || activity.get() == null) {
                    AdError error = new AdError(AdErrorCode.ACTIVITY_EMPTY.code, AdErrorCode.ACTIVITY_EMPTY.message);
                    fail(error, AdErrorCode.ACTIVITY_EMPTY.code);
                    return;
                }
                // The show call is reported before showAD, so it precedes any onADShow display
                // callback.
                notifyCallShowAd();
                rewardVideoAD.showAD(activity.get());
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
