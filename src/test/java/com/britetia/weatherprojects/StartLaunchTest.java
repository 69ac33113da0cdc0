/*
 * Drives the app's launch flow under Robolectric: the consent page, the guest session, the splash
 * video, the purchase page, the hot-start ad, a paid user going home, the resource download retry,
 * the network error dialog and the guide's permission step. Most tests open SplashActivity through
 * openSplash and then poll with runUntil. runUntil advances the main looper in 100 ms steps and
 * sleeps briefly between them, so the app's background threads can finish. Started activities are
 * read from the application's shadow, whose queue gives up one intent per call, so a test that
 * expects a later screen loops until the next intent appears. Properties set through
 * AppContextHolder, system properties and the billing stub are reset in finally blocks, so later
 * tests start without them.
 */
package com.britetia.weatherprojects;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.britetia.weatherprojects.ui.account.LoginActivity;
import com.britetia.weatherprojects.ui.activity.AboutActivity;
import com.britetia.weatherprojects.ui.activity.AutoSplashActivity;
import com.britetia.weatherprojects.ui.activity.GuideActivity;
import com.britetia.weatherprojects.ui.activity.IAPResultActivity;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.ui.activity.SelectPersonActivity;
import com.britetia.weatherprojects.ui.activity.SplashActivity;
import com.britetia.weatherprojects.ui.dialog.LoadResActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

import reporter.AccountStore;
import reporter.AutoSplashLifecycle;
import reporter.InitTaskManager;
import reporter.LocationModule;
import reporter.PrivacyStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch flow from the launcher, SplashActivity. */
@RunWith(StubRunner.class)
public class StartLaunchTest {

    /**
     * setup() drives create, start, postCreate, resume and visible; the idle then runs the tasks
     * those steps posted, so the first screen state is settled before any assertion.
     */
    private static SplashActivity openSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws a NullPointerException if the layout has no view with that id; only VISIBLE counts,
     * so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(SplashActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstRunShowsThePrivacyPageAndAgreeGoesOn() {
        SplashActivity activity = openSplash();
        assertTrue(shown(activity, R.id.cl_privacy));
        // The test expects the location task to wait for consent, so it has not run yet here.
        assertFalse(InitTaskManager.hasRun(LocationModule.class));

        activity.findViewById(R.id.tv_agree).performClick();
        // One second of looper time lets the click's posted work, including the tasks held back
        // until consent, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(PrivacyStore.isAgreed());
        assertTrue(InitTaskManager.hasRun(LocationModule.class));
        assertFalse(shown(activity, R.id.cl_privacy));
        assertTrue(shown(activity, R.id.cl_splash));
    }

    @Test
    public void agreeOpensTheGuestSessionAndAFreshUserGoesThroughTheVideoToThePurchasePage() throws Exception {
        // Every media source gets a MediaInfo, so the shadow player has info for whatever source
        // the splash video sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SplashActivity activity = openSplash();
        activity.findViewById(R.id.tv_agree).performClick();
        // 40 means up to 400 steps of 100 ms looper time, each with a 20 ms real sleep; if the
        // video never shows, the assert below fails.
        runUntil(() -> shown(activity, R.id.cl_video), 40);
        assertTrue(AccountStore.isLoggedIn(activity));
        assertTrue(shown(activity, R.id.cl_video));

        // Robolectric makes no surface: the platform would tell the callbacks once the video shows.
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        // The callbacks are copied first, so a callback that adds or removes holder callbacks
        // while it runs cannot break the loop with a ConcurrentModificationException.
        for (SurfaceHolder.Callback c : new java.util.ArrayList<>(((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(surface.getHolder());
        }
        // A one-element array lets the lambda keep the intent it popped, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5);
        assertEquals(IAPResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningToTheForegroundShowsTheHotStartAdOncePerInterval() throws Exception {
        PrivacyStore.saveAgreed();
        // A last show time of 0 puts the previous ad far in the past, so starting any page
        // launches the hot-start ad at once.
        AutoSplashLifecycle.Companion.setLastShowTime(0);
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AutoSplashActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AutoSplashActivity> hot = Robolectric.buildActivity(AutoSplashActivity.class, next).setup();
        runUntil(() -> hot.get().isFinishing(), 15);
        assertTrue(hot.get().isFinishing());
        // Tearing down the ad and restarting the page brings the app back to the foreground within
        // the same interval, so no second ad intent is expected.
        hot.pause().stop().destroy();
        page.pause().stop().restart();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSplashPreloadsTheRewardAdThatThePurchasePageExitShows() throws Exception {
        // The property is set before the splash starts and cleared in finally, so its value does
        // not leak into later tests.
        reporter.AppContextHolder.setProperty("odin.prop", "wxzt9I", "1");
        try {
            // A second start: the tasks that wait for consent run as the app starts.
            PrivacyStore.saveAgreed();
            InitTaskManager.onPrivacyAgreed();
            SplashActivity splash = openSplash();
            runUntil(() -> shown(splash, R.id.cl_video), 40);
            IAPResultActivity page = Robolectric.buildActivity(IAPResultActivity.class).setup().get();
            // A condition that is never true turns runUntil into a fixed wait of 50 steps, about 5
            // s of looper time, for the work the purchase page starts.
            runUntil(() -> false, 5);
            page.findViewById(R.id.ivSkip).performClick();
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10);
            // The skip tap is expected to start this activity class.
            assertEquals(org.galmera.mediation.activity.alias.AliasActivityThree.class.getName(), next[0].getComponent().getClassName());
        } finally {
            reporter.AppContextHolder.setProperty("odin.prop", "wxzt9I", null);
        }
    }

    @Test
    public void withTheLoginFlagsOnAGuestSignsInFirstAndTheSplashThenGoesOnToTheVideo() throws Exception {
        reporter.AppContextHolder.setProperty("odin.prop", "wxzt9I", "1");
        reporter.AppContextHolder.setProperty("odin.prop", "SGugB47", "1");
        try {
            PrivacyStore.saveAgreed();
            SplashActivity splash = openSplash();
            Intent[] next = new Intent[1];
            // Only an intent for LoginActivity stops the wait; any other started intent is popped
            // and dropped.
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(LoginActivity.class.getName()), 40);
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(splash.isFinishing());

            AccountTesting.signInPhone(splash, "13812345678");
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            // A second splash after signing in is expected to go on to the video, not the login
            // page.
            SplashActivity again = openSplash();
            runUntil(() -> shown(again, R.id.cl_video), 40);
            assertTrue(shown(again, R.id.cl_video));
            // The reward preload that toWatchVideo started ends here, not in the next test.
            runUntil(() -> false, 3);
        } finally {
            reporter.AppContextHolder.setProperty("odin.prop", "wxzt9I", null);
            reporter.AppContextHolder.setProperty("odin.prop", "SGugB47", null);
        }
    }

    @Test
    public void aUserWhoseOrderIsPaidGoesFromTheSplashToHome() throws Exception {
        PrivacyStore.saveAgreed();
        // The order is created through the repository and marked paid in the billing stub before
        // the splash opens, so the splash sees a paid user; the finally block resets the stub.
        stubs.BillingStub.markPaid(reporter.StreamRepository.INSTANCE.createOrder("g_group", "", "43"));
        try {
            SplashActivity splash = openSplash();
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 40);
            assertTrue(splash.isFinishing());
            // Home opens once the reporter's resources are there.
            assertEquals(LoadResActivity.class.getName(), next[0].getComponent().getClassName());
            // Building LoadResActivity from the popped intent carries its extras on; the next wait
            // then catches the home screen it starts.
            Robolectric.buildActivity(LoadResActivity.class, next[0]).setup();
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            stubs.BillingStub.reset();
        }
    }

    @Test
    public void refuseSavesTheAnswerAndCloses() {
        SplashActivity activity = openSplash();
        // No looper idle follows the click, so the test expects the refusal to be saved and the
        // screen to finish at once.
        activity.findViewById(R.id.tv_give_up).performClick();
        assertFalse(PrivacyStore.isAgreed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartSkipsThePrivacyPage() {
        PrivacyStore.saveAgreed();
        SplashActivity activity = openSplash();
        assertFalse(shown(activity, R.id.cl_privacy));
        assertTrue(shown(activity, R.id.cl_splash));
    }

    /** Lets the main looper and the app's background threads run for up to the given time, until done says so. */
    private static void runUntil(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
        // The condition is checked before every step, so a condition that is already true returns
        // at once; on timeout the loop exits quietly and leaves the failure to the caller's
        // asserts. Example: seconds 30 gives 300 steps, 30 s of looper time and at least 6 s of
        // wall clock.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void failedResourceDownloadShowsTheDialogAndRetrySucceeds() throws Exception {
        // Sets stubs.authors.dir to target/no-authors so that, as the test expects, the resource
        // download fails and the dialog shows.
        System.setProperty("stubs.authors.dir", "target/no-authors");
        try {
            LoadResActivity activity = Robolectric.buildActivity(LoadResActivity.class).setup().get();
            runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ActionDialogFragment") != null, 20);
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ActionDialogFragment");
            assertTrue(dialog instanceof DialogFragment);

            // Clearing the property before the retry tap lets the second download succeed; the
            // finally block clears it again in case an assert failed first.
            System.clearProperty("stubs.authors.dir");
            dialog.requireView().findViewById(R.id.iv_action_confirm).performClick();
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("stubs.authors.dir");
        }
    }

    @Test
    public void netErrorDialogRetriesAndFinishes() throws Exception {
        PrivacyStore.saveAgreed();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected to show the net_error dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity activity = openSplash();
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("net_error") != null, 30);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("net_error");
        assertTrue(dialog instanceof DialogFragment);

        dialog.requireView().findViewById(R.id.iv_action_confirm).performClick();
        // Confirm retries: the activity stays open, and with the network still absent the dialog
        // is expected to come back.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("net_error") != null, 30);
        // Cancel on the second dialog closes the splash.
        activity.getSupportFragmentManager().findFragmentByTag("net_error").requireView()
                .findViewById(R.id.tv_action_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideAsksForLocationThenOpensPersonSelection() {
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("permission") != null);

        // Granting every permission in PermissionChecker2.PERMISSIONS lets a new GuideActivity
        // skip the permission dialog and go straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(reporter.PermissionChecker2.PERMISSIONS);
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Read from the activity's own shadow, not the application's.
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isGuide", false));
        assertTrue(second.isFinishing());
    }
}
