/*
 * Tests the city search page: the guide page with hot cities and relocation, typed searches,
 * adding a result, and the city list sorted by letter. Typed searches go to both the local
 * catalogue and a place search. The page on screen is read from the fragment in
 * searchCityContainer. Typed queries go through the type helper, which polls the main looper until
 * either results or the empty indicator appear. Added cities are checked against CityStore and the
 * toast text. Refusals cover a city that is already saved and a store that is full.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.ui.city.CitySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import reporter.CityListFragment;
import reporter.CityStore;
import reporter.ResultFragment;

@RunWith(StubRunner.class)
public class CitySearchTest {

    private static CitySearchActivity open() {
        return Robolectric.buildActivity(CitySearchActivity.class).setup().get();
    }

    /**
     * Returns null while no fragment is attached to the container.
     */
    private static Fragment shown(CitySearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.searchCityContainer);
    }

    /**
     * Returns the list with the given id from the page on screen. It returns null when the wait
     * ended because the empty indicator appeared instead.
     */
    private static RecyclerView type(CitySearchActivity activity, String text, int listId) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search_bar_input_box)).setText(text);
        // A one-element array lets the lambda hand the found list back, because a local captured
        // by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        CityTestSupport.waitFor(() -> {
            // The fragment and its view are looked up again on every poll because a new query can
            // replace the fragment in the container.
            View root = shown(activity) == null ? null : shown(activity).getView();
            list[0] = root == null ? null : root.findViewById(listId);
            // && binds tighter than ||, so the wait ends on either a non-empty list or a visible
            // empty indicator.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0
                    || activity.findViewById(R.id.ll_indicate_container).getVisibility() == View.VISIBLE;
        });
        return list[0];
    }

    @Test
    public void guidePageShowsTheHotCities() {
        CitySearchActivity activity = open();
        RecyclerView grid = shown(activity).getView().findViewById(R.id.rv_search_item_list);
        // The guide page's grid holds 12 hot cities.
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void relocateShowsTheLocationAndOpensHomeWithTheLocationCity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the page opens so that relocation can locate.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CitySearchActivity activity = open();
        View page = shown(activity).getView();
        page.findViewById(R.id.reLocationButton).performClick();
        TextView city = page.findViewById(R.id.tv_search_location_city);
        CityTestSupport.waitFor(() -> city.getVisibility() == View.VISIBLE);

        // The city and district come from the same fix that the location test expects, joined with
        // a middle dot.
        assertEquals("上海市·黄浦区", city.getText().toString());
        // The location city is stored under id "0" and selected.
        assertEquals("0", CityStore.getInstance().selectedCityId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingSearchesTheCatalogueAndThePlaceSearch() throws InterruptedException {
        CitySearchActivity activity = open();
        // One page handles both searches, and each call waits for its own list id. The first query
        // gives 2 place results and the second gives 1 catalogue match.
        RecyclerView net = type(activity, "西湖", R.id.rv_net_search_item_list);
        assertEquals(2, net.getAdapter().getItemCount());
        RecyclerView local = type(activity, "杭州", R.id.rv_search_item_list);
        assertEquals(1, local.getAdapter().getItemCount());
    }

    @Test
    public void tappingAResultAddsTheCity() throws InterruptedException {
        CitySearchActivity activity = open();
        RecyclerView net = type(activity, "西湖", R.id.rv_net_search_item_list);
        // Tapping the first place result adds id "poi-xh" and closes the page.
        CityTestSupport.row(net, 0).performClick();
        assertTrue(CityStore.getInstance().getCityIds().contains("poi-xh"));
        assertTrue(activity.isFinishing());

        // A second tap before the page is gone is refused, not saved again.
        CityTestSupport.row(net, 0).performClick();
        // The page is finishing but still shows the row. A second tap is refused because the id is
        // already in the store.
        assertEquals(activity.getString(R.string.city_manager_add_city_already_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedCityIsRefused() throws InterruptedException {
        // The id saved here matches the first result for 西湖. Tapping that result is refused and
        // the page stays open.
        CityTestSupport.saveCity("poi-xh", "杭州市");
        CitySearchActivity activity = open();
        CityTestSupport.row(type(activity, "西湖", R.id.rv_net_search_item_list), 0).performClick();
        assertEquals(activity.getString(R.string.city_manager_add_city_already_added), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEleventhCityIsRefused() throws InterruptedException {
        // Ten saved cities fill the store. An eleventh is refused with the count-full toast and
        // the count stays at 10.
        for (int i = 0; i < 10; i++) {
            CityTestSupport.saveCity("c" + i, "city" + i);
        }
        CitySearchActivity activity = open();
        CityTestSupport.row(type(activity, "西湖", R.id.rv_net_search_item_list), 0).performClick();
        assertEquals(activity.getString(R.string.city_manager_add_city_count_full), ShadowToast.getTextOfLatestToast());
        assertEquals(10, CityStore.getInstance().getCityIds().size());
    }

    @Test
    public void anUnknownNameShowsTheEmptyPage() throws InterruptedException {
        CitySearchActivity activity = open();
        // This query has no results, so type returns null once the empty indicator shows.
        type(activity, "无此地名", R.id.rv_net_search_item_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_indicate_container).getVisibility());
    }

    @Test
    public void aSingleResultWithoutCityIsReverseGeocoded() throws InterruptedException {
        CitySearchActivity activity = open();
        // The single result has no city, so its title is filled in later by reverse geocoding. The
        // wait polls until the title reads 上海市.
        type(activity, "浦东", R.id.rv_net_search_item_list);
        TextView title = shown(activity).getView().findViewById(R.id.tvNetCityTitle);
        CityTestSupport.waitFor(() -> "上海市".contentEquals(title.getText()));
        assertEquals("上海市", title.getText().toString());
    }

    @Test
    public void matchesInSeveralCitiesOpenTheNameGridAndAPickNarrowsTheSearch() throws InterruptedException {
        CitySearchActivity activity = open();
        // When the results span several cities, the container switches to ResultFragment, which
        // shows a grid of 3 city names.
        RecyclerView grid = type(activity, "如家", R.id.rvCitySelection);
        assertTrue(shown(activity) instanceof ResultFragment);
        assertEquals(3, grid.getAdapter().getItemCount());
        CityTestSupport.row(grid, 0).performClick();
        // Picking a city narrows the search by writing the city name followed by the query back
        // into the search box.
        assertEquals("北京市如家", ((EditText) activity.findViewById(R.id.et_search_bar_input_box)).getText().toString());
    }

    @Test
    public void moreCitiesListsTheCatalogueByLetter() throws InterruptedException {
        CitySearchActivity activity = open();
        // The wait below expects a CityListFragment to be in the container after the error page is
        // shown.
        activity.showErrorPage();
        RecyclerView[] list = new RecyclerView[1];
        CityTestSupport.waitFor(() -> {
            list[0] = shown(activity) instanceof CityListFragment ? shown(activity).getView().findViewById(R.id.moreCityRecyclerview) : null;
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        // The letter-grouped list has 52 rows in total.
        assertEquals(52, list[0].getAdapter().getItemCount());
        activity.onBackPressed();
        // The condition is already true, so the polling loop is skipped. Only the final idle runs,
        // and it completes the back-stack pop.
        CityTestSupport.waitFor(() -> true);
        assertFalse(shown(activity) instanceof CityListFragment);
    }
}
