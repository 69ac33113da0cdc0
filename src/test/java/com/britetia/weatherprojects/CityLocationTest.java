/*
 * Runs the location reporter in an app whose location permissions are granted, and checks what it
 * stores and which bus events it posts. Before each test a subscriber is registered on the
 * EventBus singleton, and it records every posted key. After each test the subscriber is
 * unregistered, locating is stopped and the location property is cleared. Each test calls
 * locate(true) and then polls the main looper until its expected key arrives.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import reporter.BusSubscriber;
import reporter.CityStore;
import reporter.EventBus;
import reporter.LocationInfo;
import reporter.LocationReporter;

@RunWith(StubRunner.class)
public class CityLocationTest {
    /**
     * The subscriber fills this list in posting order. JUnit builds a new test instance for each
     * test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final BusSubscriber subscriber = (key, data) -> events.add(key);

    @Before
    public void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getInstance().register(subscriber, true);
    }

    @After
    public void reset() {
        EventBus.getInstance().unregister(subscriber);
        LocationReporter.PROVIDER.get().stopLocating(false);
        // Clearing the property keeps a test that switched location off from leaving it off for
        // the next test.
        System.clearProperty("hosts.location.enabled");
    }

    @Test
    public void locateStoresTheFixAndPostsMtLocated() throws InterruptedException {
        LocationReporter.PROVIDER.get().locate(true);
        // waitFor gives up after 200 polls without failing, so a timeout shows up in the
        // assertions below.
        CityTestSupport.waitFor(() -> events.contains("MT_Located"));

        LocationInfo location = CityStore.getInstance().getLocation();
        assertEquals("上海市", location.getCity());
        assertEquals("黄浦区", location.getDistrict());
        assertTrue(events.contains("MT_Located"));
    }

    @Test
    public void locationSwitchedOffPostsMtLocatedFailAfterTheRetries() throws InterruptedException {
        System.setProperty("hosts.location.enabled", "false");
        LocationReporter.PROVIDER.get().locate(true);
        CityTestSupport.waitFor(() -> events.contains("MT_Located_Fail"));

        // This counts exact matches, so a failure event posted once per retry would give more than
        // 1 and fail here.
        assertEquals(1, events.stream().filter("MT_Located_Fail"::equals).count());
        assertTrue(!events.contains("MT_Located"));
    }
}
