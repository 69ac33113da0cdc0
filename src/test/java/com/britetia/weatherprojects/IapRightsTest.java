/*
 * Checks the rights gates against stubbed billing: rights only after an order is paid, a reporter
 * valid for 24 hours unless its equity is held, and a group equity needing every zodiac code.
 * Orders are created through StreamRepository and marked paid with BillingStub. The fetched
 * RightsResult is saved through EquityStore before the stores are queried.
 */
package com.britetia.weatherprojects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britetia.weatherprojects.bean.AuthorModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import reporter.AppContextHolder;
import reporter.ConstellationData;
import reporter.EquityEntry;
import reporter.EquityStore;
import reporter.RightsResult;
import reporter.StreamRepository;
import stubs.BillingStub;

/** The rights gates: a right only after a paid order, the 24-hour reporter validity, all 12 codes. */
@RunWith(StubRunner.class)
public class IapRightsTest {

    @Before
    public void appContext() {
        // The app's start sets it; outside a full start the test gives it the application.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.init(RuntimeEnvironment.getApplication());
        }
    }

    @After
    public void forgetOrders() {
        BillingStub.reset();
    }

    @Test
    public void rightsAreRefusedUntilTheOrderIsPaid() {
        // Before payment the fetched rights fail, and saving that failed result must leave no
        // equity rights and no user equities.
        String orderId = StreamRepository.INSTANCE.createOrder("g_group", "", "43");
        assertNotNull(orderId);
        RightsResult unpaid = StreamRepository.INSTANCE.fetchRights("Group");
        assertFalse(unpaid.isSuccess());
        EquityStore.saveRights("Group", unpaid);
        assertFalse(EquityStore.hasEquityRights());
        assertTrue(StreamRepository.INSTANCE.fetchUserEquities().isEmpty());

        assertTrue(BillingStub.markPaid(orderId));
        RightsResult paid = StreamRepository.INSTANCE.fetchRights("Group");
        assertTrue(paid.isSuccess());
        EquityStore.saveRights("Group", paid);
        assertTrue(EquityStore.hasCycleFlag());
        assertEquals("Group", StreamRepository.INSTANCE.fetchUserEquities().get(0).getEquityName());
    }

    @Test
    public void reporterIsValidForTwentyFourHoursUnlessItsEquityIsHeld() {
        // One hour in milliseconds is 3,600,000. A reporter saved 23 h ago is still valid, and one
        // saved 25 h ago is not.
        long hour = 60 * 60 * 1000L;
        AuthorModel.Companion.saveCurrentReporterModel(new AuthorModel(7, "Leo", System.currentTimeMillis() - 23 * hour));
        assertNotNull(AuthorModel.Companion.getCurrentValidReporter());

        AuthorModel.Companion.saveCurrentReporterModel(new AuthorModel(7, "Leo", System.currentTimeMillis() - 25 * hour));
        assertNull(AuthorModel.Companion.getCurrentValidReporter());

        // Paying for the Leo order and saving its rights makes the 25-hour-old reporter valid
        // again, so a held equity overrides the 24-hour limit.
        String orderId = StreamRepository.INSTANCE.createOrder("g_leo", "", "52");
        BillingStub.markPaid(orderId);
        EquityStore.saveRights("Leo", StreamRepository.INSTANCE.fetchRights("Leo"));
        assertEquals("Leo", AuthorModel.Companion.getCurrentValidReporter().getModelName());
        assertFalse(EquityStore.isEquityActive(3));
    }

    @Test
    public void groupNeedsAllTwelveZodiacCodes() throws Exception {
        // hasAllCodes is private, so it is looked up and made accessible by reflection and called
        // on a presenter built with its no-argument constructor.
        Class<?> splash = Class.forName("reporter.SplashPresenter");
        Method hasAllCodes = splash.getDeclaredMethod("hasAllCodes", List.class);
        hasAllCodes.setAccessible(true);
        Object presenter = splash.getDeclaredConstructor().newInstance();
        List<String> codes = ConstellationData.instance.getCodes();

        List<EquityEntry> one = Collections.singletonList(entry("Aries", "2283"));
        assertFalse((Boolean) hasAllCodes.invoke(presenter, one));

        // subList(1, 12) takes indices 1 to 11, which is eleven codes leaving out the first, each
        // in its own entry. Missing a single code is enough to fail.
        List<EquityEntry> eleven = new ArrayList<>();
        for (String code : codes.subList(1, 12)) {
            eleven.add(entry("sign", code));
        }
        assertFalse((Boolean) hasAllCodes.invoke(presenter, eleven));

        // A single entry whose ids hold all codes joined by commas passes, so the codes may arrive
        // combined in one entry.
        List<EquityEntry> all = Collections.singletonList(entry("Group", String.join(",", codes)));
        assertTrue((Boolean) hasAllCodes.invoke(presenter, all));
    }

    /**
     * The ids string is passed as both the third and the last constructor argument, with the other
     * values fixed, so entries differ only in name and ids.
     */
    private static EquityEntry entry(String name, String ids) {
        return new EquityEntry("weather", "device-user", ids, name, 0L, ids);
    }
}
