/*
 * Binds forecast days into 15-day item views and draws a temperature curve in each column. setData
 * drops null days and finds the highest and lowest temperature over all of them, which every curve
 * uses as its scale so the columns line up. Each bind reads the neighbouring days to shape the
 * left and right halves of the curve.
 */
package reporter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.ForecastBean;
import com.britetia.weatherprojects.ui.weather.view.FifthDaysCurveView;

import java.util.ArrayList;
import java.util.List;

/**
 * The 15 day tab: one column per day (yesterday first when given) with day label, date, day and
 * night weather, high/low temperatures joined by the trend curve, wind and AQI.
 */
public final class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastAdapter.DayViewHolder> {
    private final List<ForecastBean> items = new ArrayList<>();
    private int maxTemp;
    private int minTemp;

    public final void setData(List<ForecastBean> list) {
        items.clear();
        if (list != null) {
            for (ForecastBean bean : list) {
                if (bean != null) {
                    items.add(bean);
                }
            }
        }
        // Sentinels, so the first day sets both bounds; with no days they stay at the extremes,
        // but no row is bound then.
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        for (ForecastBean bean : items) {
            // The int cast truncates toward zero: 23.8 becomes 23 and -2.5 becomes -2, matching
            // the labels in onBindViewHolder.
            maxTemp = Math.max(maxTemp, (int) bean.getMax());
            minTemp = Math.min(minTemp, (int) bean.getMin());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(Weather15DaysItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        ForecastBean bean = items.get(position);
        Weather15DaysItemBinding b = holder.binding;
        Context ctx = b.getRoot().getContext();
        b.tvFifteenDWeatherWeak.setText(WeatherFormatter.getDayLabel(ctx, bean.getDay(), bean.getDate()));
        b.tvFifteenDWeatherDate.setText(WeatherFormatter.INSTANCE.formatMonthDay(bean.getDate()));
        b.tvFifteenDWeatherCodeHigh.setText(bean.getDayCode());
        b.ivFifteenDWeatherCodeIconHigh.setImageResource(bean.getDayIconRes());
        b.tvFifteenDWeatherTemperatureHigh.setText((int) bean.getMax() + "°");
        b.tvFifteenDWeatherTemperatureLow.setText((int) bean.getMin() + "°");
        b.ivFifteenDWeatherCodeIconLow.setImageResource(bean.getNightIconRes());
        b.tvFifteenDWeatherCodeLow.setText(bean.getNightCode());
        b.tvFifteenDWeatherItemWeatherWind.setText(bean.getWindDirect(ctx));
        b.tvFifteenDWeatherItemWeatherWindLevel.setText(bean.getWindSpeed(ctx, true));
        b.tvFifteenDWeatherAqi.setText(WeatherFormatter.INSTANCE.getAqiText(ctx, bean.getAqi_index()));
        b.tvFifteenDWeatherAqi.setBackgroundResource(WeatherFormatter.INSTANCE.getAqiBackground(ctx, bean.getAqi_index()));

        // The first and last columns use themselves as the missing neighbour, so the curve ends
        // level there; with highs 20, 25, 22 the first column gets 20, 20, 25.
        ForecastBean prev = position > 0 ? items.get(position - 1) : bean;
        ForecastBean next = position < items.size() - 1 ? items.get(position + 1) : bean;
        FifthDaysCurveView curve = new FifthDaysCurveView(ctx, null);
        // Both lines are drawn, and both are highlighted only for the day marked as today.
        curve.setMaxValue(maxTemp).setMinValue(minTemp)
                .setUpPrevValue((int) prev.getMax()).setUpCurrentValue((int) bean.getMax()).setUpNextValue((int) next.getMax())
                .setDownPrevValue((int) prev.getMin()).setDownCurrentValue((int) bean.getMin()).setDownNextValue((int) next.getMin())
                .setDrawUpLine(true).setDrawDownLine(true)
                .setUpHighlighted(bean.isToday()).setDownHighlighted(bean.isToday())
                .update();
        // Emptied first because holders are recycled; otherwise a rebound column would keep the
        // old curve under the new one.
        b.flFifteenDWeatherItemTrendContainer.removeAllViews();
        b.flFifteenDWeatherItemTrendContainer.addView(curve, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the generated binding, so onBindViewHolder reaches the views without lookups.
     */
    static final class DayViewHolder extends RecyclerView.ViewHolder {
        final Weather15DaysItemBinding binding;

        DayViewHolder(Weather15DaysItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
