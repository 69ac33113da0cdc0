/*
 * Picks a closing greeting sound by time of day and loads it as an asset. build asks
 * getSoundFileName for a file name, then loads that file from the end folder with caching as
 * shouldCache says. getSoundFileName compares the current clock time with sunrise, sunset and
 * fixed boundaries at 11:00, 13:00, 22:00 and 23:59. An empty name or a null load gives an empty
 * list.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

import com.britetia.weatherprojects.network.base.AstronomyBean;
import com.britetia.weatherprojects.network.base.WeatherBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DaySoundProvider implements GreetingSource {
    @Override
    public ArrayList<AssetSource> build(Context cxt, WeatherBean wb) {
        ArrayList<AssetSource> tmp = new ArrayList<>();
        String path = getSoundFileName(wb);
        if(!TextUtils.isEmpty(path)){
            AssetSource source = VoiceAssetLoader.loadAsset(cxt, "end" + "/" + path, shouldCache());
            if(source != null) {
                tmp.add(source);
            }
        }
        return tmp;
    }

    public String getSoundFileName(WeatherBean wb) {
        // These defaults are used when the weather data has no astronomy block. When the block is
        // present, its sunrise and sunset replace both values.
        String sunRiseTime = "06:00";
        String sunSetTime = "19:00";

        try {
            AstronomyBean astronomyBean = wb.getCurrent().getAstronomy();
            if (astronomyBean != null) {
                sunRiseTime = astronomyBean.getSunrise();
                sunSetTime = astronomyBean.getSunset();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Formatting and then parsing with the same HH:mm pattern drops the date. This makes
            // now and every boundary times on the same day, so they compare by clock time alone.
            Date now = sdf.parse(sdf.format(new Date()));
            // The ranges are tried in order and the first match wins. For example, at 12:30 with
            // the default times, 06:00–11:00 fails and 11:00–13:00 matches, giving end-noon.mp3.
            // How shared boundary instants are treated depends on TimeUtils.isBetween.
            if(TimeUtils.isBetween(now, sdf.parse(sunRiseTime), sdf.parse("11:00"))) {
                return "end-morning.mp3";
            } else if (TimeUtils.isBetween(now, sdf.parse("11:00"), sdf.parse("13:00"))) {
                return "end-noon.mp3";
            } else if (TimeUtils.isBetween(now, sdf.parse("13:00"), sdf.parse(sunSetTime))) {
                return "end-afternoon.mp3";
            } else if (TimeUtils.isBetween(now, sdf.parse(sunSetTime), sdf.parse("22:00"))) {
                return "end-night2.mp3";
            } else if (TimeUtils.isBetween(now, sdf.parse("22:00"), sdf.parse("23:59"))) {
                return "end-night3.mp3";
            } else if (TimeUtils.isBetween(now, sdf.parse("00:00"), sdf.parse(sunRiseTime))) {
                return "end-night1.mp3";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This empty name is returned when no range matched or when a time string failed to parse.
        return "";
    }

    public boolean shouldCache() {
        return true;
    }
}
