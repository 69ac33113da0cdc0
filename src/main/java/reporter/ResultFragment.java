package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.ui.city.CitySearchActivity;
import com.britetia.weatherprojects.ui.city.bean.Results;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a three-column grid of city results and forwards searches to the hosting activity.
 */
public final class ResultFragment extends BaseBindingFragment implements OnCitySelectedListener {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is unused; this constructor only delegates to the private one.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    private CityListAdapter4 adapter;

    /**
     * Emptied in onDestroyView, so entries never outlive the fragment's view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent);
    }

    @Override
    public void initView(ViewBinding binding, Bundle savedInstanceState) {
        // The cast holds only because createBinding always returns a CitySelectionBinding.
        setupView((CitySelectionBinding) binding, savedInstanceState);
    }

    protected CitySelectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CitySelectionBinding citySelectionBinding = CitySelectionBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(citySelectionBinding, "inflate(inflater, parent, false)");
        return citySelectionBinding;
    }

    protected void setupView(CitySelectionBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The adapter must exist before the arguments are read, because setData below is called on
        // it.
        this.adapter = new CityListAdapter4(this);
        RecyclerView recyclerView = binding.rvCitySelection;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(this.adapter);
        // The 10 dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingDecoration(DisplayUtils3.dp2px(recyclerView.getContext(), 10.0f)));
        Bundle arguments = getArguments();
        ArrayList parcelableArrayList = null;
        if (arguments != null) {
            // If there are no arguments or no "type_data_key" list, the grid is left empty.
            parcelableArrayList = arguments.getParcelableArrayList("type_data_key");
        }
        if (parcelableArrayList != null) {
            ArrayList<Results> arrayList = parcelableArrayList;
            CityListAdapter4 cityListAdapter4 = this.adapter;
            if (cityListAdapter4 != null) {
                cityListAdapter4.setCities(arrayList);
            }
        }
    }

    /**
     * Adds the spacing only on the left and bottom of each cell, so no cell gets a gap above or to
     * its right.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int i) {
            this.spacing = i;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            outRect.bottom = this.spacing;
            outRect.left = this.spacing;
        }
    }

    /**
     * If this is called before setupView, the adapter is still null and the results are dropped.
     */
    public final void updateResults(List<? extends Results> mResults) {
        Intrinsics.checkNotNullParameter(mResults, "mResults");
        CityListAdapter4 cityListAdapter4 = this.adapter;
        if (cityListAdapter4 != null) {
            cityListAdapter4.setCities(mResults);
        }
    }

    /**
     * This does nothing unless the host activity is a CitySearchActivity.
     */
    @Override
    public final void onCitySelected(String name) {
        CitySearchActivity citySearchActivity;
        Intrinsics.checkNotNullParameter(name, "name");
        FragmentActivity activity = getActivity();
        if (activity instanceof CitySearchActivity) {
            citySearchActivity = (CitySearchActivity) activity;
        } else {
            citySearchActivity = null;
        }
        if (citySearchActivity != null) {
            citySearchActivity.setSearchText(name);
        }
    }

    @Override
    public void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the base class has torn the view down.
        super.onDestroyView();
        clearCache();
    }
}
