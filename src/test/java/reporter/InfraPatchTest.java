/*
 * Covers PatchManager in three cases: the rate limit on scheduleCheck, a patch named in
 * tinker.prop that is downloaded and handed to Tinker's patch service when its MD5 matches, and
 * the limit on retries when it never does. patchFile works out where a download lands from the
 * configured URL. runCheck posts the check message directly and runs the handler's own looper.
 * Each test calls InfraStartSupport.start first so the config files are fetched.
 */
package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.StubRunner;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import stubs.PatchStub;

/** Hot patch: tinker.prop from the remote-config stand-in, the patch from the patch stand-in. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraPatchTest {

    /**
     * Downloads land in files/tpf under FileHasher.hash of the URL, so a different URL maps to a
     * different file.
     */
    private static File patchFile(Application app) {
        String url = AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".url", null);
        return new File(new File(app.getFilesDir(), "tpf"), FileHasher.hash(url));
    }

    private static void runCheck() throws Exception {
        // Posts message 2, the same code scheduleCheck posts, without its time check.
        PatchManager.getInstance().handler.sendEmptyMessage(2);
        // The handler has its own looper, so idling the main looper would not run the check.
        shadowOf(PatchManager.getInstance().handler.getLooper()).idle();
    }

    @Test
    public void checksRunAtMostOnceIn10Minutes() throws Exception {
        InfraStartSupport.start();
        PatchManager manager = PatchManager.getInstance();
        Field last = PatchManager.class.getDeclaredField("lastCheckTime");
        last.setAccessible(true);
        // Zeroing lastCheckTime makes the first scheduleCheck pass, whatever check ran during
        // start.
        last.set(manager, 0L);
        manager.scheduleCheck();
        assertTrue(manager.handler.hasMessages(2));
        // Removing the message means any message found later was posted by a new call.
        manager.handler.removeMessages(2);

        // This call comes right after the first, inside the window, so nothing is posted.
        manager.scheduleCheck();
        assertFalse(manager.handler.hasMessages(2));
        // Moving Robolectric's clock on by 10 minutes reaches the limit, so the next call posts
        // again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        manager.scheduleCheck();
        assertTrue(manager.handler.hasMessages(2));
        manager.handler.removeMessages(2);
    }

    @Test
    public void aPatchWithTheConfiguredMd5IsDownloadedAndHandedToTinker() throws Exception {
        Application app = InfraStartSupport.start();
        // The md5 arrives with tinker.prop from the start fetch.
        InfraCrashTest.waitFor(() -> AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".md5", null) != null);
        String md5 = AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".md5", null);
        // The app's Tinker, as WeatherApp would install it with Tinker's default parts (flags 15 as App).
        // The loader's result of a start without a patch: no patch directory yet.
        Intent loaderResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loaderResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        ApplicationLike like = new ApplicationLike(app, 15, false, 0, 0, loaderResult) {
        };
        // Tinker stays installed in this JVM's statics, so it is built only once across tests.
        if (!Tinker.isTinkerInstalled()) {
            TinkerHelper.build(like, new DefaultLoadReporter(app), new DefaultPatchListener(app), new DefaultPatchReporter(app),
                    DefaultTinkerResultService.class, new UpgradePatch());
        }
        // PatchManager hands downloaded patches to Tinker through this object.
        PatchManager.getInstance().applicationLike = like;

        runCheck();
        File patch = patchFile(app);
        // Waits for two things: the download's MD5 equals the configured one, and the patch
        // service has been started.
        InfraCrashTest.waitFor(() -> md5.equals(FileHasher.md5(patch)) && shadowOf(app).getAllStartedServices().stream()
                .anyMatch(s -> TinkerPatchService.class.getName().equals(s.getComponent().getClassName())));
        assertEquals(md5, FileHasher.md5(patch));
        // Tinker's listener starts its patch service (after its foreground keeper) with the file.
        String handed = null;
        // Drains every recorded service start and keeps the patch path from the last
        // TinkerPatchService intent.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(TinkerPatchService.class.getName())) {
                handed = TinkerPatchService.getPatchPathExtra(service);
            }
        }
        assertEquals(patch.getAbsolutePath(), handed);
    }

    @Test
    public void aPatchWhoseMd5DoesNotMatchIsRefusedAfterThreeTries() throws Exception {
        Application app = InfraStartSupport.start();
        InfraCrashTest.waitFor(() -> AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".url", null) != null);
        String prefix = PatchHelper.loadKeyPrefix();
        File dir = Files.createTempDirectory("config").toFile();
        // Same URL as the served patch, with an MD5 the download will not match.
        Files.write(new File(dir, "tinker.prop").toPath(), (prefix + ".url=https://patch.backend.example/patches/patch_v1.apk\n"
                + prefix + ".md5=0123456789abcdef0123456789abcdef\n").getBytes("UTF-8"));
        System.setProperty("stubs.config.dir", dir.getPath());
        try {
            // tinker.prop changed, so the fetch returns 1.
            assertEquals(1, RemoteConfigFetcher.fetch());
        } finally {
            System.clearProperty("stubs.config.dir");
        }
        // A snapshot, so only requests made by this check are counted.
        int before = PatchStub.requests();

        runCheck();
        InfraCrashTest.waitFor(() -> PatchStub.requests() - before >= 3);
        // Waits and runs the handler's looper once more so a fourth attempt, if any, would show up
        // in the count.
        Thread.sleep(500);
        shadowOf(PatchManager.getInstance().handler.getLooper()).idle();
        assertEquals(3, PatchStub.requests() - before);
        // The file on disk does not have the configured MD5.
        assertNotEquals("0123456789abcdef0123456789abcdef", FileHasher.md5(patchFile(app)));
        // No service was started, so Tinker never receives the file.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
