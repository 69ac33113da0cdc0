/*
 * Drives the city management screen through clicks and checks the city store, the weather
 * repository and the activity started next. Cities are saved through CityTestSupport before the
 * screen is built, so the list shows them when it is created. Rows are reached through
 * CityTestSupport.row, which lays the screen out first so the RecyclerView has bound view holders.
 * The edit icon switches to a mode where tapping a row ticks it and the bottom button deletes the
 * ticked cities. Outside that mode, tapping a row selects the city and the same button opens
 * search.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.ui.city.CityManagerActivity;
import com.britetia.weatherprojects.ui.city.CitySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import reporter.CityStore;
import reporter.WeatherRepository;

@RunWith(StubRunner.class)
public class CityManagerTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so views and the list
     * adapter are ready when it returns.
     */
    private static CityManagerActivity open() {
        return Robolectric.buildActivity(CityManagerActivity.class).setup().get();
    }

    @Test
    public void listsCitiesThenEditDeletesTheTickedOnes() {
        CityTestSupport.saveCity("110100", "北京市");
        CityTestSupport.saveCity("310100", "上海市");
        CityManagerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_select_city_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_city_edit).getVisibility());

        activity.findViewById(R.id.iv_city_edit).performClick();
        // Row 1 holds the second city saved, 310100, so that is the city ticked and then deleted.
        CityTestSupport.row(list, 1).performClick();
        activity.findViewById(R.id.fab_bottom_button).performClick();

        assertEquals(Collections.singletonList("110100"), CityStore.getInstance().getCityIds());
        // Deleting a city removes it from the weather repository as well as from the store's id
        // list.
        assertNull(WeatherRepository.getInstance().getCityInfo("310100"));
        assertEquals(1, list.getAdapter().getItemCount());
        // one city left: no edit icon
        assertEquals(View.GONE, activity.findViewById(R.id.iv_city_edit).getVisibility());
    }

    @Test
    public void backLeavesEditModeBeforeClosing() {
        CityTestSupport.saveCity("110100", "北京市");
        CityTestSupport.saveCity("310100", "上海市");
        CityManagerActivity activity = open();
        activity.findViewById(R.id.iv_city_edit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_city_edit_done).getVisibility());

        // The first back press only leaves edit mode and hides the done label. Only the second
        // back press finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_city_edit_done).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingACityMakesItCurrentAndOpensHome() {
        CityTestSupport.saveCity("110100", "北京市");
        CityTestSupport.saveCity("310100", "上海市");
        CityManagerActivity activity = open();
        // Outside edit mode, tapping row 1 selects that city instead of ticking it.
        CityTestSupport.row(activity.findViewById(R.id.rv_select_city_list), 1).performClick();

        assertEquals("310100", CityStore.getInstance().selectedCityId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addButtonOpensSearch() {
        CityManagerActivity activity = open();
        // When edit mode has not been entered, the bottom button starts the search page instead of
        // deleting anything.
        activity.findViewById(R.id.fab_bottom_button).performClick();
        assertEquals(CitySearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationPermissionGrantAddsTheLocationCityAndDenyOffersSettings() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        CityManagerActivity activity = open();

        // When both permissions come back denied under request code 3, the screen shows an alert
        // dialog.
        activity.onRequestPermissionsResult(3, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and the GPS provider is enabled so that the grant answer
        // below can actually locate.
        shadowOf(app).grantPermissions(perms);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onRequestPermissionsResult(3, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The location city is saved under id "0" and becomes the selected city before home is
        // opened.
        assertTrue(CityStore.getInstance().getCityIds().contains("0"));
        assertEquals("0", CityStore.getInstance().selectedCityId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
