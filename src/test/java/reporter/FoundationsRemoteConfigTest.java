/*
 * Checks how RemoteConfig answers typed lookups before and after a fetch. The test writes a values
 * file into a temp directory, points the fetcher at it through the stubs.config.dir system
 * property, and installs a UrlConfig whose blocked-key list names one key. After the fetch, a
 * present number is returned. A blocked key and a value that is not a number both give the
 * caller's default, though that same value still reads as a string, and an absent key gives its
 * default. The finally block removes the written keys, deletes the values file and restores the
 * earlier UrlConfig, since statics outlive the test in this JVM.
 */
package reporter;

import static org.junit.Assert.assertEquals;

import com.britetia.weatherprojects.StubRunner;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Remote config values: read from the fetched values file, the caller's default otherwise. A plain
 * Application, since only the config store and the config stand-in take part.
 */
@RunWith(StubRunner.class)
@Config(application = Application.class)
public class FoundationsRemoteConfigTest {

    @Test
    public void fetchedValuesWinAndMissingBadOrBlockedKeysGiveTheCallersDefault() throws Exception {
        // Binds the holder to this test's application; the cleanup below gets the context back
        // from it to find the values file.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Kept so the finally block can put the app's own UrlConfig back.
        UrlConfig appUrls = UrlConfig.getActive();
        File dir = Files.createTempDirectory("config").toFile();
        // Three lines: a valid int, a key the UrlConfig below blocks, and a value that is not a
        // number.
        Files.write(new File(dir, RemoteConfig.VALUES_FILE).toPath(),
                "nxz7FJ=1\nYHrOoo2=7\ntaRWNqv=x\n".getBytes(StandardCharsets.UTF_8));
        // Only getBlockedKeys matters to these asserts; the URL getters just pass their fixed URLs
        // through HostSettings.resolve.
        UrlConfig.setActive(new UrlConfig() {
            @Override
            public List<String> getBlockedKeys() {
                return Collections.singletonList("YHrOoo2");
            }

            @Override
            public String getCollectUrl() {
                return HostSettings.resolve("https://u.backend.example/v6/c/u");
            }

            @Override
            public String getActivateUrl() {
                return HostSettings.resolve("https://u.backend.example/v6/a/c");
            }

            @Override
            public String getPlutusUrl() {
                return HostSettings.resolve("https://plutus-c.backend.example/p/d/f/u/v2");
            }

            @Override
            public String getFeedbackUrl() {
                return HostSettings.resolve("https://u.backend.example/v6/f/u");
            }
        });
        // No fetch has run yet, so the file in the temp dir is not seen and the default 2 comes
        // back.
        assertEquals(2, RemoteConfig.getInt("nxz7FJ", 2));
        // The fetcher reads this directory only while the property is set; clearing it in finally
        // keeps later fetches in this JVM away from it.
        System.setProperty("stubs.config.dir", dir.getPath());
        try {
            RemoteConfigFetcher.fetch();
        } finally {
            System.clearProperty("stubs.config.dir");
        }
        try {
            // The fetched "1" beats the default 2, and the instance getter agrees with the static
            // ones.
            assertEquals(1, RemoteConfig.INSTANCE.getInt("nxz7FJ", 2));
            // The file holds 7 for this key, but the key is blocked, so the default 5 comes back.
            assertEquals(5L, RemoteConfig.getLong("YHrOoo2", 5));
            // "x" does not parse as an int, so the default 0 is returned.
            assertEquals(0, RemoteConfig.getInt("taRWNqv", 0));
            // The same entry read as a string comes back as stored.
            assertEquals("x", RemoteConfig.getString("taRWNqv", null));
            assertEquals(30, RemoteConfig.getInt("hajWXAm", 30));
        } finally {
            // Later tests in this JVM see the app's own config again.
            for (String key : new String[]{"nxz7FJ", "YHrOoo2", "taRWNqv"}) {
                // Writing null for each key removes what the fetch stored.
                AppContextHolder.setProperty(RemoteConfig.VALUES_FILE, key, null);
            }
            new File(RemoteConfig.dir(AppContextHolder.getContext()), RemoteConfig.VALUES_FILE).delete();
            UrlConfig.setActive(appUrls);
        }
    }
}
