package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import okhttp3.Request;

/**
 * One weather request: GET ApiUrlBuilder.buildUrl(city) on the shared client. A result is saved
 * to the cache and posted with seed 1; a failure is posted as the ResultData of ReportCallback5,
 * or 1001 when the answer is not a weather result.
 */
public final class WeatherRequester {

    public final void request(final WeatherListeners.WeatherResultCallback callback, final CityInfo city) {
        String url = ApiUrlBuilder.INSTANCE.buildUrl(city, null);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            WeatherResultPoster.INSTANCE.postError(callback, new ResultData(1004, String.valueOf(e)), 1);
            return;
        }
        HttpClientHolder.INSTANCE.getClient().newCall(request).enqueue(new ReportCallback5(new WeatherListeners.MessageCallback() {
            @Override
            public void onSuccess(String result) {
                WeatherResultBean bean = parse(result);
                if (bean == null) {
                    WeatherResultPoster.INSTANCE.postError(callback, new ResultData(1001, "数据解析失败"), 1);
                    return;
                }
                WeatherCache.Companion.getInstance().saveWeather(bean, city);
                WeatherResultPoster.INSTANCE.postSuccess(callback, bean, city, 1);
            }

            @Override
            public void onError(ResultData error) {
                WeatherResultPoster.INSTANCE.postError(callback, error, 1);
            }
        }));
    }

    /**
     * The result, or null when the JSON lacks weather, weather.current or data_source.
     */
    static WeatherResultBean parse(String json) {
        WeatherResultBean bean;
        try {
            bean = JsonUtils.INSTANCE.getGson().fromJson(json, WeatherResultBean.class);
        } catch (Exception e) {
            return null;
        }
        if (bean == null || bean.getWeather() == null || bean.getWeather().getCurrent() == null
                || bean.getData_source() == null) {
            return null;
        }
        return bean;
    }
}
