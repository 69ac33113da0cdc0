/*
 * Assembles the voice assets for a weather report. build walks the types from
 * VoiceType.getVoiceTypeList in order, maps each to a source through buildVoices, and appends
 * whatever that source builds from the weather bean. It then records whether tonight's weather in
 * today's forecast matches tomorrow's daytime weather.
 */
package reporter;

import android.text.TextUtils;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.ForecastBean;
import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.ArrayList;
import java.util.List;

public class WeatherVoiceBuilder {
    public static ListHolder build(WeatherBean weatherBean) {
        if (weatherBean == null) {
            // A null bean gives no holder at all rather than an empty one.
            return null;
        }
        ListHolder holder = new ListHolder();
        ArrayList arrayList = new ArrayList();
        // The order of the returned type list sets the order of the assets in the holder.
        for (VoiceType voiceType : VoiceType.getVoiceTypeList()) {
            if (voiceType != null) {
                arrayList.addAll(buildVoices(voiceType, weatherBean));
            }
        }
        holder.setItems(arrayList);
        holder.sameWeatherTomorrow = hasSameWeatherTomorrow(weatherBean);
        return holder;
    }

    // Whether tonight's weather in today's forecast matches the next day's daytime weather
    private static boolean hasSameWeatherTomorrow(WeatherBean weatherBean) {
        List<ForecastBean> forecast = weatherBean.getForecast();
        if (forecast != null && forecast.size() > 0) {
            ForecastBean forecastBean = null;
            int i = 0;
            while (true) {
                // If no entry is labelled today, the index resets to 0 and forecastBean stays
                // null, so the method returns false once the bounds check passes.
                if (i >= forecast.size()) {
                    i = 0;
                    break;
                }
                ForecastBean forecastBean2 = forecast.get(i);
                // An entry counts as today when its day label equals the localized "today" string.
                if (TextUtils.equals(WeatherFormatter.getDayLabel(AppContextHolder.getContext(), "", forecastBean2.getDate()), AppContextHolder.getContext().getResources().getString(R.string.leblanc_weather_week_today))) {
                    forecastBean = forecastBean2;
                    break;
                }
                i++;
            }
            // Tomorrow is taken as the entry right after today's. If today is at index 2, its
            // night code is compared with the day code at index 3.
            int i2 = i + 1;
            // When today's entry is the last one there is no tomorrow to compare against.
            if (forecast.size() <= i2) {
                return false;
            }
            ForecastBean forecastBean3 = forecast.get(i2);
            if (forecastBean == null || forecastBean3 == null) {
                return false;
            }
            // Both codes go through normalizeCode before the comparison.
            return TextUtils.equals(WeatherFormatter.normalizeCode(forecastBean.getNight_code()), WeatherFormatter.normalizeCode(forecastBean3.getDay_code()));
        }
        return false;
    }

    private static ArrayList<AssetSource> buildVoices(VoiceType voiceType, WeatherBean weatherBean) {
        GreetingSource greetingSource;
        // Each known type gets a new source object; an unmatched type gets no source, and the
        // method returns null.
        switch (voiceType) {
            case GREETINGS:
                greetingSource = new GreetingProvider();
                break;
            case WEATHER:
                greetingSource = new WeatherSoundResolver();
                break;
            case TEMPERATURE:
                greetingSource = new TemperatureVoicePlanner();
                break;
            case WIND:
                greetingSource = new WindSoundLoader();
                break;
            case TEST:
                greetingSource = new DefaultGreetingSource();
                break;
            case END:
                greetingSource = new DaySoundProvider();
                break;
            default:
                greetingSource = null;
                break;
        }
        if (greetingSource != null) {
            return greetingSource.build(AppContextHolder.getContext(), weatherBean);
        }
        return null;
    }
}
