/*
 * Shows every stored city in a scrollable list with an alphabetical side index bar. Setup creates
 * an empty adapter, wires the scroll and index listeners, then starts loadCities. loadCities reads
 * and sorts the cities on a disk thread and returns to the main thread to add the header and
 * divider decorations and fill the adapter. The header decoration and the side bar track each
 * other: scrolling past a section highlights its letter, and tapping a letter asks the adapter to
 * jump to it. The adapter field is the shared state, and it must be set before any listener or the
 * load callback reads it.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.app.db.CloudWeatherDataBase;
import com.britetia.weatherprojects.bean.HotCity;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.view.SideIndexBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CityListFragment extends BaseFragment<MoreCityBinding> implements CityAddListener {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Created empty in onBindingCreated and filled only once the background query finishes.
     */
    private CityListAdapter3 adapter;
    /**
     * Never filled in the shown code; it is only cleared when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Static accessor so the anonymous scroll listener can read the private adapter field.
     */
    public static final CityListAdapter3 getAdapter(CityListFragment cityListFragment) {
        return cityListFragment.adapter;
    }

    @Override
    protected MoreCityBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        MoreCityBinding inflate = MoreCityBinding.inflate(layoutInflater, viewGroup, false);
        NullChecks.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
        return inflate;
    }

    @Override
    protected void onBindingCreated(MoreCityBinding moreCityBinding, Bundle bundle) {
        NullChecks.checkNotNullParameter(moreCityBinding, "binding");
        // Starts with an empty list so the RecyclerView can be attached right away, before the
        // disk query returns.
        this.adapter = new CityListAdapter3(new ArrayList<>());
        CityListAdapter3 cityListAdapter3 = this.adapter;
        CityListAdapter3 cityListAdapter32 = null;
        if (cityListAdapter3 == null) {
            NullChecks.throwUninitializedPropertyAccessException("mAdapter");
            cityListAdapter3 = null;
        }
        cityListAdapter3.setItemClickListener(this);
        RecyclerView recyclerView = moreCityBinding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        CityListAdapter3 cityListAdapter33 = this.adapter;
        if (cityListAdapter33 == null) {
            NullChecks.throwUninitializedPropertyAccessException("mAdapter");
        } else {
            cityListAdapter32 = cityListAdapter33;
        }
        recyclerView.setAdapter(cityListAdapter32);
        // The adapter swaps data in updateCities rather than changing item sizes, so the list
        // skips full re-measures on content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                NullChecks.checkNotNullParameter(recyclerView, "recyclerView");
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the adapter's tip is hidden only
                // once scrolling has stopped, not on every frame.
                if (i == 0) {
                    CityListAdapter3 adapter2 = getAdapter(CityListFragment.this);
                    if (adapter2 == null) {
                        NullChecks.throwUninitializedPropertyAccessException("mAdapter");
                        adapter2 = null;
                    }
                    adapter2.hideTip();
                }
            }
        });
        SideIndexBar sideIndexBar = moreCityBinding.sideIndexBar;
        Context context = sideIndexBar.getContext();
        NullChecks.checkNotNullExpressionValue(context, "context");
        // Passing the navigation bar height lets the index bar size itself to avoid the bottom
        // system bar.
        sideIndexBar.setNavigationBarHeight(DisplayUtils.getNavigationBarHeight(context));
        // The overlay shows the touched letter, and findPosition moves the list to the first city
        // under that letter.
        sideIndexBar.setOverlayView(moreCityBinding.overlayText).setOnLetterSelectedListener((str, i) -> {
            NullChecks.checkNotNullParameter(CityListFragment.this, "this$0");
            CityListAdapter3 cityListAdapter34 = CityListFragment.this.adapter;
            if (cityListAdapter34 == null) {
                NullChecks.throwUninitializedPropertyAccessException("mAdapter");
                cityListAdapter34 = null;
            }
            NullChecks.checkNotNullExpressionValue(str, "index");
            cityListAdapter34.findPosition(str);
        });
        // Runs last so the adapter and listeners exist before any result is posted back.
        loadCities();
    }

    private final void loadCities() {
        // The Room-style DAO query runs on the disk I/O executor to keep it off the UI thread.
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            NullChecks.checkNotNullParameter(CityListFragment.this, "this$0");
            List queryCities = CityListFragment.this.queryCities();
            // Decorations and adapter updates touch views, so they must run on the main thread.
            ArchTaskExecutor.getInstance().postToMainThread(() -> {
                NullChecks.checkNotNullParameter(queryCities, "$allCity");
                NullChecks.checkNotNullParameter(CityListFragment.this, "this$0");
                SectionHeaderDecoration sectionHeaderDecoration = new SectionHeaderDecoration(AppContextHolder.getContext(), queryCities);
                // While scrolling, the header decoration reports the current section letter, and
                // the side bar highlights it.
                sectionHeaderDecoration.setLetterListener((str) -> {
                    NullChecks.checkNotNullParameter(CityListFragment.this, "this$0");
                    MoreCityBinding binding2 = CityListFragment.this.getBinding();
                    // The view may have been destroyed while the query ran, so each binding access
                    // is null-checked and skipped if the view is gone.
                    if (binding2 != null) {
                        SideIndexBar sideIndexBar = binding2.sideIndexBar;
                        if (sideIndexBar != null) {
                            sideIndexBar.setSelectLetter(str);
                        }
                    }
                });
                MoreCityBinding binding2 = CityListFragment.this.getBinding();
                if (binding2 != null) {
                    RecyclerView recyclerView = binding2.recyclerView;
                    if (recyclerView != null) {
                        // Index 0 puts section headers first in the decoration list, and the
                        // divider at index 1 is drawn after them.
                        recyclerView.addItemDecoration(sectionHeaderDecoration, 0);
                    }
                }
                MoreCityBinding binding3 = CityListFragment.this.getBinding();
                if (binding3 != null) {
                    RecyclerView recyclerView = binding3.recyclerView;
                    if (recyclerView != null) {
                        Context context = AppContextHolder.getContext();
                        NullChecks.checkNotNullExpressionValue(context, "getContext()");
                        recyclerView.addItemDecoration(new DividerDecoration(context), 1);
                    }
                }
                CityListAdapter3 access$getAdapter = CityListFragment.this.adapter;
                if (access$getAdapter == null) {
                    NullChecks.throwUninitializedPropertyAccessException("mAdapter");
                    access$getAdapter = null;
                }
                // Filled after the decorations are attached so the first layout already shows
                // headers for the loaded cities.
                access$getAdapter.updateCities(queryCities);
            });
        });
    }

    private final List<CityInfo> queryCities() {
        try {
            // Each HotCity row is copied into a CityInfo field by field, with lng becoming lon.
            List allCity = CloudWeatherDataBase.getInstance().getSearchCityDao().getAllCity();
            NullChecks.checkNotNullExpressionValue(allCity, "getInstance().searchCityDao.allCity");
            Iterable<HotCity> iterable = allCity;
            Collection arrayList = new ArrayList<>(IterableUtils.sizeOrDefault(iterable, 10));
            for (HotCity hotCity : iterable) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setCityId(hotCity.getId());
                cityInfo.setName(hotCity.getName());
                cityInfo.setLat(hotCity.getLat());
                cityInfo.setLon(hotCity.getLng());
                cityInfo.setPinyin(hotCity.getPinyin());
                cityInfo.setMerger_name(hotCity.getMerger_name());
                arrayList.add(cityInfo);
            }
            List list = (List) arrayList;
            // Collections.sort is stable, so cities that share a first letter keep the order the
            // DAO returned them in.
            Collections.sort(list, new PinyinComparator());
            return list;
        } catch (Exception unused) {
            return CollectionUtils3.emptyList();
        }
    }

    static final class PinyinComparator implements Comparator<CityInfo> {
        public PinyinComparator() {
        }

        @Override
        public int compare(CityInfo lhs, CityInfo rhs) {
            NullChecks.checkNotNullParameter(lhs, "lhs");
            NullChecks.checkNotNullParameter(rhs, "rhs");
            // Only the first pinyin character is compared, so "beijing" sorts before "shanghai"
            // because 'b' < 's', while "baoding" and "beijing" compare equal. An empty pinyin
            // would make substring throw.
            String substring = lhs.getPinyin().substring(0, 1);
            NullChecks.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String substring2 = rhs.getPinyin().substring(0, 1);
            NullChecks.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            return substring.compareTo(substring2);
        }
    }

    @Override
    public void onCityAdded(int i, CityInfo cityInfo) {
        NullChecks.checkNotNullParameter(cityInfo, "data");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // The parent's view teardown runs before the cache is cleared.
        super.onDestroyView();
        clearViewCache();
    }
}
