/*
 * Exercises the crash handling that CrashSdk.init installs, in three cases. An uncaught exception
 * goes to the debug upload screen and is then uploaded. A second crash a few seconds after the
 * last one is only counted. A handleThrowable report goes through CrashRecoveryService and is
 * followed by a cooldown. The waitFor and lastUpload helpers are shared with the other Infra
 * tests. Before each test, newProcess resets CrashHandler's initialized flag by reflection,
 * installs the handler again with CrashReportConfig, runs the main looper and clears recorded
 * uploads, so each test starts with an empty upload list.
 */
package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.StubRunner;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.ReportStub;

/** Crash capture as WeatherApp.onCreate installs it (CrashSdk.init), with the report stand-in. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraCrashTest {

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s, idling the main looper each round so
     * posted work runs; on timeout it returns quietly and the caller's assertions report the
     * failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Walks all uploads in order and keeps the last one whose host matches; null when none does.
     */
    static ReportStub.Upload lastUpload(String host) {
        ReportStub.Upload last = null;
        for (ReportStub.Upload u : ReportStub.received()) {
            if (u.host.equals(host)) {
                last = u;
            }
        }
        return last;
    }

    /**
     * WeatherApp.onCreate installs the handler once per process; the test sandbox keeps statics
     * between tests, so each test installs it again as a new process would.
     */
    @Before
    public void newProcess() throws Exception {
        InfraStartSupport.start();
        // Resetting the static flag lets init install the handler again.
        Field initialized = CrashHandler.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // The config's constructor is reached by reflection, then made accessible before it is
        // called.
        Constructor<?> config = Class.forName("com.britetia.weatherprojects.CrashReportConfig").getDeclaredConstructor();
        config.setAccessible(true);
        CrashSdk.init(RuntimeEnvironment.getApplication(), (CrashReporter) config.newInstance());
        // Runs whatever init posted to the main thread before the uploads are cleared, so its
        // uploads are not counted by the tests.
        shadowOf(Looper.getMainLooper()).idle();
        ReportStub.clear();
    }

    @Test
    public void uncaughtCrashIsCollectedAndUploadedFromTheDebugUploadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Calls the installed default handler directly, as the runtime would for an uncaught
        // exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // CrashReportConfig is a debug config, so the report goes to the upload screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashUploadActivity.class.getName(), intent.getComponent().getClassName());
        UploadBean bean = intent.getParcelableExtra("upload_bean");
        assertEquals("normal", bean.level);
        assertTrue(bean.report.getMemoryStore().getValue("STACK_TRACE").contains("boom"));
        // The handler ends by killing its own process; Robolectric records the kill instead of
        // ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        CrashUploadActivity activity = Robolectric.buildActivity(CrashUploadActivity.class, intent).setup().get();
        // The content root's first child is a LinearLayout, and that layout's first child is the
        // upload button.
        LinearLayout root = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Button upload = (Button) root.getChildAt(0);
        assertEquals("Upload", upload.getText().toString());
        upload.performClick();
        // The upload runs off the main thread, so the test polls for it.
        waitFor(() -> lastUpload("crash.backend.example") != null);
        ReportStub.Upload u = lastUpload("crash.backend.example");
        assertEquals("zip", u.format);
        // The level chosen for the report travels in the query, and the zipped text holds the
        // stack trace and an ActivityTrace entry.
        assertTrue(u.query.contains("level=normal"));
        assertTrue(u.text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(u.text.contains("ActivityTrace="));
    }

    @Test
    public void aCrashWithin10sOfTheLastOneExitsWithoutAReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A last crash time 5 s ago falls inside the 10 s window.
        PrefsHelper2.saveCrashTime(app, System.currentTimeMillis() - 5000);

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("again"));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The frequent-crash counter is keyed by process name and stands at 1 after this crash.
        assertEquals(1, PrefsHelper2.getInt4(app, "crash_frequent_count_" + DeviceInfo.getProcessName(), 0));
    }

    @Test
    public void reportThrowableFilesASilentReportThroughTheServiceThenCoolsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // A handled throwable opens no screen; it is filed through a started service.
        CrashSdk.handleThrowable(new RuntimeException("manual"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(CrashRecoveryService.class.getName(), started[0].getComponent().getClassName());
        // Robolectric only records started services, so the test creates the service and delivers
        // the start command itself.
        Robolectric.buildService(CrashRecoveryService.class, started[0]).create().startCommand(0, 1);
        waitFor(() -> lastUpload("crash.backend.example") != null);
        ReportStub.Upload u = lastUpload("crash.backend.example");
        assertTrue(u.query.contains("level=silent"));
        assertTrue(u.text.contains("java.lang.RuntimeException: manual"));

        // The 20 s cooldown drops the next manual report.
        waitFor(() -> !PrefsHelper2.isThrottleOpen(app));
        CrashSdk.handleThrowable(new RuntimeException("dropped"));
        // Gives handleThrowable's background work time to start a service if it were going to.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
