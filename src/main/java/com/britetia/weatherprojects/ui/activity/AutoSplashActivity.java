/*
 * Shows a full-screen splash ad with a progress bar and finishes the screen when the ad ends,
 * fails or does not load in time. onContentViewCreated reads the timeout from RemoteConfig, starts
 * the load with requestAd and begins a 300 ms polling loop on the main-thread handler. The load
 * callbacks only set loadedAd or adLoadFailed. On each tick, updateProgress reads those fields and
 * either advances the bar, shows the ad or finishes. onDestroy releases both ad references and
 * drops any queued ticks.
 */
package com.britetia.weatherprojects.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.SdkOptions;
import reporter.AdError;
import reporter.AdEventListener;
import reporter.AdConfig;
import reporter.AdLogger;
import reporter.AdSlotTypes;
import reporter.Analytics;
import reporter.AppContextHolder;
import reporter.AutoSplashLifecycle;
import reporter.BaseBindingActivity;
import kotlin.jvm.internal.Intrinsics;
import reporter.RemoteConfig;
import reporter.ReportCallback2;
import reporter.SplashAd;
import reporter.ActivitySplashAutoBinding;
import reporter.CommonUtilKt;

public final class AutoSplashActivity extends BaseBindingActivity<ActivitySplashAutoBinding> {
    /**
     * pendingAd is the object created and loaded; loadedAd is the instance handed back on success,
     * and it is the one that gets shown.
     */
    private SplashAd pendingAd;
    private SplashAd loadedAd;
    private boolean adLoadFailed;
    /**
     * Milliseconds counted by the polling loop at 300 per tick, not a measured clock.
     */
    private float elapsedTime;
    private long timeoutMillis = 5000L;

    /**
     * Messages with what equal to 1 are the only ones handled, and each one means a progress tick.
     */
    private final Handler progressHandler;
    public Map<Integer, View> viewCache = (Map<Integer, View>) new LinkedHashMap();

    public AutoSplashActivity() {
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                if (msg.what == 1) {
                    updateProgress();
                }
            }
        };
    }

    @Override
    protected ActivitySplashAutoBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // 设置状态栏和导航栏透明
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparency)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .navigationBarColor(R.color.transparency)
                .statusBarDarkFont(true) // true 状态栏字体颜色为黑色 false 状态栏字体颜色为白色
                .init();
        ActivitySplashAutoBinding inflate = ActivitySplashAutoBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    protected void onContentViewCreated(ActivitySplashAutoBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        AutoSplashLifecycle.Companion.saveLastShowTime();
        // The remote value is in seconds with a default of 5, giving 5000 ms. It must be set
        // before requestAd, because requestAd passes timeoutMillis into the ad options.
        timeoutMillis = RemoteConfig.INSTANCE.getInt("YHrOoo2", 5) * 1000L;
        requestAd();
        // The first tick comes after 300 ms, and each tick schedules the next one until a terminal
        // case is reached.
        progressHandler.sendEmptyMessageDelayed(1, 300L);
        Analytics.trackEvent(
                "loading_page_show",
                null, null,
                "auto",
                null, null, null, null,
                null, null, null, null,
                null, null, null, null, null, 131062, null);
    }

    private void updateProgress() {
        // Stops the loop without rescheduling once the activity is no longer alive.
        if (!CommonUtilKt.isAlive(this)) return;

        float step = 300f;
        elapsedTime += step;

        // The timeout is checked before the failure and success fields, so an ad that is loaded by
        // this tick is still shown. With 5000 ms, the 17th tick (5100) is the first to pass, since
        // 16 ticks give only 4800.
        if (elapsedTime > timeoutMillis) {
            getBinding().processBar.setProgress(100);
            progressHandler.removeMessages(1);

            if (loadedAd != null) {
                AdLogger.log("Ad-Tag :splash load success timeout show");
                showAd();
            } else {
                Analytics.trackEvent("splash_ad_load_timeout", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                finish();
            }
            return;
        }

        // A failed load ends the screen on the next tick instead of waiting for the timeout.
        if (adLoadFailed) {
            getBinding().processBar.setProgress(100);
            progressHandler.removeMessages(1);
            finish();
            return;
        }

        // A successful load is shown on the next tick, up to 300 ms after the callback.
        if (loadedAd != null) {
            getBinding().processBar.setProgress(100);
            progressHandler.removeMessages(1);
            showAd();
            return;
        }

        // The share of the timeout that has elapsed, for example 900 / 5000 * 100 = 18 after three
        // ticks.
        int progress = (int)(elapsedTime / timeoutMillis * 100);
        getBinding().processBar.setProgress(progress);
        progressHandler.sendEmptyMessageDelayed(1, 300);
    }

    private void requestAd() {
        AdLogger.log("Ad-Tag :splash load start");
        // The load gets the same timeout as the progress loop.
        SdkOptions config = new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).setTimeout(timeoutMillis).build();
        pendingAd = new SplashAd(AppContextHolder.getContext(), "1270019700", config);
        if (pendingAd != null) {
            pendingAd.setLoadCallback(new ReportCallback2() {
                @Override
                public void onLoadSuccess(SplashAd ad, boolean b) {
                    Intrinsics.checkNotNullParameter(ad, "p0");
                    AdLogger.log("Ad-Tag :splash ad load success");
                    loadedAd = ad;
                }

                @Override
                public void onLoadError(AdError error) {
                    Intrinsics.checkNotNullParameter(error, "p0");
                    AdLogger.log(Intrinsics.stringPlus("Ad-Tag :splash ad load fail:", error));
                    adLoadFailed = true;
                }

                @Override
                public void onLoadStart(AdConfig info) {
                }

                @Override
                public void onLoadErrorWithConfig(AdError error, AdConfig info) {
                    Intrinsics.checkNotNullParameter(error, "p0");
                }
            });
        }
        if (pendingAd != null) {
            pendingAd.load();
        }
    }

    /**
     * Reached only from updateProgress after loadedAd was set. It makes the container visible,
     * shows the ad into it, and then registers the listener whose skip and time-over callbacks
     * close the screen.
     */
    private void showAd() {
        AdLogger.log("Ad-Tag :splash show");
        if (!CommonUtilKt.isAlive(this)) return;

        getBinding().splashContainer.setVisibility(View.VISIBLE);
        if (loadedAd != null) {
            loadedAd.show(getBinding().splashContainer);
        }

        if (loadedAd != null) {
            loadedAd.setEventListener(new AdEventListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdSkip() {
                    AdLogger.log("Ad-Tag :splash onAdSkip");
                    closeIfAlive();
                }

                @Override
                public void onAdTimeOver() {
                    AdLogger.log("Ad-Tag :splash onAdTimeOver");
                    closeIfAlive();
                }
            });
        }
    }

    /**
     * Finishes only while CommonUtilKt.isAlive reports true.
     */
    public final void closeIfAlive() {
        if (!CommonUtilKt.isAlive(this)) return;
        finish();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both ad objects and then removes queued ticks, so updateProgress cannot run
        // after destruction.
        if (pendingAd != null) {
            pendingAd.destroy();
        }
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View findCachedView(int id) {
        Map<Integer, View> viewMap = this.viewCache;
        View view = viewMap.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewMap.put(id, view);
            }
        }
        return view;
    }
}
