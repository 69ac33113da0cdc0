/*
 * Tests what SdkFacade.init starts through SdkInitializer. An OAID read in the background ends up
 * in DeviceIdentifiers. A forwarded scene makes a /v1/strategy request whose answer is stored in
 * ActionState, until a success-count cap stops further requests. strategyRequests counts uploads
 * by path and scene, and setSuccessCount writes ReportTask2's static successCount. Each test
 * resets SdkInitializer's initialized flag so init runs again.
 */
package reporter;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import stubs.ReportStub;

/** The activation SDK as SdkFacade starts it: a watcher's scene runs the strategy request. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraSdkTest {

    private static int strategyRequests(String scene) {
        int n = 0;
        for (ReportStub.Upload u : ReportStub.received()) {
            if ("/v1/strategy".equals(u.path) && u.text.contains("\"scene\":\"" + scene + "\"")) {
                n++;
            }
        }
        return n;
    }

    private static void setSuccessCount(int value) throws Exception {
        Field f = ReportTask2.class.getDeclaredField("successCount");
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void theBackgroundInitKeepsTheOaidTheHelperGivesForTheAdReports() throws Exception {
        InfraStartSupport.start();
        // Cleared so the wait below passes only once init stores a value.
        DeviceIdentifiers.setOaid(null);
        // The OAID that init reads comes from this property, which is cleared in finally.
        System.setProperty("stubs.oaid", "oaid-7");
        try {
            Field initialized = SdkInitializer.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            // SdkInitializer is a kept singleton; resetting its flag lets init run again.
            initialized.set(SdkInitializer.getInstance(), false);
            SdkFacade.init();
            Field kept = DeviceIdentifiers.class.getDeclaredField("oaid");
            kept.setAccessible(true);
            // setAccessible was called, so IllegalAccessException is not expected; wrapping it
            // keeps the lambda a BooleanSupplier.
            InfraCrashTest.waitFor(() -> {
                try {
                    return kept.get(null) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            System.clearProperty("stubs.oaid");
        }
        // IdHolder's OaidProvider read it in the background; the ad reports' oaid_s keeps it.
        assertEquals("oaid-7", DeviceIdentifiers.getOaid());
    }

    @Test
    public void aForcedSceneRunsTheStrategyRequestAndStoresTheAnswerUntilTheCap() throws Exception {
        InfraStartSupport.start();
        ReportStub.clear();
        // Starting from zero keeps the cap out of reach for the first request.
        setSuccessCount(0);
        PrivacyStore.saveAgreed();
        // SdkInitializer starts once per process; the test sandbox keeps it between tests.
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(SdkInitializer.getInstance(), false);
        SdkFacade.init();
        Field receiver = SdkInitializer.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Polls until init has set the receiver, so the forwarded event reaches a started
        // instance.
        InfraCrashTest.waitFor(() -> {
            try {
                return receiver.get(SdkInitializer.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(receiver.get(SdkInitializer.getInstance()));

        SdkInitializer.getInstance().forwardEvent("device");
        // hasPrimaryChannel turns true once the strategy answer is stored.
        InfraCrashTest.waitFor(ActionState::hasPrimaryChannel);
        int requests = strategyRequests("device");
        assertTrue(requests >= 1);
        // The answer leaves nrf_act_state at 2 and a first time recorded.
        assertEquals(2L, ActionState.get("nrf_act_state", 0L));
        assertTrue(ActionState.getFirstTime() > 0);
        assertTrue(ActionState.hasPrimaryChannel());

        // After 30 successful requests in a process, scenes no longer reach the server.
        setSuccessCount(30);
        // Lets requests already in flight land before the count is taken.
        Thread.sleep(500);
        requests = strategyRequests("device");
        // Runs the task on this thread with the count at the cap; no new request is made.
        new ReportTask2("device", true).run();
        assertEquals(requests, strategyRequests("device"));
    }
}
