/*
 * Tests the rules under the home screen against the stub weather server: cache freshness and
 * fallback, the encrypted query the app builds, wind and AQI text, and the order of voice clips.
 * fetch drives WeatherRepository, waits on the main looper for its callback, and returns the
 * result or error together with the seed the callback reports.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reporter.ApiUrlBuilder;
import reporter.AssetSource;
import reporter.ListHolder;
import reporter.LongPrefs;
import reporter.ResultData;
import reporter.WeatherCache2;
import reporter.WeatherFormatter;
import reporter.WeatherListeners;
import reporter.WeatherRepository;
import reporter.WeatherVoiceBuilder;
import stubs.WeatherStub;

/** The rules the home screen rests on: cache TTL and failed refresh, the DES query, formatting, voice clips. */
@RunWith(StubRunner.class)
public class WeatherRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static CityInfo city(String id, double lat, double lon) {
        CityInfo city = new CityInfo();
        city.setCityId(id);
        city.setLat(lat);
        city.setLon(lon);
        return city;
    }

    /** Requests through the repository and waits for the answer on the main looper. */
    private static Object[] fetch(CityInfo city) throws InterruptedException {
        // Slot 0 holds the WeatherResultBean or the ResultData error, slot 1 the seed from a
        // successful load; both stay null on timeout.
        final Object[] got = new Object[2];
        WeatherListeners.WeatherResultCallback cb = new WeatherListeners.WeatherResultCallback() {
            @Override
            public void onWeatherLoaded(WeatherResultBean resultBean, CityInfo cityInfo, int seed) {
                got[0] = resultBean;
                got[1] = seed;
            }

            @Override
            public void onWeatherError(ResultData error) {
                got[0] = error;
            }
        };
        WeatherRepository.getInstance().fetchWeather(cb, city, false);
        // Up to 200 rounds with a 25 ms sleep each, about 5 s of wall clock, before giving up.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return got;
    }

    @Test
    public void cacheIsServedWithinTtlAndAFailedRefreshKeepsIt() throws Exception {
        Object[] first = fetch(city("110100", 0, 0));
        // Seed 1 marks an answer from the server and 2 one served from the fresh cache, as the
        // next lines expect.
        assertEquals(1, first[1]);
        assertEquals(12.3f, ((WeatherResultBean) first[0]).getWeather().getCurrent().getTemp(), 0.01f);
        assertTrue(WeatherCache2.INSTANCE.isWeatherFresh("110100"));
        assertEquals(2, fetch(city("110100", 0, 0))[1]);

        // 601 s later the cache is stale: a checked read gives nothing, a fetch goes to the server.
        LongPrefs.putLong("w_t110100", System.currentTimeMillis() / 1000 - 601);
        assertFalse(WeatherCache2.INSTANCE.isWeatherFresh("110100"));
        // The checked read gives null once the entry is stale; the unchecked read at the end still
        // returns the cached entry.
        assertNull(WeatherRepository.getInstance().loadWeather("110100", true));
        assertEquals(1, fetch(city("110100", 0, 0))[1]);

        // A stale city the server does not know: the refresh fails and the cached weather stays.
        WeatherCache2.saveWeather((WeatherResultBean) first[0], city("999999", 0, 0));
        // A timestamp of 1 second after the epoch makes the entry stale whatever the freshness
        // window is.
        LongPrefs.putLong("w_t999999", 1L);
        Object[] failed = fetch(city("999999", 0, 0));
        assertEquals(404, ((ResultData) failed[0]).getCode());
        assertNotNull(WeatherRepository.getInstance().loadWeather("999999", false));
    }

    @Test
    public void theServerReadsTheQueryTheAppSends() throws Exception {
        String url = ApiUrlBuilder.INSTANCE.buildUrl(city("0", 31.23, 121.47), null);
        // The query is everything after ?q=, URL-decoded before the stub decrypts it.
        String q = URLDecoder.decode(url.substring(url.indexOf("?q=") + 3), StandardCharsets.UTF_8);
        Map<String, String> params = WeatherStub.decrypt(q);
        // The located city's id 0 goes out as an empty cityId, with the coordinates sent as text.
        assertEquals("", params.get("cityId"));
        assertEquals("31.23", params.get("lat"));
        assertEquals("121.47", params.get("lon"));
        assertEquals("we", params.get("source_type"));
        assertEquals("2", params.get("v"));
        // Replacing the last eight characters damages the end of the ciphertext, and decrypt is
        // expected to return null for it.
        assertNull(WeatherStub.decrypt(q.substring(0, q.length() - 8) + "AAAAAAA="));
        assertTrue(url.startsWith(reporter.HostSettings.get("server", "") + "/weather-api.main.host.example/"));

        // Located city "0" is answered by its coordinates.
        Object[] got = fetch(city("0", 31.23, 121.47));
        assertEquals("上海市", ((WeatherResultBean) got[0]).getWeather().getExtra().getAddress().getCity());
    }

    @Test
    public void windAndAqiFormatting() {
        WeatherFormatter f = WeatherFormatter.INSTANCE;
        assertEquals("北风", f.getWindDirection(ctx, 5f));
        assertEquals("东北风", f.getWindDirection(ctx, 60f));
        assertEquals("西北风", f.getWindDirection(ctx, 348f));
        // 361 degrees lies past a full turn, so the direction falls back to --.
        assertEquals("--风", f.getWindDirection(ctx, 361f));
        assertEquals("无风", f.getWindLevel(ctx, 0.5f, true));
        // 5 is still level 1 and 5.1 is already level 2; the false flag drops the unit.
        assertEquals("1级", f.getWindLevel(ctx, 5f, true));
        assertEquals("2", f.getWindLevel(ctx, 5.1f, false));
        assertEquals("18级", f.getWindLevel(ctx, 300f, true));
        // 50 and 51 sit on either side of the first AQI band edge.
        assertEquals("优", f.getAqiText(ctx, 50));
        assertEquals("良", f.getAqiText(ctx, 51));
        assertEquals("中度污染", f.getAqiText(ctx, 200));
        assertEquals("严重污染", f.getAqiText(ctx, 301));
        assertEquals(R.drawable.aqi_bg_15d_mild, f.getAqiBackground(ctx, 150));
    }

    @Test
    public void voiceClipsFollowTheWeather() throws Exception {
        WeatherResultBean bean = (WeatherResultBean) fetch(city("310100", 0, 0))[0];
        ListHolder holder = WeatherVoiceBuilder.build(bean.getWeather());
        List<String> paths = new ArrayList<>();
        for (AssetSource s : holder.getItems()) {
            paths.add(s.getPath());
        }
        // The clip list opens with the greeting and ends with one of the end clips.
        assertEquals("greetings/hello.mp3", paths.get(0));
        assertTrue(paths.contains("greetings/come_77.mp3"));
        // 阴 (CLOUDY) -> overcast; wind 100 degrees at 12 km/h -> east, level 3.
        int weather = paths.indexOf("weathers/overcast.mp3");
        // The weather clip comes right after the location clip; the highest temperature clip
        // follows it, with the lowest two clips after that.
        assertEquals("weathers/location.mp3", paths.get(weather - 1));
        int high = paths.indexOf("temperature/highest.mp3");
        assertTrue(high > weather);
        assertEquals("temperature/lowest.mp3", paths.get(high + 2));
        int wind = paths.indexOf("wind/w_e.mp3");
        // The wind level clip directly follows the direction clip.
        assertEquals("wind/w-num3.mp3", paths.get(wind + 1));
        assertTrue(paths.get(paths.size() - 1).startsWith("end/end-"));
    }
}
