/*
 * RecyclerView adapter that shows a list of city results as text rows and reports the tapped
 * city's name to a listener. setCities replaces the whole list and redraws every row. Each bound
 * row gets a fixed text colour, the city name and a click handler that captures that row's
 * Results.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.ui.city.bean.Results;

import java.util.ArrayList;
import java.util.List;

public final class CityListAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list: setCities clears it and copies the entries in, so later changes to the
     * caller's list do not show here until setCities is called again.
     */
    private final List<Results> cities;
    private final OnCitySelectedListener listener;

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public CityViewHolder(SearchRecommendItemBinding binding) {
            super(binding.getRootView());
            TextView textView = binding.getRootView();
            this.textView = textView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    public CityListAdapter4(OnCitySelectedListener listener) {
        this.listener = listener;
        this.cities = new ArrayList();
    }

    public final void setCities(List<? extends Results> cityList) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (cityList == null) {
            return;
        }
        this.cities.clear();
        this.cities.addAll(cityList);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchRecommendItemBinding binding = SearchRecommendItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CityViewHolder(binding);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
        final Results city = this.cities.get(position);
        // Set on each bind, so a recycled view always gets this colour whatever it showed before.
        cityViewHolder.getTextView().setTextColor(ContextCompat.getColor(cityViewHolder.itemView.getContext(), R.color.color_262626));
        cityViewHolder.getTextView().setText(city.getName());
        // The lambda captures the Results for this position, so a tap reports the city that was
        // bound when the row was last bound.
        cityViewHolder.itemView.setOnClickListener(view -> onItemClick(this, city, view));
    }

    private static final void onItemClick(CityListAdapter4 adapter, Results city, View view) {
        OnCitySelectedListener listener = adapter.listener;
        // A null listener makes taps do nothing.
        if (listener != null) {
            listener.onCitySelected(city.getName());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.cities.size();
    }
}
