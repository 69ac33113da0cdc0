/*
 * Checks the screens the launch flow reaches: the web page screen with its JavaScript bridge,
 * About and Settings. Each test builds its activity under Robolectric and reads started intents
 * from the application's shadow through nextStarted.
 */
package com.britetia.weatherprojects;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetia.weatherprojects.ui.activity.AboutActivity;
import com.britetia.weatherprojects.ui.activity.H5Activity;
import com.britetia.weatherprojects.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import reporter.HostSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens reached from the launch flow: web pages, About and Settings. */
@RunWith(StubRunner.class)
public class StartScreensTest {

    /**
     * Every use goes through HostSettings.resolve, so the load, the intent and the page-start
     * checks all compare the same resolved address.
     */
    private static final String PRIVACY = "https://www.policy-site.example/policy/com_britetia_weatherprojects/privacy.html";

    /**
     * Pops the next started intent, so two calls in a row return different intents, or null once
     * the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webPageLoadsThroughTheSettingsAndAnswersTheJsObject() throws Exception {
        // A bare Activity serves only as the context that H5Activity.start launches from; the
        // intent it starts then feeds a real H5Activity.
        H5Activity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "隐私政策",
                HostSettings.resolve(PRIVACY));
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, nextStarted()).setup().get();
        WebView web = activity.findViewById(R.id.lite_browser_view);
        assertEquals(HostSettings.resolve(PRIVACY), shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        Object js = shadowOf(web).getJavascriptInterface("webClient");
        java.lang.reflect.Method save = js.getClass().getMethod("saveDanmu", String.class);
        java.lang.reflect.Method get = js.getClass().getMethod("getDanmu");
        // setAccessible lets reflection call these methods even when the bridge's class is not
        // public.
        save.setAccessible(true);
        get.setAccessible(true);
        // Saving returns the stored list, and getDanmu must then return exactly that string.
        String saved = (String) save.invoke(js, "[\"明天不下雨\"]");
        assertTrue(saved.contains("明天不下雨"));
        assertEquals(saved, get.invoke(js));

        // The signed account data goes only to the page the screen opened, and no plain-http
        // script runs in an https page.
        java.lang.reflect.Method info = js.getClass().getMethod("getAppInfo");
        info.setAccessible(true);
        // Robolectric loads no page, so the test calls onPageStarted itself to set the current
        // address before each getAppInfo.
        shadowOf(web).getWebViewClient().onPageStarted(web, HostSettings.resolve(PRIVACY), null);
        assertTrue(((String) info.invoke(js)).contains("\"clientId\""));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null);
        assertEquals("{}", info.invoke(js));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // About is expected to show the three-part version, while Settings below shows four parts.
        assertEquals("1.2.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        activity.findViewById(R.id.tv_privacy_policy).performClick();
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        activity.findViewById(R.id.iv_about).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("cid: "));
    }

    @Test
    public void settingsShowTheVersionAndCheckForUpdates() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.2.1.1004", ((TextView) activity.findViewById(R.id.setting_version)).getText().toString());
        activity.findViewById(R.id.setting_update).performClick();
        // Polls up to 40 times, each with 100 ms of looper time and 50 ms of real sleep, until any
        // toast appears; an interrupt ends the wait and the assert decides.
        for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(activity.getString(R.string.start_update_latest), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
