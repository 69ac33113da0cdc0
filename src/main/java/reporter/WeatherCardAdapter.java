/*
 * RecyclerView adapter that shows one weather result as a fixed set of rows, one per entry of
 * viewTypes. onCreateViewHolder maps each type code to a binding and holder. onBindViewHolder
 * picks the matching part of the current weatherResult by holder class. setWeatherResult and clear
 * swap that result and redraw every row, while refreshTopItem redraws only position 0.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.ForecastBean;
import com.britetia.weatherprojects.network.base.WeatherBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.List;

public final class WeatherCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Value at each position is that row's view type; getItemCount and getItemViewType both read
     * this list, and nothing here changes it after construction.
     */
    private final List<Integer> viewTypes = PQQBOORDP.QOQ(new Integer[]{0, 1, 2, 3, 4});
    /**
     * Null until setWeatherResult is called and again after clear; each bind path below checks it
     * before reading into it and passes null on when absent.
     */
    private WeatherResultBean weatherResult;

    public final void setWeatherResult(WeatherResultBean result) {
        this.weatherResult = result;
        // A full redraw is needed because every row reads a different part of the result.
        notifyDataSetChanged();
    }

    /**
     * Drops the shown result; the rows bind empty until the next setWeatherResult.
     */
    public final void clear() {
        this.weatherResult = null;
        notifyDataSetChanged();
    }

    public final void refreshTopItem() {
        // The guard skips the notify when there is no row 0.
        if (!this.viewTypes.isEmpty()) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes the list directly, so a position past its size throws from List.get.
        return ((Number) this.viewTypes.get(position)).intValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ORDQBB.PDBPBQBB(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types map to holders: 0 CityListViewHolder, 1 WeatherCardBinder, 2
        // WeatherItemViewHolder, 3 WeatherForecastViewHolder, 4 WeatherDetailHolder.
        if (viewType == 0) {
            WeatherDetailBinding binding = WeatherDetailBinding.inflate(inflater, parent, false);
            ORDQBB.QOQ(binding, "inflate(layoutInflater, parent, false)");
            return new CityListViewHolder(binding);
        } else if (viewType == 1) {
            WeatherItemBinding binding = WeatherItemBinding.inflate(inflater, parent, false);
            ORDQBB.QOQ(binding, "inflate(layoutInflater, parent, false)");
            return new WeatherCardBinder(binding);
        } else if (viewType == 2) {
            WeatherTomorrowItemBinding binding = WeatherTomorrowItemBinding.inflate(inflater, parent, false);
            ORDQBB.QOQ(binding, "inflate(layoutInflater, parent, false)");
            return new WeatherItemViewHolder(binding);
        } else if (viewType == 3) {
            DetailItemBinding binding = DetailItemBinding.inflate(inflater, parent, false);
            ORDQBB.QOQ(binding, "inflate(layoutInflater, parent, false)");
            return new WeatherForecastViewHolder(binding);
        } else if (viewType == 4) {
            WeatherDetailExtraBinding binding = WeatherDetailExtraBinding.inflate(inflater, parent, false);
            ORDQBB.QOQ(binding, "inflate(layoutInflater, parent, false)");
            return new WeatherDetailHolder(binding);
        } else {
            // Any other type gets a plain empty View, so a holder is always returned.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ORDQBB.PDBPBQBB(holder, "holder");
        // Dispatch is by holder class, not position; the CityListViewHolder row refreshes its
        // controller and never reads weatherResult.
        if (holder instanceof CityListViewHolder) {
            ((CityListViewHolder) holder).getController().refresh();
        } else if (holder instanceof WeatherCardBinder) {
            WeatherCardBinder cardBinder = (WeatherCardBinder) holder;
            WeatherResultBean weatherResultBean = this.weatherResult;
            // A missing result or weather gives bind(null) rather than an exception.
            WeatherBean weather = weatherResultBean != null ? weatherResultBean.getWeather() : null;
            cardBinder.bind(weather != null ? weather.getCurrent() : null);
        } else if (holder instanceof WeatherItemViewHolder) {
            WeatherResultBean weatherResultBean2 = this.weatherResult;
            WeatherBean weather2 = weatherResultBean2 != null ? weatherResultBean2.getWeather() : null;
            List<ForecastBean> forecast = weather2 != null ? weather2.getForecast() : null;
            // Forecast index 1 is shown, so two entries are needed; for example, size 1 or no
            // forecast binds null, while size 3 binds forecast.get(1).
            int size = forecast != null ? forecast.size() : 0;
            if (size > 1) {
                WeatherItemViewHolder forecastHolder = (WeatherItemViewHolder) holder;
                WeatherResultBean weatherResultBean3 = this.weatherResult;
                WeatherBean weather3 = weatherResultBean3 != null ? weatherResultBean3.getWeather() : null;
                List<ForecastBean> forecast3 = weather3 != null ? weather3.getForecast() : null;
                forecastHolder.bind(forecast3 != null ? forecast3.get(1) : null);
            } else {
                ((WeatherItemViewHolder) holder).bind(null);
            }
        } else if (holder instanceof WeatherForecastViewHolder) {
            ((WeatherForecastViewHolder) holder).bindWeather(this.weatherResult);
        } else if (holder instanceof WeatherDetailHolder) {
            ((WeatherDetailHolder) holder).bind(this.weatherResult);
        }
    }

    @Override
    public int getItemCount() {
        // The count ignores weatherResult, so the rows still exist, with null-bound content, when
        // no result is set.
        return this.viewTypes.size();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is unused; this only delegates to the private constructor.
         */
        public Companion(OPRBOPPPP marker) {
            this();
        }
    }
}
