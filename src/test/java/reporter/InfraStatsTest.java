/*
 * Drives one ad click from report to upload: start the infra services, clear recorded uploads, run
 * StatInitTask, report an ad_click for app key app-slot-1, flush, then wait for and inspect the
 * upload that carries that key. The clear comes after start, so only uploads made from that point
 * on can match.
 */
package reporter;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.ReportStub;

/** Ad stats reach the collect stand-in as PacketEncoder packets once StatInitTask has run. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraStatsTest {

    /**
     * Returns the first recorded upload to u.backend.example whose text holds the marker, or null
     * if none does yet; uploads with null text are skipped.
     */
    private static ReportStub.Upload collected(String marker) {
        for (ReportStub.Upload u : ReportStub.received()) {
            if ("u.backend.example".equals(u.host) && u.text != null && u.text.contains(marker)) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void adEventsAreUploadedAsPacketsAfterStatInit() throws Exception {
        InfraStartSupport.start();
        ReportStub.clear();
        new StatInitTask().init(RuntimeEnvironment.getApplication());
        StatsReporter.report(new PayloadConfig.Builder().setAppKey("app-slot-1").setEvent(AdTypes.AdEvent.ad_click).build());
        StatsUploader.flush();
        InfraCrashTest.waitFor(() -> collected("app-slot-1") != null);
        ReportStub.Upload u = collected("app-slot-1");
        assertEquals("packet", u.format);
        assertEquals("/v6/c/u", u.path);
        assertTrue(u.text.contains("\"event_id\":84000000"));
        assertTrue(u.text.contains("\"event\":\"ad_click\""));
    }
}
