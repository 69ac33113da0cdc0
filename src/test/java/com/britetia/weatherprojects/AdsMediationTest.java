/*
 * Exercises the ad mediation layer under Robolectric: splash, reward, interstitial and native ads,
 * bidding between sources, failed loads, and the switches and caps that refuse ads. Before each
 * test AdGate is set up with one fixed config and the strategy cache is cleared. After each test,
 * the system properties that stop a source from filling and the remote switch values are cleared
 * and AdGate is unblocked, so no test sees another's settings. Loads answer on the main looper, so
 * waitFor polls while advancing that looper. Ads that are shown start an activity, which
 * launchStarted builds from the intent.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.kwad.sdk.api.KsFeedAd;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import reporter.AdConfig;
import reporter.AdConfig3;
import reporter.AdController;
import reporter.AdDisplayGate;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdEventListener;
import reporter.AdGate;
import reporter.AdManager2;
import reporter.AdRequest2;
import reporter.AdRequestLimiter;
import reporter.AdSlotTypes;
import reporter.AppContextHolder;
import reporter.InterLoadCallback;
import reporter.JuheSwitchChecker;
import reporter.ReportCallback2;
import reporter.SdkOptions;
import reporter.SplashAd;
import reporter.StrategyLoader;

/**
 * The ad jobs through the mediation layer, the strategy server stand-in and the Kuaishou SDK
 * stand-in: splash, reward, interstitial and native ads, bidding, a failed load, gates and caps.
 */
@RunWith(StubRunner.class)
public class AdsMediationTest {
    /**
     * Set in startMediation before every test.
     */
    private Application app;
    /**
     * Collects callback names in the order they arrive. JUnit creates a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startMediation() {
        app = RuntimeEnvironment.getApplication();
        // MMKV has no native library on the JVM: the preferences go through SharedPreferences.
        reporter.PrefsBridge.forceRemote = true;
        AppContextHolder.init(app);
        // The config TradeModuleInit starts the mediation layer with.
        AdGate.init(app, new AdConfig3.Builder().setAdUnitId("test")
                .setEnableChecker(JuheSwitchChecker::isEnabled).setRequestTimeout(30).build());
        // Clearing StrategyLoader's cache keeps a strategy loaded in an earlier test from being
        // used in this one.
        StrategyLoader.clearCache();
    }

    @After
    public void reset() {
        // Tests set these properties to false to make a source not fill. Clearing them means later
        // tests get fills again.
        System.clearProperty("ad_stubs.kwad.5000040.fill");
        System.clearProperty("ad_stubs.kwad.5000030.fill");
        System.clearProperty("ad_stubs.kwad.5000031.fill");
        System.clearProperty("ad_stubs.gdt.9000030.fill");
        // Sets the remote switch, request cap and anti-fraud values back to null after the tests
        // that change them.
        AppContextHolder.setProperty("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);
        AppContextHolder.setProperty("a_r_l_c.prop", "freq_limit", null);
        AppContextHolder.setProperty("a_f_s_s_c.prop", "anti_fraud_no_sim", null);
        AppContextHolder.setProperty("a_f_s_s_c.prop", "kuaishou_enable", null);
        // Unblocks AdGate in case a test blocked it.
        AdGate.setBlocked(false);
    }

    /**
     * Checks the condition first, then advances the main looper's clock by 50 ms and sleeps 20 ms
     * of real time, for up to 300 rounds. Unlike AccountTesting.waitFor, it fails the test itself
     * when the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean reached = false;
        for (int i = 0; i < 300 && !(reached = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", reached);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null when
     * none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes the next intent the application started, which also removes it, and asserts there is
     * one. Class names containing AliasActivityTwo or InlandNat are built as InlandNatActivity;
     * any other name is built as InlandInterActivity.
     */
    private Activity launchStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no ad screen started", intent);
        if (intent.getComponent().getClassName().contains("AliasActivityTwo")
                || intent.getComponent().getClassName().contains("InlandNat")) {
            return Robolectric.buildActivity(InlandNatActivity.class, intent).setup().get();
        }
        return Robolectric.buildActivity(InlandInterActivity.class, intent).setup().get();
    }

    /**
     * Keeps only the last loaded ad and the last error passed to onLoadError. The start callback
     * and the error-with-config callback are ignored.
     */
    private static class Recorder<T> implements reporter.ListenerBase<T> {
        T loaded;
        AdError error;

        @Override
        public void onLoadStart(AdConfig config) {
        }

        @Override
        public void onLoadErrorWithConfig(AdError error, AdConfig config) {
        }

        @Override
        public void onLoadError(AdError error) {
            this.error = error;
        }

        @Override
        public void onLoadSuccess(T ad, boolean isCache) {
            loaded = ad;
        }
    }

    /**
     * Adds the callback interface that SplashAd.setLoadCallback takes. InterRecorder does the same
     * for AdController.setListener.
     */
    private static class SplashRecorder extends Recorder<SplashAd> implements ReportCallback2 {
    }

    private static class InterRecorder extends Recorder<AdController> implements InterLoadCallback {
    }

    @Test
    public void splashShowsThePlaceholderAndEndsOnTimeOver() throws InterruptedException {
        SplashAd splash = new SplashAd(app, "1270019700",
                new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).setTimeout(5000).build());
        SplashRecorder recorder = new SplashRecorder();
        splash.setLoadCallback(recorder);
        splash.load();
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        // On success the splash passes itself to the callback as the loaded ad.
        assertEquals(splash, recorder.loaded);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        splash.setEventListener(new AdEventListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdTimeOver() {
                events.add("timeover");
            }
        });
        splash.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        // After show and one looper pass, the container holds a view whose text is Ad.
        assertNotNull(findText(container, "Ad"));
        // waitFor moves the looper clock forward, which lets the splash countdown reach time over.
        // The first event recorded must be show.
        waitFor(() -> events.contains("timeover"));
        assertEquals("show", events.get(0));
    }

    @Test
    public void rewardAdRewardsThenDismisses() throws InterruptedException {
        // Inside the wait, showRewardAd is called again each round until shown arrives. Rounds
        // where nothing is ready only add none, which the later checks ignore.
        AdManager2.INSTANCE.preloadRewardAd("1270019654", null);
        AdManager2.RewardCallback callback = new AdManager2.RewardCallback() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdNotAvailable() {
                events.add("none");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        };
        waitFor(() -> {
            AdManager2.INSTANCE.showRewardAd("1270019654", callback);
            return events.contains("shown");
        });
        // The reward ad is shown in an activity started from the application, built here from that
        // intent.
        Activity screen = launchStarted();
        waitFor(() -> events.contains("rewarded"));
        // Clicking the Close text dismisses the ad and finishes the screen. If no view has that
        // text, findText returns null and the click throws.
        findText(screen.getWindow().getDecorView(), "Close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("dismissed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialShowsInTheInteractionLayoutAndDismisses() throws InterruptedException {
        AdManager2.INSTANCE.preloadInterAd("YOUR_INTER_AD_ID");
        AdManager2.InterCallback callback = new AdManager2.InterCallback() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdNotAvailable() {
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        };
        waitFor(() -> {
            AdManager2.INSTANCE.showInterAd("YOUR_INTER_AD_ID", callback);
            return events.contains("shown");
        });
        Activity screen = launchStarted();
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Ad"));
        // The close button in the interaction layout dismisses the interstitial.
        screen.findViewById(R.id.result_ads_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("dismissed"));
    }

    @Test
    public void nativeAdIsHandedOutOnce() throws InterruptedException {
        AdManager2.INSTANCE.preloadNativeAd("1270019662");
        List<Object> ready = new ArrayList<>();
        AdManager2.NativeCallback callback = new AdManager2.NativeCallback() {
            @Override
            public void onAdReady(reporter.NativeAd ad) {
                ready.add(ad);
            }

            @Override
            public void onAdNotAvailable() {
                ready.add("none");
            }
        };
        // ready is cleared each round, so index 0 holds this round's answer.
        waitFor(() -> {
            ready.clear();
            AdManager2.INSTANCE.showNativeAd("1270019662", callback);
            return ready.get(0) instanceof reporter.NativeAd;
        });
        // The second request is checked right away, without waiting. For the same slot it must
        // answer none, so a preloaded native ad is handed out only once.
        AdManager2.INSTANCE.showNativeAd("1270019662", callback);
        assertEquals("none", ready.get(1));
    }

    @Test
    public void biddingGivesTheHighestEcpmAndTellsTheWinner() throws InterruptedException {
        AdController controller = new AdController(app, "1270019656",
                new SdkOptions.Builder(AdSlotTypes.INTERSTITIAL_TYPE_2_3).build());
        InterRecorder recorder = new InterRecorder();
        controller.setListener(recorder);
        controller.loadAd();
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        // After the load, the winning entry's format is kwne and its source ad is a KsFeedAd.
        assertEquals("kwne", controller.getEntry().getFormat());
        KsFeedAd winner = (KsFeedAd) controller.getEntry().adSource.mSdkAd;
        // One looper pass lets the winner be told of its result before its bid ecpm of 450 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(450, winner.getBidEcpm());
    }

    @Test
    public void failedLoadsReportTheirError() throws InterruptedException {
        SplashRecorder unknown = new SplashRecorder();
        SplashAd splash = new SplashAd(app, "1270099999", new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).build());
        splash.setLoadCallback(unknown);
        splash.load();
        waitFor(() -> unknown.error != null);
        // A slot id the strategy does not know fails with the position-not-exists code.
        assertEquals(AdErrorCode.ERROR_AM_POSITION_NOT_EXISTS.code, unknown.error.code);

        // With source 5000040 set not to fill, the load for slot 1270019662 reports network no
        // fill.
        System.setProperty("ad_stubs.kwad.5000040.fill", "false");
        InterRecorder noFill = new InterRecorder();
        AdController controller = new AdController(app, "1270019662", new SdkOptions.Builder(AdSlotTypes.NATIVE_TYPE_156_100).build());
        controller.setListener(noFill);
        controller.loadAd();
        waitFor(() -> noFill.error != null);
        assertEquals(AdErrorCode.NETWORK_NO_FILL.code, noFill.error.code);
    }

    @Test
    public void rewardFallsToTheGdtLevelWhenKuaishouDoesNotFill() throws InterruptedException {
        // With sources 5000030 and 5000031 both set not to fill, the load moves on to the next
        // level and the format ends as txr.
        System.setProperty("ad_stubs.kwad.5000030.fill", "false");
        System.setProperty("ad_stubs.kwad.5000031.fill", "false");
        reporter.MediationAd reward = new reporter.MediationAd(app, "1270019654",
                new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).build());
        Recorder<reporter.MediationAd> recorder = new Recorder<>();
        reward.setLoadCallback(recorder);
        reward.loadAd();
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        assertEquals("txr", reward.getFormat());
    }

    @Test
    public void pangolinInterstitialScreenClosesWhenTheUserReturnsFromAClick() throws InterruptedException {
        System.setProperty("ad_stubs.kwad.5000030.fill", "false");
        System.setProperty("ad_stubs.kwad.5000031.fill", "false");
        // Also stopping 9000030 from filling moves the load one level further, where the format is
        // plie.
        System.setProperty("ad_stubs.gdt.9000030.fill", "false");
        reporter.MediationAd ad = new reporter.MediationAd(app, "1270019654",
                new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).build());
        Recorder<reporter.MediationAd> recorder = new Recorder<>();
        ad.setLoadCallback(recorder);
        ad.loadAd();
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        assertEquals("plie", ad.getFormat());
        // show starts InlandInterActivity, built here from the application's next started intent.
        ad.show();
        org.robolectric.android.controller.ActivityController<InlandInterActivity> screen =
                Robolectric.buildActivity(InlandInterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = screen.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "Ad") != null);
        ((View) findText(root, "Ad").getParent()).performClick();
        // Clicking the Ad text's parent leaves the screen open. The pause and resume that follow
        // stand for the user coming back, after which the screen is finishing.
        assertFalse(screen.get().isFinishing());
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void withoutSimTheAntiFraudFilterEmptiesTheStrategy() throws InterruptedException {
        // Turns on the no-SIM anti-fraud rule and the kuaishou_enable flag and reports the SIM as
        // absent. The filter then empties the strategy, and the load fails with the strategy-empty
        // code.
        AppContextHolder.setProperty("a_f_s_s_c.prop", "anti_fraud_no_sim", "true");
        AppContextHolder.setProperty("a_f_s_s_c.prop", "kuaishou_enable", "true");
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class))
                .setSimState(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        SplashRecorder recorder = new SplashRecorder();
        SplashAd splash = new SplashAd(app, "1270019700", new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).build());
        splash.setLoadCallback(recorder);
        splash.load();
        waitFor(() -> recorder.error != null);
        assertEquals(AdErrorCode.STRATEGY_EMPTY_DUE_TO_FILTER_RULES.code, recorder.error.code);
    }

    @Test
    public void switchesAndCapsRefuseLoadsAndShows() throws InterruptedException {
        // With the total switch at 0, canShowAd is false and a splash load fails with the
        // enable-closed code.
        AppContextHolder.setProperty("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", "0");
        assertFalse(AdManager2.INSTANCE.canShowAd(true));
        SplashRecorder off = new SplashRecorder();
        SplashAd splash = new SplashAd(app, "1270019700", new SdkOptions.Builder(AdSlotTypes.TYPE_FULL_SCREEN).build());
        splash.setLoadCallback(off);
        splash.load();
        waitFor(() -> off.error != null);
        assertEquals(AdErrorCode.AD_ENABLE_CLOSED_ERROR.code, off.error.code);
        // The switch is set back to null here, so the cap checks below run without it.
        AppContextHolder.setProperty("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch", null);

        // hourly request cap
        int remaining = AdRequestLimiter.remainingRequests();
        // Recording one request lowers the remaining count by exactly one.
        AdRequestLimiter.recordRequest();
        assertEquals(remaining - 1, AdRequestLimiter.remainingRequests());

        // display gate: 3 shows at most, then a cooldown after the last one
        AdRequest2 request = new AdRequest2("slot", "ad", false);
        // The first three canShow calls pass, each followed by recordShow, and the fourth is
        // refused.
        for (int i = 0; i < 3; i++) {
            assertTrue(AdDisplayGate.canShow(app, request));
            AdDisplayGate.recordShow(app, request);
        }
        assertFalse(AdDisplayGate.canShow(app, request));
        // The bidding request on the same slot is not refused after the three shows recorded
        // above. Saving its own show time is what makes it refused.
        AdRequest2 bidding = new AdRequest2("slot", "bid", true);
        assertTrue(AdDisplayGate.canShow(app, bidding));
        AdDisplayGate.saveLastShowTime(app, bidding);
        assertFalse(AdDisplayGate.canShow(app, bidding));
    }
}
