/*
 * Fragment for a city search screen that keeps two lists, one of CityInfo items and one of network
 * Results, each with its own RecyclerView, adapter and container layout. A presenter created in
 * onAttach drives it. search stores the keyword and forwards it, and the presenter then calls back
 * into the view methods here. Most callbacks first check that the fragment is attached to a live
 * activity. They then show or hide the matching container, pass the stored keyword and items to an
 * adapter, and hand loading, empty and indicator states to a hosting CitySearchActivity.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.ui.city.CitySearchActivity;
import com.britetia.weatherprojects.ui.city.bean.AddressComponent;
import com.britetia.weatherprojects.ui.city.bean.Location;
import com.britetia.weatherprojects.ui.city.bean.Results;
import com.britetia.weatherprojects.ui.city.bean.ReverseGeoResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CitySearchFragment extends BaseFragment implements CitySearchContract.View2 {
    /**
     * Last keyword requested, set by search or by the type_search_key argument. Both adapters
     * receive it when their lists are filled, so it should be set before results arrive.
     */
    private String searchKey;
    /**
     * Created in onAttach, so it is null before attach. search checks for that, but
     * onBindingCreated and the callbacks use it without a check.
     */
    private CitySearchContract.Presenter mPresenter;
    private NetCityAdapter mNetAdapter;
    private CityAdapter mAdapter;
    /**
     * Emptied in onDestroyView through clearViewCache so that entries do not outlive the view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Delegates to inflateBinding, which inflates the layout without attaching it to the parent,
     * leaving the attach to the fragment machinery.
     */
    public ViewBinding createViewBinding(LayoutInflater inflater, ViewGroup group) {
        return inflateBinding(inflater, group);
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle bundle) {
        // Narrows the generic binding to the layout's generated type and routes it to the typed
        // overload below.
        onBindingCreated((FragmentSearchAssociateBinding) binding, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter receives this fragment as its view, so its callbacks can reach the methods
        // below from attach onward.
        mPresenter = new SearchAssociatePresenter(context, this);
    }

    /**
     * The keyword is remembered even before the presenter exists, so a later list fill still uses
     * it. The search itself is skipped in that case.
     */
    public final void search(String key) {
        searchKey = key;
        if (mPresenter != null) {
            mPresenter.search(key);
        }
    }

    protected FragmentSearchAssociateBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        return FragmentSearchAssociateBinding.inflate(inflater, group, false);
    }

    protected void onBindingCreated(FragmentSearchAssociateBinding binding, Bundle bundle) {
        // Binds the presenter to the base fragment before the adapters are built; both adapters
        // are also given the presenter.
        bindPresenter((BasePresenter) mPresenter);
        RecyclerView view = binding.searchRecycler;
        Context context = view.getContext();
        view.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CityAdapter(mPresenter);
        view.setAdapter(mAdapter);
        RecyclerView view1 = binding.netSearchRecycler;
        Context context1 = view1.getContext();
        view1.setLayoutManager(new LinearLayoutManager(context1));
        mNetAdapter = new NetCityAdapter(mPresenter);
        view1.setAdapter(mNetAdapter);
        // A keyword passed in the arguments under type_search_key starts a search as soon as the
        // lists are wired up. This happens every time this method runs, since the arguments are
        // not cleared.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("type_search_key");
            if (string != null) {
                searchKey = string;
                mPresenter.search(string);
            }
        }
    }

    @Override
    public void showMessage(String title) {
        // The toast is shown only while the fragment is visible, and it uses the context from
        // AppContextHolder rather than the fragment's own context.
        if (isVisible()) {
            Toast.makeText(AppContextHolder.getContext(), title, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCachedCities(List<CityInfo> list) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Lifecycle guard shared by most callbacks: the fragment must be added and not detached,
        // and its activity must be neither finishing nor destroyed. Otherwise the call does
        // nothing.
        if (isAdded() && !isDetached() && getActivity() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            CitySearchActivity searchActivity = null;
            // A non-empty list shows the local container and refills the adapter, setting the
            // keyword before the data. An empty list only hides the container and leaves the
            // adapter's previous data in place.
            if (!list.isEmpty()) {
                FragmentSearchAssociateBinding binding = (FragmentSearchAssociateBinding) getBinding();
                ConstraintLayout layout;
                if (binding == null) {
                    layout = null;
                } else {
                    layout = binding.searchItemList;
                }
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                mAdapter.setKeyword(searchKey);
                mAdapter.setData(list);
            } else {
                FragmentSearchAssociateBinding binding = (FragmentSearchAssociateBinding) getBinding();
                ConstraintLayout layout;
                if (binding == null) {
                    layout = null;
                } else {
                    layout = binding.searchItemList;
                }
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
            // In both branches the host's indicators are hidden afterwards, but only when the host
            // is a CitySearchActivity.
            FragmentActivity current = getActivity();
            if (current instanceof CitySearchActivity) {
                searchActivity = (CitySearchActivity) current;
            }
            if (searchActivity != null) {
                searchActivity.hideIndicators();
            }
        }
    }

    @Override
    public void openLocationSettings() {
        Context context = getContext();
        if (context != null) {
            LocationSettings.open(context);
        }
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Same guard as showCachedCities. The loading display itself belongs to the host activity.
        if (isAdded() && !isDetached() && getActivity() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentActivity current = getActivity();
            CitySearchActivity searchActivity;
            if (current instanceof CitySearchActivity) {
                searchActivity = (CitySearchActivity) current;
            } else {
                searchActivity = null;
            }
            if (searchActivity != null) {
                searchActivity.showLoading();
            }
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // hideLoading maps to the host's hideIndicators, which is the same call the list callbacks
        // make after filling.
        if (isAdded() && !isDetached() && getActivity() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentActivity current = getActivity();
            CitySearchActivity searchActivity;
            if (current instanceof CitySearchActivity) {
                searchActivity = (CitySearchActivity) current;
            } else {
                searchActivity = null;
            }
            if (searchActivity != null) {
                searchActivity.hideIndicators();
            }
        }
    }

    @Override
    public void showEmpty() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The empty state is delegated to the host activity after the same lifecycle guard.
        if (isAdded() && !isDetached() && getActivity() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentActivity current = getActivity();
            CitySearchActivity searchActivity;
            if (current instanceof CitySearchActivity) {
                searchActivity = (CitySearchActivity) current;
            } else {
                searchActivity = null;
            }
            if (searchActivity != null) {
                searchActivity.showEmpty();
            }
        }
    }

    @Override
    public void showHotCities(List<? extends Results> mResults) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isAdded() && !isDetached() && getActivity() != null && !activity.isFinishing() && !activity.isDestroyed()) {
            CitySearchActivity searchActivity = null;
            if (!mResults.isEmpty()) {
                // A single result without a city is resolved through reverse geocoding first
                if (mResults.size() == 1 && mResults.get(0).getCity().length() == 0) {
                    Location location = mResults.get(0).getLocation();
                    // Both lat and lng must be strictly positive for geocoding to run. A missing
                    // location, or a coordinate such as lat 0.0, falls back to showing the raw
                    // result. When geocoding does run, the list is filled later by
                    // onReverseGeocoded, not here.
                    if (location != null && location.getLat() > 0.0 && location.getLng() > 0.0) {
                        mPresenter.reverseGeocoding(mResults.get(0).getName(), location.getLat(), location.getLng());
                    } else {
                        setResult(mResults);
                    }
                } else {
                    setResult(mResults);
                }
            } else {
                // An empty network result hides the network container. The adapter keeps whatever
                // items it already held.
                FragmentSearchAssociateBinding binding = (FragmentSearchAssociateBinding) getBinding();
                ConstraintLayout layout;
                if (binding == null) {
                    layout = null;
                } else {
                    layout = binding.netSearchItemList;
                }
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
            FragmentActivity current = getActivity();
            if (current instanceof CitySearchActivity) {
                searchActivity = (CitySearchActivity) current;
            }
            if (searchActivity != null) {
                searchActivity.hideIndicators();
            }
        }
    }

    /**
     * Shows the network container, gives the network adapter the keyword and then the items, and
     * titles the section from the first item. The list must not be empty because element 0 is
     * read; both callers pass at least one item.
     */
    private final void setResult(List<? extends Results> lt) {
        FragmentSearchAssociateBinding binding = (FragmentSearchAssociateBinding) getBinding();
        TextView view = null;
        ConstraintLayout layout;
        if (binding == null) {
            layout = null;
        } else {
            layout = binding.netSearchItemList;
        }
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        mNetAdapter.updateKeyWorkNew(searchKey);
        mNetAdapter.updateItemsNew(lt);
        Results results = lt.get(0);
        CharSequence city = results.getCity();
        // TextUtils.isEmpty treats null and an empty string alike. So a result with city "" and
        // name "Foo" gets the title "Foo", while a non-empty city is used as the title as is.
        if (TextUtils.isEmpty(city)) {
            FragmentSearchAssociateBinding binding1 = (FragmentSearchAssociateBinding) getBinding();
            if (binding1 != null) {
                view = binding1.netCityTitle;
            }
            if (view != null) {
                view.setText(results.getName());
            }
        } else {
            FragmentSearchAssociateBinding binding1 = (FragmentSearchAssociateBinding) getBinding();
            if (binding1 != null) {
                view = binding1.netCityTitle;
            }
            if (view != null) {
                view.setText(city);
            }
        }
    }

    @Override
    public void showSearchResults(List<? extends Results> mResults) {
        // These results go to the host CitySearchActivity for display, not to this fragment's
        // adapters. If the host is another activity, or there is no host, they are dropped.
        FragmentActivity activity = getActivity();
        CitySearchActivity searchActivity;
        if (activity instanceof CitySearchActivity) {
            searchActivity = (CitySearchActivity) activity;
        } else {
            searchActivity = null;
        }
        if (searchActivity != null) {
            searchActivity.showResults(mResults);
        }
    }

    @Override
    public void onReverseGeocoded(String name, Location location, ReverseGeoResult result) {
        // Builds one Results from the geocode. The address defaults to an empty string, the city
        // falls back to the searched name, and the area uses the district or else the name. For
        // example, name "Foo" with no address component gives city "Foo" and area "Foo".
        Results results = new Results();
        results.setName(name);
        results.setLocation(location);
        String formatted_address = result.getFormatted_address();
        results.setAddress(formatted_address == null ? "" : formatted_address);
        AddressComponent addressComponent = result.getAddressComponent();
        String city;
        if (addressComponent == null || (city = addressComponent.getCity()) == null) {
            city = name;
        }
        results.setCity(city);
        AddressComponent addressComponent1 = result.getAddressComponent();
        if (addressComponent1 != null) {
            String district = addressComponent1.getDistrict();
            if (district != null) {
                // name is reused to carry the area. This reassignment comes after the city was
                // set, so the city fallback still uses the original name.
                name = district;
            }
        }
        results.setArea(name);
        results.setUid(String.valueOf(result.getCityCode()));
        // The result goes straight to setResult, bypassing the single-result check in
        // showHotCities, so no second reverse lookup is started for it.
        setResult(java.util.Collections.singletonList(results));
    }

    @Override
    public void onCityAdded() {
        // Delegates to CityAddHelper with the current activity, which is null once the fragment is
        // detached.
        CityAddHelper.onCityAdded(getActivity());
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Detaches the presenter from this view before the base class teardown runs.
            mPresenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view.
        clearViewCache();
    }
}
