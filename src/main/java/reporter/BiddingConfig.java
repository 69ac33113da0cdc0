/*
 * Reads bidding priorities and a timeout from the hulk_bidding_config.prop store through
 * AppContextHolder.getString, using each enum constant's description as the key and its
 * defaultValue as the fallback. The fallback is passed as text to the read and applied again when
 * OptionalHelper cannot produce a number. AdSource.get maps a short source tag back to its
 * constant. Nothing is cached, so every getter call reads the store again.
 */
package reporter;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

/**
 * Bidding 配置项
 *
 */
final class BiddingConfig {

    /**
     * 优先级代号
     */
    enum PriorityType {
        /**
         * Group bidding defaults to priority 2, above waterfall's 1; the description string
         * doubles as the property key.
         */
        PRIORITY_BIDDING_GROUP(2, "PRIORITY_BIDDING_GROUP"),
        PRIORITY_WATERFALL(1, "PRIORITY_WATERFALL");

        /**
         * 配置项键名
         */
        final String description;
        /**
         * 配置项默认值
         */
        final int defaultValue;

        PriorityType(int defaultValue, String description){
            this.defaultValue = defaultValue;
            this.description = description;
        }
    }

    /**
     * 源描述代号
     */
    enum AdSource{
        /**
         * Default source priorities run 4, 3, 2 in declaration order; the first argument is the
         * tag that get matches against.
         */
        PRIORITY_AD_SOURCE_KWAD("kw", 4, "PRIORITY_AD_SOURCE_KWAD"),
        PRIORITY_AD_SOURCE_GDT("tx", 3, "PRIORITY_AD_SOURCE_GDT"),
        PRIORITY_AD_SOURCE_BAIDU("bd", 2, "PRIORITY_AD_SOURCE_BAIDU");

        /**
         * Hulk 源标签
         */
        final String hulkSourceTag;
        /**
         * 配置项键名
         */
        final String description;
        /**
         * 配置项默认值
         */
        final int defaultValue;

        AdSource(String hulkSourceTag, int defaultValue, String description){
            this.hulkSourceTag = hulkSourceTag;
            this.defaultValue = defaultValue;
            this.description = description;
        }

        /**
         * Scans values() in declaration order and returns the first tag match. Objects.equal
         * handles null, so a null or unknown tag gives Optional.absent() rather than null.
         */
        static Optional<AdSource> get(String tag){
            for (AdSource adSource: AdSource.values()) {
                if (Objects.equal(adSource.hulkSourceTag, tag)) {
                    return Optional.of(adSource);
                }
            }

            return Optional.absent();
        }
    }

    private static final String PROP_NAME = "hulk_bidding_config.prop";

    /**
     * 获取优先级
     * @param priorityType priorityType
     * @return 优先级
     */
    static int getPriority(PriorityType priorityType) {
        @Nullable String rawPriority = AppContextHolder.getString(
                PROP_NAME,
                priorityType.description,
                String.valueOf(priorityType.defaultValue));

        // Guava's Optional.or returns the parsed int when present and the enum default whenever
        // OptionalHelper.parseInt yields absent.
        return OptionalHelper.parseInt(rawPriority)
                .or(priorityType.defaultValue);
    }

    /**
     * 广告源优先级
     * @param adSource adSource
     * @return 广告源优先级
     */
    static int getSourcePriority(AdSource adSource) {
        @Nullable String rawPriority = AppContextHolder.getString(
                PROP_NAME,
                adSource.description,
                String.valueOf(adSource.defaultValue));

        return OptionalHelper.parseInt(rawPriority)
                .or(adSource.defaultValue);
    }

    static long getTimeoutMillis() {
        @Nullable String rawTimeout = AppContextHolder.getString(
                PROP_NAME,
                "w.b.r.timeout.millis",
                "2000");

        // The key's 2000 ms default appears twice, once as text for the read and once as the long
        // fallback, so both must change together.
        return OptionalHelper.parseLong(rawTimeout)
                .or(2000L);
    }

}
