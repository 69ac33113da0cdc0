/*
 * Exercises the reporter assets and flow under StubRunner. It covers a download that fails once
 * and succeeds on a retry, the home screen swapping an expired reporter for the default one, and
 * picking a reporter on the selection screen. The download test registers a listener on
 * AuthorDownloadEngine, then polls a shared event list while idling the main looper until an
 * outcome arrives. Teardown clears the failure property and the engine's listeners so one test's
 * setup does not leak into the next.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.ui.activity.SelectPersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import reporter.AppContextHolder;
import reporter.AuthorDownloadEngine;
import reporter.AuthorRepository;

/** Reporter files from the file server, and a failed download. */
@RunWith(StubRunner.class)
public class IapReporterTest {

    /**
     * Outcomes in arrival order, written by the listener and polled by awaitEvent. Each check
     * reads only the first entry, so the list is cleared before waiting again.
     */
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

    @Before
    public void appContext() {
        // The app's start sets it; outside a full start the test gives it the application.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.init(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Clears the one-shot failure and the engine's listeners, so the next test starts without this
     * test's listener or forced failure.
     */
    @After
    public void restoreServer() {
        System.clearProperty("stubs.fail.once");
        AuthorDownloadEngine.clearListeners();
    }

    /**
     * Waits up to 200 rounds of 50 ms (about 10 s) for the first event. Each round idles the main
     * looper so callbacks posted there reach the listener. On timeout it returns silently, and the
     * following get(0) then throws.
     */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedDownloadIsReportedAndARetryFetchesEveryReporter() throws Exception {
        // The failure property is set before the listener is added, since the test expects adding
        // the listener to start the download that must fail.
        System.setProperty("stubs.fail.once", "res.host.example/authors/");
        AuthorDownloadEngine.addListener(listener);
        awaitEvent();
        assertEquals("fail", events.get(0));
        assertFalse(AuthorDownloadEngine.isReady());
        assertFalse(AuthorDownloadEngine.hasAuthor("Leo"));

        // Clearing events makes awaitEvent wait for a fresh outcome, and the test relies on
        // re-registering the listener to start the retry.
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
    public void homeFallsBackToTheDefaultAuthorWhenTheReporterDayRunsOut() {
        // The save time is 24 h minus 3000 ms ago, so the reporter has about 3 s of its day left.
        // It is still shown at setup and has expired after the 5 s idle below.
        AuthorModel leo = new AuthorModel(7, "Leo", System.currentTimeMillis() - 24 * 60 * 60 * 1000L + 3000);
        AuthorModel.Companion.saveCurrentReporterModel(leo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_authorModel", leo);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Leo", MainActivity.getAuthor(home).getModelName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(AuthorRepository.INSTANCE.getDefaultAuthor().getModelName(), MainActivity.getAuthor(home).getModelName());
    }

    @Test
    public void choosingAReporterSavesItForADayAndGoesHome() {
        ShadowChoreographer.setPaused(true); // the page's lottie repeats forever
        SelectPersonActivity activity = Robolectric.buildActivity(SelectPersonActivity.class).setup().get();
        assertTrue(((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount() > 0);
        assertTrue(((RecyclerView) activity.findViewById(R.id.rvHost)).getAdapter().getItemCount() > 0);

        // The tap is expected to save the chosen reporter, start home with it as
        // extra_authorModel, and finish this screen.
        activity.findViewById(R.id.tvButtonGet).performClick();
        AuthorModel chosen = AuthorModel.Companion.getCurrentValidReporter();
        assertNotNull(chosen);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(chosen.getModelName(), ((AuthorModel) next.getParcelableExtra("extra_authorModel")).getModelName());
        assertTrue(activity.isFinishing());
    }
}
