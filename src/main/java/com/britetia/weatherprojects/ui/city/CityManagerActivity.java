/*
 * Shows the saved-city list and hands every click and lifecycle event to a CityManagePresenter.
 * The presenter calls back through the WeatherView methods to fill the list, switch editing mode
 * on and off, show or hide the edit icon and the bottom button, open search or close the screen.
 * All click listeners, lifecycle hooks and result callbacks share the presenter field. onDestroy
 * clears that field, so every use first checks it for null. Results from permission requests and
 * the settings screen come back through onActivityResult and onRequestPermissionsResult, which ask
 * the presenter to scroll to top or select a city and start a location request.
 */
package com.britetia.weatherprojects.ui.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import reporter.BaseBindingActivity;
import reporter.CityManageAdapter;
import reporter.CityManagePresenter;
import reporter.CityManagerBinding;
import reporter.CityStore;
import reporter.CityWeatherContract;
import reporter.DisplayUtils;
import reporter.DisplayUtils3;
import kotlin.jvm.internal.Intrinsics;
import reporter.LocationReporter;
import reporter.NetworkManager;
import reporter.PermissionDialogHelper;
import reporter.PermissionChecker2;
import reporter.SpaceItemDecoration;
import reporter.ToastHelper;
import reporter.WeatherRepository;
import reporter.WindowUtils;

public final class CityManagerActivity extends BaseBindingActivity implements CityWeatherContract.WeatherView {
    private CityWeatherContract.Presenter presenter;
    private CityManageAdapter mAdapter;
    /**
     * Maps a view id to its view for findCachedView. Only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        return createBinding(inflater);
    }

    @Override
    public void onContentViewCreated(ViewBinding binding, Bundle bundle) {
        initBinding((CityManagerBinding) binding, bundle);
    }

    /**
     * Sets up the window through WindowUtils before inflating the layout. inflateBinding returns
     * the binding built here.
     */
    protected CityManagerBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WindowUtils.setupWindow((Activity)this);
        CityManagerBinding binding = CityManagerBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    /**
     * Wires the four header and bottom controls and the search bar to the presenter, then builds
     * the presenter, adapter and list. The listeners are attached before the presenter exists, but
     * each checks for null, so none can fail before assignment or after onDestroy.
     */
    protected void initBinding(CityManagerBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        final CityManagerActivity compatActivity = CityManagerActivity.this;
        binding.ivCityCancel.setOnClickListener(v -> CityManagerActivity.onCancelClick(compatActivity, v));
        binding.ivCityEdit.setOnClickListener(v -> CityManagerActivity.onDeleteCityClick(compatActivity, v));
        binding.tvCityEditDone.setOnClickListener(v -> CityManagerActivity.onEditCityClick(compatActivity, v));
        binding.fabBottomButton.setOnClickListener(v -> CityManagerActivity.onSortCitiesClick(compatActivity, v));
        binding.searchBarWrapper.setOnClickListener(v -> {
            if (compatActivity.presenter != null) {
                compatActivity.presenter.onSearch();
            }
        });
        this.presenter = new CityManagePresenter(this, this);
        RecyclerView cityRecyclerview = binding.rvSelectCityList;
        // The adapter gets the same presenter, so row events and button clicks reach one object.
        CityManageAdapter adapter = new CityManageAdapter(this.presenter);
        this.mAdapter = adapter;
        cityRecyclerview.setAdapter(adapter);
        cityRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        final SpaceItemDecoration decoration = new SpaceItemDecoration(this);
        // 24 dp is converted to pixels for the device density before being used as the item
        // spacing.
        decoration.setSpace(DisplayUtils.dpToPx((Context)this, 24.0F));
        decoration.setIncludeEdge(true);
        cityRecyclerview.addItemDecoration(decoration);
    }

    /**
     * The four static handlers take the activity explicitly. Cancel calls clearCities, the edit
     * icon calls showRetryButton, the done label calls hideEmptyState and the bottom button calls
     * showEmptyState. Each does nothing once the presenter has been cleared.
     */
    private static final void onCancelClick(CityManagerActivity CityManagerActivity, View v) {
        Intrinsics.checkNotNullParameter(CityManagerActivity, "this$0");
        CityWeatherContract.Presenter presenter = CityManagerActivity.presenter;
        if (presenter != null) {
            presenter.clearCities();
        }
    }

    private static final void onDeleteCityClick(CityManagerActivity CityManagerActivity, View v) {
        Intrinsics.checkNotNullParameter(CityManagerActivity, "this$0");
        CityWeatherContract.Presenter presenter = CityManagerActivity.presenter;
        if (presenter != null) {
            presenter.showRetryButton();
        }
    }

    private static final void onEditCityClick(CityManagerActivity CityManagerActivity, View v) {
        Intrinsics.checkNotNullParameter(CityManagerActivity, "this$0");
        CityWeatherContract.Presenter presenter = CityManagerActivity.presenter;
        if (presenter != null) {
            presenter.hideEmptyState();
        }
    }

    private static final void onSortCitiesClick(CityManagerActivity CityManagerActivity, View v) {
        Intrinsics.checkNotNullParameter(CityManagerActivity, "this$0");
        CityWeatherContract.Presenter presenter = CityManagerActivity.presenter;
        if (presenter != null) {
            presenter.showEmptyState();
        }
    }

    /**
     * Asks the presenter to refresh every time the screen returns to the foreground, including
     * after the activity started by openSearch finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        CityWeatherContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * super is not called, so back does not finish the activity here. The event goes to the
     * presenter's clearCities instead, and the screen closes only if finish runs, as in
     * closeScreen.
     */
    @Override
    public void onBackPressed() {
        CityWeatherContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.clearCities();
        }
    }

    /**
     * Stops progress through the presenter and then drops the reference, so later clicks and
     * result callbacks become no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CityWeatherContract.Presenter presenter;
        if ((presenter = this.presenter) != null) {
            if (presenter != null) {
                presenter.hideProgress();
            }
            this.presenter = null;
        }
    }

    /**
     * The list updates only when initBinding has already created the adapter. Otherwise the call
     * does nothing.
     */
    @Override
    public void showCities(List<CityWeatherInfo> infos) {
        Intrinsics.checkNotNullParameter(infos, "infos");
        if (this.mAdapter != null) {
            CityManageAdapter adapter = this.mAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                adapter = null;
            }

            adapter.setItems(infos);
        }

    }


    @Override
    public void closeScreen() {
        this.finish();
    }

    @Override
    public void openSearch() {
        this.startActivity(new Intent((Context)this, CitySearchActivity.class));
    }

    /**
     * Puts the adapter into editing mode and shows the done label. showSunrise undoes both steps.
     */
    @Override
    public void showSunset() {
        if (this.mAdapter != null) {
            CityManageAdapter adapter = this.mAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                adapter = null;
            }

            adapter.setEditing(true);
        }
        ((CityManagerBinding)this.getBinding()).tvCityEditDone.setVisibility(View.VISIBLE);

    }

    @Override
    public void showSunrise() {
        if (this.mAdapter != null) {
            CityManageAdapter adapter = this.mAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                adapter = null;
            }

            adapter.setEditing(false);
        }
        ((CityManagerBinding)this.getBinding()).tvCityEditDone.setVisibility(View.GONE);

    }

    /**
     * showDewPoint and showFeelsLike show the same bottom button with a delete or an add icon. Its
     * click always reaches onSortCitiesClick whichever icon is showing.
     */
    @Override
    public void showDewPoint() {
        ImageView view = ((CityManagerBinding)this.getBinding()).fabBottomButton;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fabBottomButton");
        view.setVisibility(View.VISIBLE);
        ((CityManagerBinding)this.getBinding()).fabBottomButton.setImageResource(R.drawable.ic_city_delete);
    }

    @Override
    public void showHumidity() {
        ImageView view = ((CityManagerBinding)this.getBinding()).fabBottomButton;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fabBottomButton");
        view.setVisibility(View.GONE);
    }

    /**
     * showIcon and showPressure only toggle the edit icon's visibility.
     */
    @Override
    public void showIcon() {
        ((CityManagerBinding)this.getBinding()).ivCityEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPressure() {
        ((CityManagerBinding)this.getBinding()).ivCityEdit.setVisibility(View.GONE);
    }



    @Override
    public void showFeelsLike() {
        ImageView view = ((CityManagerBinding)this.getBinding()).fabBottomButton;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fabBottomButton");
        view.setVisibility(View.VISIBLE);
        ((CityManagerBinding)this.getBinding()).fabBottomButton.setImageResource(R.drawable.ic_city_add);
    }

    @Override
    public void hideFabButton() {
        ImageView view = ((CityManagerBinding)this.getBinding()).fabBottomButton;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fabBottomButton");
        view.setVisibility(View.GONE);
    }

    /**
     * Opens the main screen through PermissionDialogHelper. The request-code-4 branch of
     * onActivityResult also ends here.
     */
    @Override
    public void showUvIndex() {
        PermissionDialogHelper.startMainActivity((Context)this);
    }

    @Override
    public void showVisibility() {
        PermissionDialogHelper.INSTANCE.showLocationPermissionDialog((FragmentActivity)this, false);
    }

    /**
     * Request code 2: if fine location is now granted, the presenter scrolls to top; if not,
     * nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (PermissionChecker2.hasPermissions((Context)this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                CityWeatherContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.scrollToTop();
                }
            }
        }

        // Request code 4: if location is enabled, the city with id "0" is added to NetworkManager
        // when the repository lacks it, then selected, then a location request is made and the
        // main screen opens. If location is disabled, only a toast is shown.
        if (requestCode == 4) {
            if (DisplayUtils3.isLocationEnabled((Context)this)) {
                // Checking the repository first keeps a second "0" entry from being added on
                // repeated returns.
                if (WeatherRepository.Companion.getInstance().getCityInfo("0") == null) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setCityId("0");
                    NetworkManager.INSTANCE.addCity(cityInfo);
                }

                CityStore.Companion.getInstance().selectCity("0");
                LocationReporter.Companion.getInstance().requestLocation();
                this.showUvIndex();
            } else {
                ToastHelper.INSTANCE.showToast(R.string.cw_enable_location_settings);
            }
        }

    }

    /**
     * Request code 3 only. If every permission is granted, the presenter scrolls to top.
     * Otherwise, when the helper reports that no rationale should be shown, a dialog offers the
     * app settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // Arrays.copyOf hands the helpers fresh copies, so they cannot alter the arrays passed
            // in.
            if (PermissionChecker2.allGranted(Arrays.copyOf(grantResults, grantResults.length))) {
                CityWeatherContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.scrollToTop();
                }
            } else if (!PermissionChecker2.shouldShowRationale((Activity)this, Arrays.copyOf(permissions, permissions.length))) {
                // The dialog is skipped once onDestroy has cleared the presenter.
                if (this.presenter != null) {
                    this.showPermissionDialog();
                }
            }
        }

    }

    /**
     * The positive button opens app settings through onPermissionAllowed. Both buttons dismiss the
     * dialog.
     */
    private final void showPermissionDialog() {
        new android.app.AlertDialog.Builder((Context)this).setMessage(R.string.open_location_permission_description).setPositiveButton(R.string.permission_allowed_next_text, (dialog, which) -> {
            onPermissionAllowed((Activity) this, dialog, which);
        }).setNegativeButton(R.string.cw_cancel, (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }




    /**
     * Looks in viewCache first and falls back to findViewById. Ids that are not found are not
     * cached, so each later call searches the view tree again.
     */
    @Override
    public View findCachedView (int resId) {
        final Map<Integer, View> viewCache = CityManagerActivity.this.viewCache;
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                viewCache.put(resId, view);
            }
        }
        return view;
    }

    /**
     * Opens the settings screen first and only then dismisses the dialog.
     */
    private static void onPermissionAllowed(Activity activity, DialogInterface dialog, int which) {
        PermissionChecker2.openAppSettings(activity);
        dialog.dismiss();
    }

}
