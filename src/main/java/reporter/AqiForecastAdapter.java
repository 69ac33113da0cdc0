/*
 * Feeds a RecyclerView one row per forecast day from the list passed to setData, which replaces
 * all rows and redraws them. Each row is bound through WeatherAqiItemBinding, and WeatherFormatter
 * formats its three texts.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.ForecastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The AQI tab's day list: day label, date and AQI text per day. The hourly AQI bars are shown by
 * WeatherBarAdapter.
 */
public final class AqiForecastAdapter extends RecyclerView.Adapter<AqiForecastAdapter.AqiViewHolder> {
    /**
     * The adapter's own copy of the rows. setData copies into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<ForecastBean> items = new ArrayList<>();

    public final void setData(List<ForecastBean> list) {
        items.clear();
        // A null list just clears the rows, and null entries are dropped. For example, [a, null,
        // b] gives two rows, so onBindViewHolder never receives a null bean.
        if (list != null) {
            for (ForecastBean bean : list) {
                if (bean != null) {
                    items.add(bean);
                }
            }
        }
        // Refreshes the whole list, because both the row count and the row contents may have
        // changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AqiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself.
        return new AqiViewHolder(WeatherAqiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AqiViewHolder holder, int position) {
        ForecastBean bean = items.get(position);
        WeatherAqiItemBinding b = holder.binding;
        b.weekText.setText(WeatherFormatter.getDayLabel(b.getRoot().getContext(), bean.getDay(), bean.getDate()));
        b.dateText.setText(WeatherFormatter.INSTANCE.formatMonthDay(bean.getDate()));
        // The AQI text goes into the view named temperatureText.
        b.temperatureText.setText(WeatherFormatter.INSTANCE.getAqiText(b.getRoot().getContext(), bean.getAqi_index()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class AqiViewHolder extends RecyclerView.ViewHolder {
        final WeatherAqiItemBinding binding;

        AqiViewHolder(WeatherAqiItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
