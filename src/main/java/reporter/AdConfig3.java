/*
 * Holds immutable settings made through Builder. The unit id and timeout are fixed at build time,
 * while isEnabled asks the supplier again on each call, so the switch can change after init.
 */
package reporter;

import com.google.common.base.Supplier;

/**
 * Settings the mediation layer is started with (AdGate.init): app unit id, the switch checked on
 * every load, and the strategy request timeout in seconds.
 */
public class AdConfig3 {
    private final String adUnitId;
    private final Supplier<Boolean> enableChecker;
    private final int requestTimeout;

    /**
     * Copies the builder's fields, so changing the builder after build() does not affect a built
     * config.
     */
    private AdConfig3(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.enableChecker = builder.enableChecker;
        this.requestTimeout = builder.requestTimeout;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public boolean isEnabled() {
        // With no checker the layer is enabled. A checker returning false or null disables it,
        // because Boolean.TRUE.equals treats null as not true.
        return enableChecker == null || Boolean.TRUE.equals(enableChecker.get());
    }

    public static class Builder {
        private String adUnitId;
        private Supplier<Boolean> enableChecker;
        /**
         * Stays at 30 seconds unless setRequestTimeout is called.
         */
        private int requestTimeout = 30;

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setEnableChecker(Supplier<Boolean> enableChecker) {
            this.enableChecker = enableChecker;
            return this;
        }

        public Builder setRequestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public AdConfig3 build() {
            return new AdConfig3(this);
        }
    }
}
