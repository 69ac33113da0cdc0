/*
 * Exercises the home screen's features against the stub weather server: the header's city and
 * temperature, city changes through the event bus, the forecast sheet, the audio forecast, danmaku
 * input and history, and the live reporter with back handling. Most tests start from open, which
 * grants location, waits for a located city and returns a MainActivity whose two first loads of
 * that city have both finished. Waits go through CityTestSupport.waitFor. The header's temperature
 * text signals that a load has reached the screen: the tests expect 22 for the located city and 12
 * for city 110100.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.live.GLView;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.ui.activity.MainActivity;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import master.flame.danmaku.ui.widget.DanmakuView;
import reporter.AudioPlayer;
import reporter.AuthorRepository;
import reporter.CityStore;
import reporter.DanmakuHelper;
import reporter.EventBus;
import reporter.LocationReporter;
import reporter.WeatherServiceSheet;

/** The home screen's jobs, from MainActivity, against the weather stand-in server. */
@RunWith(StubRunner.class)
public class WeatherHomeTest {

    /** Opens the home screen with location permitted and known: the located city (Shanghai) loads from the server. */
    private static MainActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Locating before the screen exists fills CityStore with a location, which the wait below
        // requires.
        LocationReporter.PROVIDER.get().locate(true);
        CityTestSupport.waitFor(() -> CityStore.getInstance().getLocation() != null);
        // Only create runs here, so the temperature watcher is attached after the views exist but
        // before start and resume can trigger any load.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The screen loads the located city twice as it first opens: from its city list, and again
        // when its own locate reports. A late second load would re-show the located city over the
        // one a test picks, so both loads are awaited, and no more locates run.
        int[] loads = {0};
        // Only updates to 22, the located city's temperature, are counted, so other text set
        // between loads does not count as a load.
        onTemperature(activity, temperature -> loads[0] += "22".equals(temperature) ? 1 : 0);
        controller.start().postCreate(null).resume().visible();
        CityTestSupport.waitFor(() -> loads[0] == 2);
        LocationReporter.PROVIDER.get().stopLocating(false);
        return activity;
    }

    /**
     * Assumes the id names a TextView; a view of another type throws ClassCastException.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands each temperature that the header shows to the listener, as it changes. */
    private static void onTemperature(MainActivity a, java.util.function.Consumer<String> listener) {
        ((TextView) a.findViewById(R.id.tv_temperature)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                listener.accept(s.toString());
            }
        });
    }

    @Test
    public void headerShowsTheLocatedCityFromTheServerAndFollowsCityChanges() throws Exception {
        MainActivity activity = open();
        assertEquals("上海市·黄浦区", text(activity, R.id.tv_city_name));
        assertEquals("℃", text(activity, R.id.tv_temperature_unit));

        // saveCity gives a CityInfo for 110100; posting it as the selected city should bring the
        // server's 12 into the header.
        CityInfo beijing = CityTestSupport.saveCity("110100", "北京市");
        EventBus.getInstance().post("MT_SELECTED_CITY_CHANGED", new CityWeatherInfo(beijing, 0L));
        CityTestSupport.waitFor(() -> "12".equals(text(activity, R.id.tv_temperature)));
        assertEquals("北京市", text(activity, R.id.tv_city_name));

        // A city the server does not know: the error path reloads the selected (located) city.
        // The server's answer may come within one idle, so the headers shown are recorded as they change.
        List<String> shown = new java.util.ArrayList<>();
        // Each change is recorded as city name plus temperature, so a brief 无名 header showing --
        // is caught even if the reload to 22 follows within the same idle.
        onTemperature(activity, temperature -> shown.add(text(activity, R.id.tv_city_name) + " " + temperature));
        CityInfo unknown = CityTestSupport.saveCity("999999", "无名");
        EventBus.getInstance().post("MT_SELECTED_CITY_CHANGED", new CityWeatherInfo(unknown, 0L));
        CityTestSupport.waitFor(() -> "22".equals(text(activity, R.id.tv_temperature)));
        // The failed city is expected to show -- before the error path restores the located city.
        assertTrue(shown.toString(), shown.contains("无名 --"));
        assertEquals("上海市·黄浦区", text(activity, R.id.tv_city_name));
    }

    @Test
    public void aCityPickedInTheCityManagerStaysOnTheNewHomeScreen() throws Exception {
        open();
        CityTestSupport.saveCity("110100", "北京市");
        com.britetia.weatherprojects.ui.city.CityManagerActivity manager = Robolectric.buildActivity(com.britetia.weatherprojects.ui.city.CityManagerActivity.class).setup().get();
        // Row 1 is expected to be the saved Beijing entry; clicking it selects that city for the
        // next home screen.
        CityTestSupport.row(manager.findViewById(R.id.rv_select_city_list), 1).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityTestSupport.waitFor(() -> "12".equals(text(home, R.id.tv_temperature)));
        assertEquals("北京市", text(home, R.id.tv_city_name));
        // Clears a static flag that outlives this test, so later tests in the same sandbox see it
        // false.
        reporter.WeatherCityManager.sLoaded = false;
    }

    @Test
    public void aFirstStartLoadsTheLocationCitySavedBeforeTheFix() throws Exception {
        // With no stored location, the new screen must still reach the located city's 22 on its
        // own.
        CityStore.getInstance().storeLocation(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CityTestSupport.waitFor(() -> "22".equals(text(activity, R.id.tv_temperature)));
        assertEquals("上海市·黄浦区", text(activity, R.id.tv_city_name));
    }

    @Test
    public void forecastSheetOpensDailyFromTheIconAndDirectOnASwipeUp() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.ll_daily_forecast).performClick();
        CityTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("bottom") != null);
        WeatherServiceSheet sheet = (WeatherServiceSheet) activity.getSupportFragmentManager().findFragmentByTag("bottom");
        // The icon opens the sheet in mode 1; the swipe below opens it in mode 0.
        assertEquals(1, sheet.getMode());
        // The daily cards' AQI tab lists the forecast days.
        View tab = sheet.requireView().findViewById(R.id.tv_weather_forecast_aqi);
        tab.performClick();
        androidx.recyclerview.widget.RecyclerView days = ((View) tab.getParent()).findViewById(R.id.rv_weather_forecast_list);
        // Idling lets the list lay out after the tab switch, so position 1 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(days.getAdapter().getItemCount() > 1);
        assertNotNull(days.findViewHolderForAdapterPosition(1));
        sheet.dismiss();
        // Waiting for the tag to disappear makes sure the next lookup finds the new sheet and not
        // the dismissed one.
        CityTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("bottom") == null);

        View entry = activity.findViewById(R.id.ll_direct_forecast);
        long t = SystemClock.uptimeMillis();
        // A 200 pixel upward move in 50 ms, from y 500 to y 300, is the swipe that opens the
        // sheet.
        entry.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        entry.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        CityTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("bottom") != null);
        sheet = (WeatherServiceSheet) activity.getSupportFragmentManager().findFragmentByTag("bottom");
        assertEquals(0, sheet.getMode());
    }

    @Test
    public void audioButtonPlaysTheForecastUnlessTheVolumeIsOff() throws Exception {
        // Each source gets a 200 ms duration with no preparation delay, so the shadow player can
        // prepare the forecast audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = open();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume 0 on the music stream is the muted case: no playback and a toast.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.findViewById(R.id.fl_audio_play).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals("当前为静音，请调大音量后再播放", ShadowToast.getTextOfLatestToast());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        Thread.sleep(900); // the button ignores taps within 800 ms (wall clock)
        activity.findViewById(R.id.fl_audio_play).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // While the forecast plays, the floating play button is expected to be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_audio_play).getVisibility());
    }

    @Test
    public void danmakuIsSentFromTheInputDialogAndTheSwitchHidesIt() throws Exception {
        MainActivity activity = open();
        activity.findViewById(R.id.tv_go_send).performClick();
        CityTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("InputDanmuDialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("InputDanmuDialog");
        View root = dialog.getView();
        // Sending empty input is expected to show a prompt toast.
        root.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入弹幕", ShadowToast.getTextOfLatestToast());

        // At most 50 characters: longer input is cut back and the count shows the limit.
        ((EditText) root.findViewById(R.id.et_input)).setText("晴".repeat(60));
        assertEquals(50, ((EditText) root.findViewById(R.id.et_input)).length());
        assertEquals("50/50", ((TextView) root.findViewById(R.id.tv_count)).getText().toString());
        ((EditText) root.findViewById(R.id.et_input)).setText("  晚上好  ");
        // Sent text is trimmed: the spaces around 晚上好 are dropped before it reaches the view and
        // the history.
        root.findViewById(R.id.btn_send).performClick();
        DanmakuView view = activity.findViewById(R.id.danmaku_view);
        CityTestSupport.waitFor(() -> view.getItems().stream().anyMatch(i -> "晚上好".contentEquals(i.getText())));
        assertTrue(DanmakuHelper.getDanmuList().contains("晚上好"));

        // The saved history keeps at most 30 entries.
        for (int i = 0; i < 35; i++) {
            // 35 adds against a cap of 30 leave 30 entries in the saved JSON list under key_dammu.
            DanmakuHelper.INSTANCE.addDanmaku("第" + i + "条");
        }
        assertEquals(30, new com.google.gson.Gson().fromJson(reporter.SpHelper.getString("sp_name_danmu_history", "key_dammu", "[]"), List.class).size());

        activity.findViewById(R.id.iv_danmu_switch).performClick();
        // Turning the switch off hides the send entry.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_go_send).getVisibility());
    }

    @Test
    public void liveReporterAndButtons() throws Exception {
        // A reporter taken now is valid for 24 h, so the live view is shown.
        AuthorModel def = AuthorRepository.INSTANCE.getDefaultAuthor();
        AuthorModel.Companion.saveCurrentReporterModel(new AuthorModel(def.getModelNum(), def.getModelName(), System.currentTimeMillis()));
        MainActivity activity = open();
        android.view.ViewGroup container = activity.findViewById(R.id.fl_container);
        // The live view is added asynchronously, so the test waits for a child before checking its
        // type.
        CityTestSupport.waitFor(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof GLView);
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_model_avatar)).getDrawable());

        // Not logged in: the idiom page does not open, the network toast shows.
        activity.findViewById(R.id.ll_taste_refresh).performClick();
        assertEquals("网络异常，再试试吧～", ShadowToast.getTextOfLatestToast());

        // The first back press is absorbed and only the second finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
