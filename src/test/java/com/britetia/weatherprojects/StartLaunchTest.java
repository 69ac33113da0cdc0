package com.britetia.weatherprojects;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.britetia.weatherprojects.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import reporter.InitTaskManager;
import reporter.LocationModule;
import reporter.PrivacyStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch flow from the launcher, SplashActivity. */
@RunWith(StubRunner.class)
public class StartLaunchTest {

    private static SplashActivity openSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shown(SplashActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstRunShowsThePrivacyPageAndAgreeGoesOn() {
        SplashActivity activity = openSplash();
        assertTrue(shown(activity, R.id.cl_privacy));
        assertFalse(InitTaskManager.hasRun(LocationModule.class));

        activity.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(PrivacyStore.isAgreed());
        assertTrue(InitTaskManager.hasRun(LocationModule.class));
        assertFalse(shown(activity, R.id.cl_privacy));
        assertTrue(shown(activity, R.id.cl_splash));
    }

    @Test
    public void refuseSavesTheAnswerAndCloses() {
        SplashActivity activity = openSplash();
        activity.findViewById(R.id.tv_give_up).performClick();
        assertFalse(PrivacyStore.isAgreed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartSkipsThePrivacyPage() {
        PrivacyStore.saveAgreed();
        SplashActivity activity = openSplash();
        assertFalse(shown(activity, R.id.cl_privacy));
        assertTrue(shown(activity, R.id.cl_splash));
    }
}
