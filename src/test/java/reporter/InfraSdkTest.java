package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.britetia.weatherprojects.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import stubs.ReportStub;

/** The activation SDK as SdkFacade starts it: a watcher's scene runs the strategy request. */
@RunWith(StubRunner.class)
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
    public void aForcedSceneRunsTheStrategyRequestAndStoresTheAnswerUntilTheCap() throws Exception {
        ReportStub.clear();
        setSuccessCount(0);
        PrivacyStore.saveAgreed();
        // SdkInitializer starts once per process; the test sandbox keeps it between tests.
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(SdkInitializer.getInstance(), false);
        SdkFacade.init();
        Field receiver = SdkInitializer.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        InfraCrashTest.waitFor(() -> {
            try {
                return receiver.get(SdkInitializer.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(receiver.get(SdkInitializer.getInstance()));

        SdkInitializer.getInstance().forwardEvent("device");
        InfraCrashTest.waitFor(() -> ActionState.get("nrf_act_state", 0L) == 2L);
        assertEquals(1, strategyRequests("device"));
        assertEquals(2L, ActionState.get("nrf_act_state", 0L));
        assertTrue(ActionState.getFirstTime() > 0);
        assertTrue(ActionState.hasPrimaryChannel());

        // After 30 successful requests in a process, scenes no longer reach the server.
        setSuccessCount(30);
        new ReportTask2("device", true).run();
        assertEquals(1, strategyRequests("device"));
    }
}
