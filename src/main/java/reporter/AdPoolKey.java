package reporter;

import com.google.common.base.Optional;

/**
 * Keys of the ad pools the statistics count by: an ad position id and the count (price) it adds.
 */
public final class AdPoolKey {

    public static class Entry {
        private final String adPositionId;
        private final Integer count;

        public Entry(String adPositionId, Integer count) {
            this.adPositionId = adPositionId;
            this.count = count;
        }

        public String getAdPositionId() {
            return adPositionId;
        }

        public Integer getCount() {
            return count;
        }
    }

    /** An impression of a position at a price: adds the price. */
    public static class Key extends Entry {
        public Key(String adPositionId, int price) {
            super(adPositionId, price);
        }
    }

    /** Counts the entries it matches; find(..) gives the new total, or absent when not matched. */
    public abstract static class Filter<E, T> {
        protected abstract boolean matches(E entry);

        protected abstract Optional<T> accumulate(E entry);

        public Optional<T> find(E entry) {
            return matches(entry) ? accumulate(entry) : Optional.<T>absent();
        }
    }
}
