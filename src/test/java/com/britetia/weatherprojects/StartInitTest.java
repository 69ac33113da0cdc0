/*
 * Checks the start path under StubRunner. The application must be an App that is also WeatherApp's
 * global context, and OdinInitTask and SupportInitTask must run at start. The consent-gated tasks
 * must run only after the privacy agreement is saved and AppInitializer.init is called again.
 */
package com.britetia.weatherprojects;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import reporter.AdInitTask;
import reporter.AppInitializer;
import reporter.BuglyInitTask;
import reporter.InitPushTask;
import reporter.InitTask;
import reporter.InitTaskManager;
import reporter.LocationModule;
import reporter.OdinInitTask;
import reporter.PrivacyStore;
import reporter.StatInitTask;
import reporter.SupportInitTask;
import reporter.TradeModuleInit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: App hands over to WeatherApp, which registers and starts the init tasks. */
@RunWith(StubRunner.class)
public class StartInitTest {

    /**
     * The six tasks expected to wait for consent. The two that run without consent are left out.
     */
    private static final Class<?>[] GATED = {TradeModuleInit.class, AdInitTask.class, InitPushTask.class,
            BuglyInitTask.class, StatInitTask.class, LocationModule.class};

    @Test
    public void appStartsWeatherAppAndRunsTheTasksThatNeedNoConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling the main looper first runs the work the start posted there, so hasRun reflects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app instanceof App);
        assertSame(app, WeatherApp.Companion.getGlobalContext());
        assertTrue(InitTaskManager.hasRun(OdinInitTask.class));
        assertTrue(InitTaskManager.hasRun(SupportInitTask.class));
    }

    @Test
    public void consentGatedTasksWaitUntilThePolicyIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> task : GATED) {
            assertFalse(task.getSimpleName(), InitTaskManager.hasRun(task.asSubclass(InitTask.class)));
        }
        // The test does not rely on saving the agreement alone: init is called again and the
        // looper idled before every gated task is expected to have run.
        PrivacyStore.saveAgreed();
        AppInitializer.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<?> task : GATED) {
            assertTrue(task.getSimpleName(), InitTaskManager.hasRun(task.asSubclass(InitTask.class)));
        }
    }
}
