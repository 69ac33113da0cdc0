/*
 * RecyclerView adapter that shows cities as single text rows and leaves selection to the
 * presenter. setCities replaces the whole list and refreshes every row. onBindViewHolder asks the
 * presenter whether each city is selected and forwards a tap on the row to presenter.selectCity.
 * The Intrinsics calls reject null arguments the way Kotlin-compiled code does.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

public final class CityListAdapter2 extends RecyclerView.Adapter<CityListAdapter2.CityViewHolder> {
    /**
     * The adapter owns this list, and setCities copies the caller's items into it, so later edits
     * to the caller's list do not show here.
     */
    private final ArrayList<CityInfo> cities;
    private final SearchContract.Presenter presenter;

    public final static class CityViewHolder extends RecyclerView.ViewHolder {
        private final SearchRecommendItemBinding binding;

        public CityViewHolder(SearchRecommendItemBinding binding) {
            super(binding.getRootView());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final SearchRecommendItemBinding getBinding() {
            return binding;
        }
    }

    public CityListAdapter2(SearchContract.Presenter mPresenter) {
        super();
        Intrinsics.checkNotNullParameter(mPresenter, "mPresenter");
        this.presenter = mPresenter;
        cities = new ArrayList<>();
    }

    public final void setCities(List<CityInfo> d) {
        Intrinsics.checkNotNullParameter(d, "d");
        cities.clear();
        cities.addAll(d);
        // notifyDataSetChanged rebinds every visible row, with no per-item change animations.
        notifyDataSetChanged();
    }

    public CityViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SearchRecommendItemBinding binding = SearchRecommendItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
        return new CityViewHolder(binding);
    }

    public void onBindViewHolder(CityViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = cities.get(i);
        Intrinsics.checkNotNullExpressionValue(item, "mData[position]");
        final CityInfo city = (CityInfo)item;
        // The binding's root view is itself the row's TextView.
        TextView textView = holder.getBinding().getRootView();
        // Selection is recomputed from the presenter on every bind, so a change made by selectCity
        // appears only once rows are rebound.
        textView.setSelected(presenter.isCitySelected(city.getCityId()));
        textView.setText((CharSequence)city.getName());
        // The listener captures this row's city, and a recycled holder gets a new listener when it
        // is bound again.
        textView.setOnClickListener((view) -> {
            presenter.selectCity(city);
        });
    }

    public int getItemCount() {
        return cities.size();
    }

}
