/*
 * Binds one forecast to a tomorrow-weather row. The date always shows tomorrow, and a null
 * forecast turns every field into a placeholder.
 */
package reporter;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.ForecastBean;

public final class WeatherItemViewHolder extends BindingViewHolder<WeatherTomorrowItemBinding> {

    public WeatherItemViewHolder(WeatherTomorrowItemBinding vb) {
        super(vb);
        NullChecks.checkParameter(vb, "binding");
        // The divider is hidden once at creation; bind never touches it.
        vb.divider.setVisibility(View.GONE);
    }

    public final void bind(ForecastBean forecastBean) {
        WeatherTomorrowItemBinding itemBinding = getBinding();
        itemBinding.tvDate.setText((CharSequence) DateFormatUtil.INSTANCE.formatDateWithWeekday(DateOffsetUtils.getDateWithOffset(1)));
        if (forecastBean != null) {
            // The int cast truncates toward zero, so 23.7 shows "23" and -1.5 shows "-1".
            itemBinding.tvTemperature.setText((CharSequence) String.valueOf((int) forecastBean.getMax()));
            // Min and max each pass through DegreeFormatter and are joined with "~", min first and
            // then max.
            itemBinding.tvTempRange.setText((CharSequence) CollectionUtils3.joinToString(CollectionUtils3.listOf(new Float[]{Float.valueOf(forecastBean.getMin()), Float.valueOf(forecastBean.getMax())}), "~", null, null, 0, null, DegreeFormatter.INSTANCE, 30, null));
            itemBinding.tvWeather.setText((CharSequence) forecastBean.getWeatherCodeText());
            itemBinding.ivWeatherIcon.setImageResource(forecastBean.getWeatherCodeIconRes());
            itemBinding.tvTemperatureUnit.setVisibility(View.VISIBLE);
            // Returning here keeps the placeholder block below from overwriting the real data.
            return;
        }
        itemBinding.tvTemperature.setText((CharSequence) "--");
        itemBinding.tvTempRange.setText((CharSequence) "--");
        itemBinding.tvWeather.setText((CharSequence) "--");
        itemBinding.ivWeatherIcon.setImageResource(R.drawable.tq_none);
        // INVISIBLE rather than GONE keeps the unit's space, so the row layout does not shift.
        itemBinding.tvTemperatureUnit.setVisibility(View.INVISIBLE);
    }
}
