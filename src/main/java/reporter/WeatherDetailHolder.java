/*
 * Binds one weather result to a card of detail rows. The constructor sets the header icon from the
 * current reporter's avatar. bind collects optional entries (humidity, wind, visibility,
 * ultraviolet, dressing, flu, car wash, cloud cover and pressure) and inflates one row per entry
 * into the contents container. Readings that are absent or not positive are skipped, and the
 * header is hidden when no row remains.
 */
package reporter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.network.base.ForecastBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;
import com.britetia.weatherprojects.network.base.WindBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class WeatherDetailHolder extends BindingViewHolder<WeatherDetailExtraBinding> {
    public WeatherDetailHolder(@NotNull WeatherDetailExtraBinding binding) {
        super(binding);
        AuthorModel reporter = AuthorModel.Companion.getCurrentValidReporter();
        // With no valid reporter, the default avatar drawable is used.
        int res = reporter == null ? R.drawable.ic_avatar_default : reporter.getModelSmallAvatarRes();
        binding.extraIcon.setImageResource(res);
    }

    public final void bind(@Nullable WeatherResultBean data) {
        // Old rows are removed first so a reused holder keeps none from a previous bind; a null
        // result hides the whole card.
        getBinding().extraContents.removeAllViews();
        if (data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        List<HeaderEntry> entries = new ArrayList<>();

        List<ForecastBean> forecast = data.getWeather().getForecast();
        // Only the first forecast entry is used as today; a null list leaves today null, which
        // drops every row except wind.
        ForecastBean today = forecast == null ? null : CollectionUtils3.firstOrNull(forecast);
        Context ctx = getBinding().getRoot().getContext();

        if (today != null) {
            String humidityTitle = ctx.getString(R.string.air_humidity);
            // Humidity is scaled from a fraction to a truncated percent, e.g. 0.5 becomes 50%.
            if (today.getHumidity() > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_shi_du, humidityTitle,
                        (int) (100 * today.getHumidity()) + "%"));
            }
        }
        //风向
        WindBean wind = data.getWeather().getCurrent().getWind();
        // Wind comes from current conditions, not the forecast, and needs a direction from 0 to
        // 360 inclusive. The direction text becomes the row title and the speed text its value.
        if (wind != null && 0 <= wind.getDirection() && wind.getDirection() <= 360) {
            String title = WeatherFormatter.INSTANCE.getWindDirection(ctx, wind.getDirection());
            String value = WeatherFormatter.INSTANCE.getWindLevel(ctx, wind.getSpeed(), true);
            entries.add(new HeaderEntry(R.drawable.tq_feng, title, value));
        }

        if (today != null) {
            //能见度
            float visibility = today.getVisibility();
            // The float is concatenated as is, so a visibility of 10 shows as 10.0km.
            if (visibility > 0f) {
                entries.add(new HeaderEntry(R.drawable.tq_neng_jian_du
                        , ctx.getString(R.string.weather_fifth_detail_visibility)
                        , visibility + "km"));
            }

            //紫外线
            int ultraviolet = today.getLife_ultra();
            // These indices treat 0 as absent and are shifted down by one before lookup, so
            // ultraviolet 3 asks for tip index 2. Dressing, flu and car wash follow the same rule.
            if (ultraviolet > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_zhi_wai_xian
                        , ctx.getString(R.string.weather_fifth_detail_ultraviolet_rays_title)
                        , WeatherFormatter.INSTANCE.getUltravioletTip(ctx, ultraviolet - 1)));
            }

            //穿衣指数
            int dressed = today.getLife_comfort();
            if (dressed > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_shu_shi_du
                        , ctx.getString(R.string.weather_fifth_detail_dressed_title)
                        , WeatherFormatter.INSTANCE.getDressingTip(ctx, dressed - 1)));
            }

            //流感指数
            int influenza = today.getLife_cold();
            if (influenza > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_gan_mao
                        , ctx.getString(R.string.weather_fifth_detail_influenza_title)
                        , WeatherFormatter.INSTANCE.getFluTip(ctx, influenza - 1)));
            }

            //洗车指数
            int carWash = today.getLife_car_wash();
            if (carWash > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_xi_che_zhi_shu
                        , ctx.getString(R.string.weather_fifth_detail_car_wash_title)
                        , WeatherFormatter.INSTANCE.getCarWashTip(ctx, carWash - 1)));
            }

            //云量
            float cloudiness = today.getCloudrate();
            // Cloud rate is scaled to a truncated percent, as humidity is.
            if (cloudiness > 0) {
                entries.add(new HeaderEntry(R.drawable.tq_yun_liang, ctx.getString(R.string.weather_fifth_detail_cloudiness)
                        , (int) (cloudiness * 100) + "%"));
            }

            float pressure = today.getPressure();
            if (pressure > 0) {
                String str = WeatherFormatter.INSTANCE.formatPressure(pressure);
                entries.add(new HeaderEntry(R.drawable.tq_qi_ya, ctx.getString(R.string.weather_fifth_detail_pressure_title), str));
            }
        }

        // Rows are inflated with attachToRoot false and then added one by one, so they keep the
        // order of the list.
        if (entries.size() > 0) {
            getBinding().extraHead.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(getBinding().getRoot().getContext());
            for (HeaderEntry ee : entries) {
                DetailExtraItemBinding binding = DetailExtraItemBinding.inflate(inflater
                        , getBinding().extraContents
                        , false);
                binding.icon.setImageResource(ee.getIcon());
                binding.title.setText(ee.getName());
                binding.value.setText(ee.getValue());
                getBinding().extraContents.addView(binding.getRoot());
            }
        } else {
            getBinding().extraHead.setVisibility(View.GONE);
        }
    }
}
