/*
 * Fills a weather card's views from the current-weather bean, or shows placeholders when the bean
 * is null. The date line is always set to today, whatever the bean holds.
 */
package reporter;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.WeatherCurrentBean;

import java.util.Date;

public final class WeatherCardBinder extends BindingViewHolder<WeatherItemBinding> {

    public WeatherCardBinder(WeatherItemBinding binding) {
        super(binding);
        Intrinsics.checkNotNullParameter(binding, "binding");
    }

    public final void bind(WeatherCurrentBean weatherCurrentBean) {
        WeatherItemBinding binding = getBinding();
        binding.dateText.setText(DateFormatUtil.INSTANCE.formatDateWithWeekday(new Date()));
        if (weatherCurrentBean != null) {
            // The int cast truncates toward zero: 23.8 shows "23" and -1.6 shows "-1".
            binding.tempText.setText(String.valueOf((int) weatherCurrentBean.getTemp()));
            // Joins the minimum and maximum with "~", each formatted by DegreeFormatter, in
            // min-then-max order.
            binding.rangeText.setText(CollectionUtils3.joinToString$default(CollectionUtils3.listOf(new Float[]{Float.valueOf(weatherCurrentBean.getMin()),
                    Float.valueOf(weatherCurrentBean.getMax())}), "~", null, null, 0, null, DegreeFormatter.INSTANCE, 30, null));
            binding.weatherText.setText(weatherCurrentBean.getWeatherCodeText());
            binding.weatherIcon.setImageResource(weatherCurrentBean.getWeatherCodeIconRes());
            // The populated path returns here, so the placeholder assignments below run only when
            // the bean is null.
            binding.infoLayout.setVisibility(View.VISIBLE);
            return;
        }
        binding.tempText.setText("--");
        binding.rangeText.setText("--");
        binding.weatherText.setText("--");
        binding.weatherIcon.setImageResource(R.drawable.tq_none);
        // INVISIBLE rather than GONE keeps the info area's space in the layout, so the card does
        // not change size between the two states.
        binding.infoLayout.setVisibility(View.INVISIBLE);
    }
}
