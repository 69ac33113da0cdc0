/*
 * Shows the device's current location and a three-column grid of recommended cities. setupView
 * must run first: it registers with the event bus, creates the SearchPresenter that the adapter
 * and the SearchView callbacks use, and chooses the initial location text. locate starts a
 * location request and posts a 10 second timeout on the main-thread handler. An "MT_Located" or
 * "MT_Located_Fail" event cancels that timeout, and the locating flag blocks overlapping requests
 * until one of these ends it. Permission and settings results re-enter through onActivityResult
 * and onRequestPermissionsResult, and onDestroyView undoes the registration and pending callbacks.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.ui.city.CitySearchActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchRecommendFragment extends BaseFragment implements SearchContract.SearchView, BusSubscriber {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final String tag;
    /**
     * Bound to the main looper so the locate timeout runs on the UI thread;
     * removeCallbacksAndMessages(null) on it cancels that timeout, the only thing this class posts
     * here.
     */
    private final Handler handler;
    private CityListAdapter2 adapter;
    private SearchContract.Presenter presenter;
    /**
     * Receives true after every permission result for request code 3, whether or not the
     * permissions were granted.
     */
    private Callback<Boolean> permissionCallback;
    /**
     * True from a started locate until its timeout, a located event or a failure event; while it
     * is true, locate returns at once.
     */
    private boolean locating;

    public SearchRecommendFragment() {
        this.tag = "SearchRecommendFragment";
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        return createBinding(inflater, group);
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle bundle) {
        // The cast holds because createBinding always inflates a SearchRecommendBinding.
        setupView((SearchRecommendBinding) binding, bundle);
    }

    protected SearchRecommendBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToParent false, which leaves adding the root view to the container
        // to the fragment machinery.
        SearchRecommendBinding inflate = SearchRecommendBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
        return inflate;
    }

    protected void setupView(SearchRecommendBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Registering here lets onEvent receive the location results; onDestroyView unregisters,
        // so each created view registers once.
        EventBus.register$default(EventBus.getInstance(), this, false, 2, (Object) null);
        SearchPresenter searchPresenter = new SearchPresenter(getActivity(), this);
        this.presenter = searchPresenter;
        Intrinsics.checkNotNull(searchPresenter);
        // The presenter must exist before the adapter, which is built around it.
        this.adapter = new CityListAdapter2(searchPresenter);
        RecyclerView cityList = binding.searchItemList;
        cityList.setLayoutManager(new GridLayoutManager(cityList.getContext(), 3));
        cityList.setAdapter(this.adapter);
        // The 10 dp spacing is converted to pixels for the context's density before it becomes the
        // item spacing.
        cityList.addItemDecoration(new ItemSpacingDecoration(DisplayUtils3.dp(cityList.getContext(), 10.0f)));
        SearchContract.Presenter historyPresenter = this.presenter;
        if (historyPresenter != null) {
            historyPresenter.clearHistory();
        }
        Bundle arguments = getArguments();
        // Missing arguments give null and skip the guide; only the exact value "guide" under
        // type_guide_key calls showGuide.
        String type = arguments == null ? null : arguments.getString("type_guide_key", "");
        if (!TextUtils.isEmpty(type) && Intrinsics.areEqual("guide", type)) {
            SearchContract.Presenter guidePresenter = this.presenter;
            if (guidePresenter != null) {
                guidePresenter.showGuide();
            }
        }
        SearchContract.Presenter locationPresenter = this.presenter;
        LocationInfo location = locationPresenter == null ? null : locationPresenter.getLocation();
        // With no known location the city and address rows are hidden. If permission is held, a
        // quiet request starts without the waiting dialog; otherwise only the failure title is
        // shown.
        if (location == null) {
            if (!hasLocationPermission()) {
                binding.locationText.setText(R.string.weather_content_location_failed_title);
            } else {
                binding.locationText.setText(R.string.in_this_location);
                locate(binding, false);
            }
            updateAddressView(false, (LocationInfo) null);
        } else {
            updateAddressView(true, location);
        }
        // A tap either starts a request with the waiting dialog or, without permission, asks for
        // location permission.
        binding.relocationButton.setOnClickListener((v) -> onRelocationClick(this, binding, v));
        TextView textView = binding.cityMoreText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvSearchCityMore");
        // The more-cities link starts hidden even though a listener is attached below.
        textView.setVisibility(View.GONE);
        binding.cityMoreText.setOnClickListener((v) -> onCityMoreClick(this, v));
    }

    private static final void onRelocationClick(SearchRecommendFragment fragment, SearchRecommendBinding binding, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        if (fragment.hasLocationPermission()) {
            fragment.locate(binding, true);
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(activity, false);
            }
        }
    }

    private static final void onCityMoreClick(SearchRecommendFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        // Only acts when hosted in CitySearchActivity; in any other host the tap does nothing.
        CitySearchActivity searchActivity = activity instanceof CitySearchActivity ? (CitySearchActivity) activity : null;
        if (searchActivity != null) {
            searchActivity.showErrorPage();
        }
    }

    private final boolean hasLocationPermission() {
        // Checks the whole PermissionChecker2.permissions list, passed as a copy.
        return PermissionChecker2.hasPermissions(getActivity(), Arrays.copyOf(PermissionChecker2.permissions, PermissionChecker2.permissions.length));
    }

    private final void locate(SearchRecommendBinding binding, boolean showDialog) {
        // A second call while a request is running returns here, so this method leaves at most one
        // timeout pending.
        if (this.locating) {
            return;
        }
        try {
            // Offline, only a toast is shown and locating stays false, so the user can retry at
            // once.
            if (ConnectivityUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
                updateAddressView(false, (LocationInfo) null);
                binding.locationText.setText(R.string.in_this_location);
                if (showDialog) {
                    LocationWaiter locationWaiter = LocationWaiter.instance;
                    Context context = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                    locationWaiter.show(context);
                }
                // Both the shared LocationReporter and this fragment are marked as locating before
                // the timeout is scheduled.
                LocationReporter.companion.getInstance().setLocating(true);
                this.locating = true;
                // Treat the location as failed if no result arrives within 10 seconds
                this.handler.postDelayed(() -> onLocateTimeout(showDialog, binding, this), 10000L);
            } else {
                Toast.makeText(binding.getRoot().getContext(), R.string.please_check_net_status, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs only if no location event removed it first. It dismisses the dialog when one was shown,
     * writes the failure text to the location line and to a toast, and clears locating so a new
     * request can start.
     */
    private static final void onLocateTimeout(boolean showDialog, SearchRecommendBinding binding, SearchRecommendFragment fragment) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (showDialog) {
            LocationWaiter.instance.dismiss();
        }
        binding.locationText.setText("定位失败");
        fragment.showMessage("定位失败");
        fragment.locating = false;
    }

    /**
     * enable true shows the city and address rows and hides the status line, and false does the
     * reverse; getBinding is read and null-checked for each view because it may return null.
     */
    private final void updateAddressView(boolean enable, LocationInfo address) {
        TextView locationText;
        SearchRecommendBinding currentBinding = (SearchRecommendBinding) getBinding();
        if (currentBinding == null) {
            locationText = null;
        } else {
            locationText = currentBinding.locationText;
        }
        if (locationText != null) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            locationText.setVisibility(enable ? 8 : 0);
        }
        TextView locationCityText;
        SearchRecommendBinding cityBinding = (SearchRecommendBinding) getBinding();
        if (cityBinding == null) {
            locationCityText = null;
        } else {
            locationCityText = cityBinding.locationCityText;
        }
        if (locationCityText != null) {
            locationCityText.setVisibility(enable ? 0 : 8);
        }
        TextView locationAddressText;
        SearchRecommendBinding addressBinding = (SearchRecommendBinding) getBinding();
        if (addressBinding == null) {
            locationAddressText = null;
        } else {
            locationAddressText = addressBinding.locationAddressText;
        }
        if (locationAddressText != null) {
            locationAddressText.setVisibility(enable ? 0 : 8);
        }
        if (enable && address != null) {
            // City and district are joined with a middle dot, e.g. city X and district Y give
            // "X·Y"; the street goes to the address row below.
            String cityName = CollectionUtils3.joinToString$default(CollectionUtils3.listOf(new String[]{address.getCity(), address.getDistrict()}), "·", null, null, 0, null, null, 62, null);
            TextView cityText;
            SearchRecommendBinding cityTextBinding = (SearchRecommendBinding) getBinding();
            if (cityTextBinding == null) {
                cityText = null;
            } else {
                cityText = cityTextBinding.locationCityText;
            }
            if (cityText != null) {
                cityText.setText(cityName);
            }
            String street = address.getStreet();
            TextView addressText = null;
            SearchRecommendBinding addressTextBinding = (SearchRecommendBinding) getBinding();
            if (addressTextBinding != null) {
                addressText = addressTextBinding.locationAddressText;
            }
            if (addressText != null) {
                addressText.setText(street);
            }
        }
    }

    public final void setPermissionCallback(Callback<Boolean> callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void showMessage(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Uses the application context, so the toast can still appear after this fragment has left
        // its activity.
        Toast.makeText(AppContextHolder.getContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCities(List<CityInfo> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        SearchRecommendBinding currentBinding = (SearchRecommendBinding) getBinding();
        // The hot-city group is made visible before the adapter receives the list.
        Group cityGroup = currentBinding == null ? null : currentBinding.hotCityGroup;
        if (cityGroup != null) {
            cityGroup.setVisibility(View.VISIBLE);
        }
        CityListAdapter2 cityListAdapter2 = this.adapter;
        if (cityListAdapter2 != null) {
            cityListAdapter2.setCities(data);
        }
    }

    @Override
    public void showEmptyState() {
        Group cityGroup;
        SearchRecommendBinding currentBinding = (SearchRecommendBinding) getBinding();
        if (currentBinding == null) {
            cityGroup = null;
        } else {
            cityGroup = currentBinding.hotCityGroup;
        }
        if (cityGroup != null) {
            // Only the group is hidden; the adapter keeps its previous list.
            cityGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Opens the main activity via PermissionDialogHelper when a context is attached;
        // onActivityResult calls this after location services are turned on.
        Context context = getContext();
        if (context != null) {
            PermissionDialogHelper.startMainActivity(context);
        }
    }

    @Override
    public void hideLoading() {
        // Shows the location permission dialog when an activity is attached, the same call a
        // relocation tap makes without permission.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(activity, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored once the activity is gone or finishing.
        if (getActivity() != null) {
            FragmentActivity it = getActivity();
            if (!(it != null && it.isFinishing())) {
                // Request code 2, with fine location now held, asks the presenter to relocate.
                if (requestCode == 2 && PermissionChecker2.hasPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    SearchContract.Presenter currentPresenter = this.presenter;
                    if (currentPresenter != null) {
                        currentPresenter.relocate();
                    }
                }
                // For request code 4, enabled location services start a new locate, select city id
                // "0" and open the main activity; otherwise a toast asks the user to enable
                // location settings.
                if (requestCode == 4) {
                    boolean isLocationEnabled = DisplayUtils3.isLocationEnabled(getActivity());
                    if (isLocationEnabled) {
                        LocationReporter.companion.getInstance().startLocating();
                        CityStore.companion.getInstance().setCurrentCityId("0");
                        showLoading();
                        return;
                    }
                    ToastHelper.INSTANCE.showToast(R.string.cw_enable_location_settings);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 3, if every permission is granted the presenter relocates; on a denial
        // the settings dialog appears only when shouldShowRationale is false and a presenter
        // exists.
        if (requestCode == 3) {
            if (PermissionChecker2.allGranted(Arrays.copyOf(grantResults, grantResults.length))) {
                SearchContract.Presenter currentPresenter = this.presenter;
                if (currentPresenter != null) {
                    currentPresenter.relocate();
                }
            } else {
                if (!PermissionChecker2.shouldShowRationale(this, Arrays.copyOf(permissions, permissions.length)) && this.presenter != null) {
                    showPermissionRationale();
                }
            }
            // The callback gets true for every request code 3 result, granted or denied.
            Callback<Boolean> callback = this.permissionCallback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * Builds the settings dialog only for a present, non-finishing activity; its positive button
     * opens the app settings page and its negative button just dismisses.
     */
    private final void showPermissionRationale() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            boolean finishing = false;
            if (activity != null) {
                if (activity.isFinishing()) {
                    finishing = true;
                }
            }
            if (!finishing) {
                new AlertDialog.Builder(getActivity()).setMessage(R.string.open_location_permission_description).setPositiveButton(R.string.permission_allowed_next_text, (dialog, which) -> {
                    onOpenSettingsClick(this, dialog, which);
                }).setNegativeButton(R.string.cw_cancel, SearchRecommendFragment::onCancelClick).show();
            }
        }
    }

    private static final void onOpenSettingsClick(SearchRecommendFragment fragment, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PermissionChecker2.openAppSettings(fragment.getActivity());
        dialog.dismiss();
    }

    private static final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onEvent(String key, Object data) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (getActivity() != null) {
            FragmentActivity it = getActivity();
            if (!(it != null && it.isFinishing())) {
                // A successful location clears the waiting dialog, the pending timeout and the
                // locating flag before the address is shown.
                if (Intrinsics.areEqual("MT_Located", key)) {
                    LocationInfo address = CityStore.companion.getInstance().getLocation();
                    LocationWaiter.instance.dismiss();
                    this.handler.removeCallbacksAndMessages((Object) null);
                    this.locating = false;
                    SearchContract.Presenter currentPresenter = this.presenter;
                    if (currentPresenter != null) {
                        Intrinsics.checkNotNull(currentPresenter);
                        // While the presenter reports its own locating, only the address is
                        // updated and no navigation happens.
                        if (currentPresenter.isLocating()) {
                            updateAddressView(true, address);
                            return;
                        }
                    }
                    updateAddressView(true, address);
                    SearchContract.Presenter locatedPresenter = this.presenter;
                    // Otherwise, once the presenter has a location, city id "0" becomes current
                    // and the main activity opens.
                    if ((locatedPresenter != null ? locatedPresenter.getLocation() : null) != null) {
                        CityStore.companion.getInstance().setCurrentCityId("0");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            PermissionDialogHelper.startMainActivity(activity);
                        }
                    }
                } else if (Intrinsics.areEqual("MT_Located_Fail", key)) {
                    // A failure performs the same cleanup but leaves the location text unchanged.
                    LocationWaiter.instance.dismiss();
                    this.handler.removeCallbacksAndMessages((Object) null);
                    this.locating = false;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering and removing the timeout before the view goes away stops onEvent and
        // onLocateTimeout from updating a released binding, since the timeout lambda holds the
        // binding directly.
        EventBus.getInstance().unregister(this);
        this.handler.removeCallbacksAndMessages((Object) null);
        LocationWaiter.instance.dismiss();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public interface Callback<T> {
        void onResult(T value);
    }

    /**
     * Gives every grid item the same spacing on its left and bottom edges only, with none on top
     * or right; in the three-column grid each cell is offset 10 dp on the left.
     */
    public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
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
}
