package reporter;

import android.content.Context;

import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.ArrayList;

/**
 * One part of the spoken forecast (see VoiceType): the clips of that part for the weather.
 */
public interface GreetingSource {
    ArrayList<AssetSource> build(Context context, WeatherBean weatherBean);
}
