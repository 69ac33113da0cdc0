package reporter;

import android.content.Context;

import com.britetia.weatherprojects.network.base.ForecastBean;
import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.ArrayList;

/**
 * 温度: "highest", the day's maximum, "lowest", the day's minimum, from temperature/. A value is
 * read as "minus" then its whole degrees (num0.mp3 .. num50.mp3). Today's forecast gives the
 * values; without it the current max and min do.
 */
public class TemperatureVoicePlanner implements GreetingSource {

    @Override
    public ArrayList<AssetSource> build(Context context, WeatherBean weatherBean) {
        ArrayList<AssetSource> assets = new ArrayList<>();
        float max = weatherBean.getCurrent().getMax();
        float min = weatherBean.getCurrent().getMin();
        ForecastBean today = weatherBean.getTodayForecast();
        if (today != null) {
            max = today.getMax();
            min = today.getMin();
        }
        ArrayList<String> names = new ArrayList<>();
        names.add("highest.mp3");
        addNumber(names, max);
        names.add("lowest.mp3");
        addNumber(names, min);
        for (String name : names) {
            AssetSource source = VoiceAssetLoader.loadAsset(context, "temperature/" + name, false);
            if (source != null) {
                assets.add(source);
            }
        }
        return assets;
    }

    static void addNumber(ArrayList<String> names, float value) {
        int degrees = Math.round(value);
        if (degrees < 0) {
            names.add("minus.mp3");
        }
        names.add("num" + Math.min(Math.abs(degrees), 50) + ".mp3");
    }
}
