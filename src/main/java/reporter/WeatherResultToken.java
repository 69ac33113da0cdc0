/*
 * Captures the generic type WeatherResultBean so that Gson can deserialize it.
 */
package reporter;

import com.google.gson.reflect.TypeToken;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

public final class WeatherResultToken extends TypeToken<WeatherResultBean> {
}
