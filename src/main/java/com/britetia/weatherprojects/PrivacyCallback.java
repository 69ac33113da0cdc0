package com.britetia.weatherprojects;

import android.app.Activity;
import android.content.Context;

import com.britetia.weatherprojects.ui.activity.GuideActivity;
import com.britetia.weatherprojects.ui.activity.H5Activity;
import com.britetia.weatherprojects.ui.activity.SplashActivity;

import reporter.InitTaskManager;
import reporter.PrivacyStore;
import reporter.RemoteConfig;
import reporter.SdkFacade;
import reporter.TraceLog;

public final class PrivacyCallback implements InitTaskManager.Callback {
    /**
     * The same array is returned by getPages on every call, so callers share it.
     */
    private final Class<? extends Activity>[] pages = new Class[]{SplashActivity.class, H5Activity.class, GuideActivity.class};

    PrivacyCallback() {
    }

    @Override
    public boolean isAgreed() {
        return PrivacyStore.isAgreed();
    }

    @Override
    public Class<? extends Activity>[] getPages() {
        return this.pages;
    }

    /**
     * Exceptions from release or setTimeout are ignored, so agreement handling never throws back
     * to InitTaskManager.
     */
    @Override
    public void onUserAgree() {
        TraceLog.trace("WeatherApp: onUserAgreePrivacyProtocol");
        try {
            SdkFacade.release();
            RemoteConfig.instance.setTimeout(10000L);
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing when the context becomes ready.
     */
    @Override
    public void onContextReady(Context context) {
    }
}
