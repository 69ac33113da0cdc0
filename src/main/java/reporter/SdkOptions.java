/*
 * Carries the settings of one ad load. A Builder fixes the slot type, ad count, batch size,
 * timeout, auto load and debug flag, and build copies these into final fields. The remaining
 * public fields are mutable request settings that are filled in after construction. Most getters
 * return those fields, while getAppKey reads the global AdGate config and getEndpoint returns the
 * StrategyLoader constant.
 */
package reporter;

import com.google.common.base.Optional;

/**
 * Options of a load: the slot, how many ads, the timeout, auto load and the request settings.
 * One Builder for every placement kind.
 */
public class SdkOptions {
    public final AdSlotTypes slotType;
    public final int adCount;
    public final int batchSize;
    public final long timeout;
    public final boolean autoLoad;
    public final boolean debugMode;

    // request settings the adapters copy into each source's parameters
    public String adSource;
    public String adName;
    public String adClassName;
    public String adUnitId;
    public String placementKey;
    public String adPosition;
    public int adPid;
    public long cacheTime;
    public String strategyId;
    public String extraData;
    public AdType adType;
    public boolean loggingEnabled;
    public int retryCount;
    public int retryLimit;
    public int sampleRate;
    public String code;
    public boolean named;
    public int flags;
    public int extraFlags;
    private String placementId;

    /**
     * Only the builder's values are copied. Logging starts on, the retry count at 0, and every
     * request setting keeps its Java default (null, 0 or false) until it is assigned.
     */
    private SdkOptions(Builder builder) {
        this.slotType = builder.slotType;
        this.adCount = builder.adCount;
        this.batchSize = builder.batchSize;
        this.timeout = builder.timeout;
        this.autoLoad = builder.autoLoad;
        this.debugMode = builder.debug;
        this.loggingEnabled = true;
        this.retryCount = 0;
    }

    public boolean isDebug() {
        return debugMode;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public String getAppKey() {
        AdConfig3 config = AdGate.getConfig();
        // With no AdGate config loaded the app key is null.
        return config == null ? null : config.getAdUnitId();
    }

    public long getMaxAgeMillis() {
        return cacheTime;
    }

    /**
     * Fixed values: no interval and no anti-fraud, whatever the request settings say.
     */
    public long getIntervalMillis() {
        return 0;
    }

    public boolean isAntiFraud() {
        return false;
    }

    public int getTimeoutSeconds() {
        // Converts the millisecond timeout to whole seconds, dropping the remainder. The default
        // of 5000 gives 5, and 1999 gives 1.
        return (int) (timeout / 1000);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getCode() {
        return code;
    }

    public boolean isNamed() {
        return named;
    }

    public String getEndpoint() {
        return StrategyLoader.URL;
    }

    public Optional<String> getAdPid() {
        // Wraps placementId, which is set only through setPlacementId, not the int adPid field. It
        // is absent until the loader sets it.
        return Optional.fromNullable(placementId);
    }

    public Optional<String> getAdUnitId() {
        return Optional.fromNullable(adUnitId);
    }

    /** The placement this option was used for (set by the loader). */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private final AdSlotTypes slotType;
        /**
         * Defaults: one ad, a batch of one, and a 5000 ms timeout. Auto load and debug start
         * false.
         */
        private int adCount = 1;
        private int batchSize = 1;
        private long timeout = 5000;
        private boolean autoLoad;
        private boolean debug;

        public Builder(AdSlotTypes slotType) {
            this.slotType = slotType;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkOptions build() {
            return new SdkOptions(this);
        }
    }
}
