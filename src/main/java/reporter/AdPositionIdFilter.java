/*
 * Decides which ad pool entries count toward stored ad statistics and keeps running totals for
 * them. The base filter's matches accepts an entry only when its ad position id is in a list read
 * from the adPositionIds property of arpu_ltv_condition_statistics.prop. The two factories load
 * that list and wrap it in a concrete subclass. Each subclass's accumulate adds the entry's count
 * to a total persisted through AdStatisticsStore and returns the new total; one total resets daily
 * and the other never resets.
 */
package reporter;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;

public abstract class AdPositionIdFilter<T> extends AdPoolKey.Filter<AdPoolKey.Entry, T> {
    private final Collection<String> adPositionIds;

    public AdPositionIdFilter(Collection<String> adPositionIds) {
        this.adPositionIds = adPositionIds;
    }

    @Override
    protected boolean matches(AdPoolKey.Entry entry) {
        // True only for a non-null, non-empty list that contains the entry's id, so with no
        // configured ids nothing matches rather than everything.
        return (this.adPositionIds == null || adPositionIds.isEmpty() || !this.adPositionIds.contains(entry.getAdPositionId())) ? false : true;
    }

    /**
     * Returns the subclass that adds to the never-reset LTV total; an absent config becomes a null
     * list, so the filter then matches no entry.
     */
    public static AdPositionIdFilter<Integer> createLtvFilter() {
        Optional<Collection<String>> optional = AdPositionIdsConfig.loadAdPositionIds();
        return new ArpuAdPositionFilter(optional.orNull());
    }

    public static AdPositionIdFilter<Integer> createArpuFilter() {
        Optional<Collection<String>> optional = AdPositionIdsConfig.loadAdPositionIds();
        return new LtvAdPositionFilter(optional.orNull());
    }

    static class AdPositionIdsConfig {
        AdPositionIdsConfig() {
        }

        static Optional<Collection<String>> loadAdPositionIds() {
            String value = AppContextHolder.getString("arpu_ltv_condition_statistics.prop", "adPositionIds", null);
            if (Strings.isNullOrEmpty(value)) {
                return Optional.absent();
            }
            // A comma-separated value is split and blank pieces are dropped, e.g. "a,,b" gives [a,
            // b]; pieces are not trimmed, so "a, b" keeps " b".
            if (value.contains(",")) {
                String[] values = value.split(",");
                // String.split drops trailing empty strings, so a value made only of commas such
                // as ",," yields an empty array and the result is absent.
                if (ArrayUtils.isEmpty(values)) {
                    return Optional.absent();
                }
                // Collections2.filter returns a filtered view over the new list, not a copy; this
                // is where a leading blank, like the first piece of ",a", is removed.
                Collection<String> collection = Collections2.filter(Lists.newArrayList(values), Predicates.not(Strings::isNullOrEmpty));
                return Optional.of(collection);
            }
            Collection<String> collection2 = Lists.newArrayList(value);
            return Optional.of(collection2);
        }
    }

    /**
     * Persists the two totals and the last ARPU write time through PrefsBridge under one store
     * name, each read passing 0 as its fallback.
     */
    static class AdStatisticsStore {
        AdStatisticsStore() {
        }

        static int getLtvCount() {
            return PrefsBridge.getInt3(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "LTV",
                    0
            );
        }

        static void setLtvCount(int count) {
            PrefsBridge.putIntValue(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "LTV",
                    count
            );
        }

        static int getArpuCount() {
            return PrefsBridge.getInt3(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "ARPU",
                    0
            );
        }

        static void setArpuCount(int count) {
            PrefsBridge.putIntValue(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "ARPU",
                    count
            );
        }

        static long getLastArpuPutTimeMillis() {
            return PrefsBridge.getLong(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "LAST_ARPU_PUT_TIME_MILLIS",
                    0L
            );
        }

        static void setLastArpuPutTimeMillis(long timeMillis) {
            PrefsBridge.putLongValue(
                    AppContextHolder.getAppContext(),
                    "Hulk_AdPositionIdConditionAdStatistics",
                    "LAST_ARPU_PUT_TIME_MILLIS",
                    timeMillis
            );
        }
    }

    static class LtvAdPositionFilter extends AdPositionIdFilter<Integer> {
        private LtvAdPositionFilter(Collection<String> adPositionIds) {
            super(adPositionIds);
        }

        // Accumulates the ARPU count, resetting it when the last update was on another day
        @Override
        protected Optional<Integer> accumulate(AdPoolKey.Entry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastArpuPutTimeMillis = AdStatisticsStore.getLastArpuPutTimeMillis();
            Date now = new Date(currentTimeMillis);
            Date lastArpuPutDate = new Date(lastArpuPutTimeMillis);
            // Before any write the stored time is 0, the epoch date, so the first call also
            // resets; the next line reads the reset value back.
            if (!DateHelper.isSameDay(now, lastArpuPutDate)) {
                AdStatisticsStore.setArpuCount(0);
            }
            // Example: a stored 7 from yesterday and an entry count of 3 give 3 after the reset,
            // while a stored 7 from today gives 10.
            int arpuCount = AdStatisticsStore.getArpuCount() + entry.getCount().intValue();
            AdStatisticsStore.setArpuCount(arpuCount);
            // Writing the time after every update makes the next call compare against the day of
            // the latest addition.
            AdStatisticsStore.setLastArpuPutTimeMillis(currentTimeMillis);
            return Optional.of(Integer.valueOf(arpuCount));
        }
    }

    static class ArpuAdPositionFilter extends AdPositionIdFilter<Integer> {
        private ArpuAdPositionFilter(Collection<String> adPositionIds) {
            super(adPositionIds);
        }

        // Accumulates the LTV count
        @Override
        protected Optional<Integer> accumulate(AdPoolKey.Entry entry) {
            // Unlike the ARPU total this one is never reset and grows across days, e.g. a stored
            // 12 plus a count of 5 gives 17.
            int ltvCount = AdStatisticsStore.getLtvCount() + entry.getCount().intValue();
            AdStatisticsStore.setLtvCount(ltvCount);
            return Optional.of(Integer.valueOf(ltvCount));
        }
    }
}
