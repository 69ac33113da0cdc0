package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.britetia.weatherprojects.bean.AuthorModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import reporter.AuthorDownloadEngine;
import reporter.EventBus;
import reporter.ReporterTipPresenter;

/** Reporter files from the file server (and a failed download), and the validity countdown. */
@RunWith(StubRunner.class)
public class IapReporterTest {

    private final List<String> events = new ArrayList<>();

    private final AuthorDownloadEngine.DownloadListener listener = new AuthorDownloadEngine.DownloadListener() {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    };

    @After
    public void restoreServer() {
        System.clearProperty("stubs.authors.dir");
        AuthorDownloadEngine.clearListeners();
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedDownloadIsReportedAndARetryFetchesEveryReporter() throws Exception {
        File empty = Files.createTempDirectory("no-authors").toFile();
        System.setProperty("stubs.authors.dir", empty.getPath());
        AuthorDownloadEngine.addListener(listener);
        awaitEvent();
        assertEquals("fail", events.get(0));
        assertFalse(AuthorDownloadEngine.isReady());
        assertFalse(AuthorDownloadEngine.hasAuthor("Leo"));

        System.clearProperty("stubs.authors.dir");
        events.clear();
        AuthorDownloadEngine.clearListeners();
        AuthorDownloadEngine.addListener(listener);
        awaitEvent();
        assertEquals("success", events.get(0));
        assertTrue(AuthorDownloadEngine.isReady());
        assertTrue(AuthorDownloadEngine.listAuthorFiles("author/Leo/sounds").contains("greeting.wav"));
        assertNotNull(AuthorDownloadEngine.openAuthorFile("author/Leo/Leo.model3.json"));
    }

    @Test
    public void countdownRunsForTheRemainingValidityThenPostsReporterOut() {
        List<String> keys = new ArrayList<>();
        EventBus.getInstance().register((key, value) -> keys.add(key), true);
        ReporterTipPresenter presenter = new ReporterTipPresenter();
        long picked = System.currentTimeMillis() - 24 * 60 * 60 * 1000L + 5000L;
        presenter.setAuthor(new AuthorModel(7, "Leo", picked));
        presenter.setContentType(2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(keys.contains("MT_REPORTER_OUT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(keys.contains("MT_REPORTER_OUT"));
        presenter.destroy();
    }
}
