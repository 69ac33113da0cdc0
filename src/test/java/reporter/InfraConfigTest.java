/*
 * Checks what InfraStartSupport.start fetches and how a later fetch reports changes. The read
 * helper turns RemoteConfig.readFile's stream into a string, or null when there is no file. The
 * test waits for two files and a tinker.prop key, then compares one file with its copy under
 * stubs/server/data/config. Refetching unchanged content returns 0. A directory with a changed
 * crash.captures makes fetch return 1 and calls that file's listener once.
 */
package reporter;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britetia.weatherprojects.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Remote config: the files WeatherApp's start fetches from the config stand-in. */
@RunWith(StubRunner.class)
// WeatherApp is outside the build for now (its other modules); InfraStartSupport does its steps for these services.
@Config(application = Application.class)
public class InfraConfigTest {

    /**
     * Null only when readFile gives no stream; an empty file gives "" because the Scanner then has
     * no token.
     */
    private static String read(String name) {
        InputStream in = RemoteConfig.readFile(name);
        if (in == null) {
            return null;
        }
        // The \A delimiter makes the whole stream a single token.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    @Test
    public void startFetchesTheNamedFilesAndAChangedFileReachesItsListeners() throws Exception {
        InfraStartSupport.start();
        // The start fetch runs in the background, so this polls until both files and the patch URL
        // key exist.
        InfraCrashTest.waitFor(() -> read("danmu_config.json") != null && read("crash.captures") != null
                && AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".url", null) != null);
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/config/danmu_config.json").toPath()), StandardCharsets.UTF_8),
                read("danmu_config.json"));
        assertTrue(AppContextHolder.getString("tinker.prop", PatchHelper.loadKeyPrefix() + ".url", "").endsWith("/patches/patch_v1.apk"));

        List<String> heard = new ArrayList<>();
        RemoteConfig.addListener(heard::add, "crash.captures");
        // Nothing has changed since the start fetch, so this returns 0 and the listener is not
        // called.
        assertEquals(0, RemoteConfigFetcher.fetch());
        File dir = Files.createTempDirectory("config").toFile();
        Files.write(new File(dir, "crash.captures").toPath(), "logcat=0\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.config.dir", dir.getPath());
        try {
            // Only crash.captures differs, so fetch returns 1 and the listener receives that name
            // once.
            assertEquals(1, RemoteConfigFetcher.fetch());
        } finally {
            System.clearProperty("stubs.config.dir");
        }
        assertEquals(List.of("crash.captures"), heard);
        assertEquals("logcat=0\n", read("crash.captures"));
    }
}
