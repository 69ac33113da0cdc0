/*
 * Builds the city strip of the forecast view once per holder. It pairs a horizontal list backed by
 * a fresh CityListAdapter with an add button that opens CitySearchActivity. Callers reach the
 * adapter only through the Controller, whose refresh asks it to reload the saved cities.
 */
package reporter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.ui.city.CitySearchActivity;

/**
 * The city row of the forecast sheet: the saved cities (CityListAdapter; a tap selects one) and
 * the add button, which opens the city search.
 */
public final class CityListViewHolder extends RecyclerView.ViewHolder {
    private final Controller controller;

    public CityListViewHolder(WeatherDetailBinding binding) {
        super(binding.getRoot());
        CityListAdapter adapter = new CityListAdapter();
        // HORIZONTAL with reverseLayout false lays the cities out left to right.
        binding.cityList.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.cityList.setAdapter(adapter);
        binding.locationAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), CitySearchActivity.class));
            }
        });
        this.controller = new Controller(adapter);
    }

    public Controller getController() {
        return controller;
    }

    /**
     * Holds the one adapter made in the holder's constructor, so refresh affects exactly this
     * row's list.
     */
    public static final class Controller {
        private final CityListAdapter adapter;

        Controller(CityListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Reloads the saved cities.
         */
        public void refresh() {
            adapter.reloadCities();
        }
    }
}
