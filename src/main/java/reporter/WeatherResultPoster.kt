/*
 * Delivers weather request outcomes to callbacks on the main thread. Each post method wraps the
 * callback in a SoftReference and posts a runnable to a Handler on the app's main looper. The
 * matching deliver method runs there and skips delivery once the reference has been cleared. On
 * success it also publishes a city-weather event, fills an empty city name from the result's
 * address and saves that city as the location city, then calls the callback with the seed.
 */
package reporter

import android.os.Handler
import com.britetia.weatherprojects.bean.CityWeatherInfo
import com.britetia.weatherprojects.network.base.CityInfo
import com.britetia.weatherprojects.network.base.WeatherResultBean
import java.lang.ref.SoftReference

object WeatherResultPoster {
    /**
     * Bound to the main looper of AppContextHolder.context and created on first use of this
     * object.
     */
    private val mainHandler = Handler(AppContextHolder.context.mainLooper)

    /**
     * 请求天气成功，发送成功广播
     *
     */
    fun postSuccess(callback: WeatherListeners.WeatherResultCallback?, bean: WeatherResultBean, city: CityInfo, seed: Int) {
        // 以软引用持有回调，回调被回收后不再分发
        val sf = SoftReference(callback)
        mainHandler.post {
            deliverSuccess(sf, city, bean, seed)
        }
    }

    private fun deliverSuccess(callbackRef: SoftReference<WeatherListeners.WeatherResultCallback?>, city: CityInfo, result: WeatherResultBean, seed: Int) {
        // If the callback was reclaimed before the runnable runs, nothing happens, not even the
        // event bus post.
        if (callbackRef.get() != null) {
            // Pairs the city with the result and the result's server_time.
            val cityWeatherInfo = CityWeatherInfo(city, result, result.server_time)
            // 发送天气加载成功事件
            EventBus.getInstance().post("MT_WEATHER_LOAD_SUCCESS", cityWeatherInfo)

            // An empty name means the location is unresolved; a null at any step of extra, address
            // or display value leaves it empty.
            if (city.name.isEmpty()) {
                val extra = result.weather.extra
                if (extra != null) {
                    val addressBean = extra.address
                    if (addressBean != null) {
                        val value = addressBean.getDisplayValue()
                        if (value != null) {
                            city.name = value
                        }
                    }
                }
                // Saved only when a name was found, so a city with no name is never stored.
                if (city.name.isNotEmpty()) {
                    WeatherRepository.getInstance().saveLocationCity(city)
                }
            }
            // The reference is read again because the callback may have been reclaimed during the
            // work above.
            callbackRef.get()?.let {
                it.onWeatherLoaded(result, city, seed)
            }
        }
    }

    fun postError(listener: WeatherListeners.ErrorCallback?, e: ResultData, seed: Int) {
        val sf = SoftReference(listener)
        mainHandler.post {
            deliverError(sf, e)
        }
    }

    private fun deliverError(callback: SoftReference<WeatherListeners.ErrorCallback?>, e: ResultData) {
        // Same rule as success delivery: a cleared reference means the error is dropped.
        if (callback.get() != null) {
            callback.get()?.let {
                it.onWeatherError(e)
            }
        }
    }
}
