/*
 * Shows CityWeatherInfo rows for the city manager and routes taps to the presenter, which owns the
 * selection state. setItems copies the list, and setEditing switches mode and rebinds every row.
 * In edit mode a tap toggles the city and redraws only that row. In normal mode, the location row
 * without location permission opens the presenter's add-city dialog, and any other tap goes to
 * presenter.removeCity. Each bind fills in the name, location mark, street, cached weather and
 * tick.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherCurrentBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the city manager: each saved city with its cached temperature and weather icon. While
 * editing, a tap ticks or unticks the row; otherwise a tap picks the city. The location row ("0")
 * asks for the location permission first when it is not granted.
 */
public final class CityManageAdapter extends RecyclerView.Adapter<CityManageAdapter.ViewHolder> {
    private final CityWeatherContract.Presenter presenter;
    private final List<CityWeatherInfo> items = new ArrayList<>();
    /**
     * Read by both onRowClick and onBindViewHolder, so a change must go through setEditing for the
     * rows to redraw.
     */
    private boolean editing;

    public CityManageAdapter(CityWeatherContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setItems(List<CityWeatherInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeatherCityItemBinding binding =
                WeatherCityItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder holder = new ViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> onRowClick(holder));
        return holder;
    }

    private void onRowClick(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition is -1 while the row is being laid out or removed, and such taps are
        // ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        CityInfo cityInfo = items.get(position).getCityInfo();
        if (editing) {
            presenter.toggleSelection(cityInfo);
            // The presenter changed only its selection set; this rebind shows the new tick.
            notifyItemChanged(position);
        } else if (CityInfo.LOCATION_CITY_ID.equals(cityInfo.getCityId())
                && !PermissionChecker2.hasPermissions(holder.itemView.getContext(),
                Arrays.copyOf(PermissionChecker2.LOCATION_PERMISSIONS, PermissionChecker2.LOCATION_PERMISSIONS.length))) {
            // Reached for the location city ("0") when hasPermissions reports the location
            // permissions missing. The checker is handed a copy of the shared permission array.
            presenter.showAddCityDialog();
        } else {
            presenter.removeCity(cityInfo);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeatherCityItemBinding binding = holder.binding;
        CityWeatherInfo info = items.get(position);
        CityInfo cityInfo = info.getCityInfo();
        boolean location = CityInfo.LOCATION_CITY_ID.equals(cityInfo.getCityId());
        String name = cityInfo.getNameAndDistrict("·");
        // The location row may have no name yet, and it then shows the location_title string.
        if (name.length() == 0 && location) {
            name = holder.itemView.getContext().getString(R.string.location_title);
        }
        binding.tvCityManagerNameDistrict.setText(name);
        binding.ivCityManagerLocationIcon.setVisibility(location ? View.VISIBLE : View.GONE);
        // Only the location row looks up the last location in CityStore; the street line appears
        // when that location has a street.
        LocationInfo last = location ? CityStore.getInstance().getLocation() : null;
        binding.tvCityManagerStreet.setVisibility(last != null && last.getStreet() != null ? View.VISIBLE : View.GONE);
        binding.tvCityManagerStreet.setText(last == null ? "" : last.getStreet());
        WeatherResultBean weather = info.getWeatherInfo();
        if (weather != null) {
            WeatherCurrentBean current = weather.getWeather().getCurrent();
            binding.gpCityManagerWeather.setVisibility(View.VISIBLE);
            // The int cast drops the fraction, so 23.7 shows as "23" and -0.5 as "0".
            binding.tvCityManagerTemperature.setText(String.valueOf((int) current.getTemp()));
            binding.ivCityManagerWeatherIcon.setImageResource(current.getWeatherCodeIconRes());
        } else {
            binding.gpCityManagerWeather.setVisibility(View.GONE);
        }
        binding.layoutCitySelectionWrapper.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Outside edit mode a row is never selected, so the icon set below is always the
        // unselected one there.
        binding.ivCityManagerSelection.setSelected(editing && presenter.isSelected(cityInfo.getCityId()));
        binding.ivCityManagerSelection.setImageResource(binding.ivCityManagerSelection.isSelected()
                ? R.drawable.ic_city_selected : R.drawable.ic_city_unselected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final WeatherCityItemBinding binding;

        ViewHolder(WeatherCityItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
