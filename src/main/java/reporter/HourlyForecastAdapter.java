/*
 * RecyclerView adapter that shows the hourly forecast list from a weather result, one row per
 * hour. setData copies the hourly entries into the adapter's own list and refreshes everything.
 * Each row is inflated through a view binding and filled by HourlyViewHolder.bind with a time
 * label, a whole-degree temperature and an icon.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.Hour24WthBean;
import com.britetia.weatherprojects.network.base.WeatherBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.ArrayList;
import java.util.List;

public final class HourlyForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Adapter-owned copy; setData replaces its contents, so later changes to the caller's list do
	 * not reach the adapter.
	 */
	private final List<Hour24WthBean> items = new ArrayList<>();

	/**
	 * A null bean, null weather or null hourly list all yield an empty list rather than keeping
	 * stale rows.
	 */
	public final void setData(WeatherResultBean bean) {
		items.clear();
		if (bean != null) {
			WeatherBean weather = bean.getWeather();
			if (weather != null && weather.getHour24_wth() != null) {
				items.addAll(weather.getHour24_wth());
			}
		}
		// Full refresh because the whole list may have changed size and content.
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated without a parent, so the root view's layout params are not resolved against the
		// RecyclerView.
		ItemHourlyBinding binding = ItemHourlyBinding.inflate(LayoutInflater.from(parent.getContext()));
		return new HourlyViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// 检查holder是否为HourlyViewHolder类型
		if (holder instanceof HourlyViewHolder) {
			((HourlyViewHolder) holder).bind(items.get(position), position);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static final class HourlyViewHolder extends RecyclerView.ViewHolder {
		private final ItemHourlyBinding binding;

		public HourlyViewHolder(@NonNull ItemHourlyBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		/**
		 * Temperature is cast to int, which truncates toward zero: 23.7 shows "23°" and -0.5 shows
		 * "0°".
		 */
		public final void bind(Hour24WthBean weatherInfo, int position) {
			// 时间
			if (position == 0) {
				binding.time.setText(R.string.weather_current_time_now);
			} else {
				// No zero padding: hour 9 shows "9:00", not "09:00".
				binding.time.setText(weatherInfo.getHour() + ":00");
			}
			// 温度
			binding.temp.setText(((int) weatherInfo.getTemp()) + "°");
			// 天气icon
			binding.icon.setImageResource(weatherInfo.getWeatherCodeIconRes());
		}
	}
}
