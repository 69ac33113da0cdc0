/*
 * Prunes an ad strategy in place and reports whether anything usable remains. verify first filters
 * the optional extra sources. It then walks the levels of parallel ItemLists, dropping null or
 * empty entries and any AdConfig whose placement key the plugin-state check or AdBlockChecker
 * rejects, and hands each rejected element to a consumer. PluginState and PluginConfig turn values
 * read from a prop file into per-source intercept decisions. Log events are sent only when that
 * file's log flag is true.
 */
package reporter;

import androidx.core.util.Consumer;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class StrategyVerifier {

    /**
     * The strategy's lists are mutated, so callers see removed entries gone afterward.
     * sourceVerifyFailConsumer is called only when an extra source is rejected.
     */
    public static boolean verify(AdStrategy adStrategy, Consumer<AdConfig> adVerifyFailConsumer, Consumer<AdSourceInfo2> sourceVerifyFailConsumer) {
        Objects.requireNonNull(adVerifyFailConsumer);
        Optional<List<AdSourceInfo2>> extraStrategies = adStrategy.getExtraStrategies();
        if (extraStrategies.isPresent()) {
            // Each rejected extra source is removed and reported; whether any extra sources
            // survive does not affect the result.
            removeMatching(extraStrategies.get(), sourceInfo -> verifySource(sourceVerifyFailConsumer, sourceInfo));
        }

        List<List<ItemList>> parallelLevels = adStrategy.getStrategyLevels();
        // With no levels at all, the method returns false after an optional log event and changes
        // nothing.
        if (parallelLevels == null || parallelLevels.isEmpty()) {
            if (PluginConfig.getInstance().isLogEnabled()) {
                AdException exception = adStrategy.exception;
                new ShowEvent()
                        .setName("HulkStrategyWatcher")
                        .setType("MissAdOrderBeforeVerify")
                        .setContainer(adStrategy.getAdPositionId())
                        .setText(adStrategy.describeStrategy())
                        .setDetail(exception == null ? null : exception.toString())
                        .setAnimation(adStrategy.getStrategyId().orNull())
                        .setFromSource(adStrategy.getStrategyId().orNull())
                        .build()
                        .send();
            }
            return false;
        }
        // 校验并刷选策略构成元素
        for (Iterator<List<ItemList>> parallelIter = parallelLevels.iterator(); parallelIter.hasNext(); ) {
            List<ItemList> parallels = parallelIter.next();
            if (parallels == null) {
                parallelIter.remove();
                if (PluginConfig.getInstance().isLogEnabled()) {
                    new ShowEvent()
                            .setName("HulkStrategyWatcher")
                            .setType("RemoveParallel_1")
                            .setContainer(adStrategy.getAdPositionId())
                            .setText(adStrategy.describeStrategy())
                            .setAnimation(adStrategy.getStrategyId().orNull())
                            .setFromSource(adStrategy.getStrategyId().orNull())
                            .build()
                            .send();
                }
                continue;
            }
            // Nulls are stripped first, so the inner loop sees only non-null ItemLists.
            removeMatching(parallels, Predicates.isNull());
            if (parallels.isEmpty()) {
                parallelIter.remove();
                if (PluginConfig.getInstance().isLogEnabled()) {
                    new ShowEvent()
                            .setName("HulkStrategyWatcher")
                            .setType("RemoveParallel_2")
                            .setContainer(adStrategy.getAdPositionId())
                            .setText(adStrategy.describeStrategy())
                            .setAnimation(adStrategy.getStrategyId().orNull())
                            .setFromSource(adStrategy.getStrategyId().orNull())
                            .build()
                            .send();
                }
                continue;
            }
            for (Iterator<ItemList> itemListIter = parallels.iterator(); itemListIter.hasNext(); ) {
                ItemList unifiedConfig = itemListIter.next();
                Objects.requireNonNull(unifiedConfig);
                List<AdConfig> items = unifiedConfig.getItems();
                if (items == null) {
                    itemListIter.remove();
                    continue;
                }
                // Null AdConfigs are removed silently; the consumer is not called for them.
                removeMatching(items, Predicates.isNull());
                if (items.isEmpty()) {
                    itemListIter.remove();
                    continue;
                }
                // The plugin-state check short-circuits, so AdBlockChecker is asked only when that
                // check lets the config through. A rejected config is reported before it is
                // removed.
                removeMatching(items, new Predicate<AdConfig>() {
                    public boolean apply(AdConfig adConfig) {
                        Objects.requireNonNull(adConfig);
                        boolean shouldIntercept = getPluginState().shouldInterceptAdRequest(adConfig.getPlacementKey(), "AdStrategyVerifier#verify")
                                || AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(adConfig.getPlacementKey(), "AdStrategyVerifier#verify");
                        if (shouldIntercept) {
                            adVerifyFailConsumer.accept(adConfig);
                        }
                        return shouldIntercept;
                    }
                });
                // For example, items [a, b] with both rejected leave [] and the ItemList goes; if
                // it was the level's only list, the level goes at the next check.
                if (items.isEmpty()) {
                    itemListIter.remove();
                    continue;
                }
            }
            if (parallels.isEmpty()) {
                parallelIter.remove();
                if (PluginConfig.getInstance().isLogEnabled()) {
                    new ShowEvent()
                            .setName("HulkStrategyWatcher")
                            .setType("RemoveParallel_3")
                            .setContainer(adStrategy.getAdPositionId())
                            .setText(adStrategy.describeStrategy())
                            .setAnimation(adStrategy.getStrategyId().orNull())
                            .setFromSource(adStrategy.getStrategyId().orNull())
                            .build()
                            .send();
                }
                continue;
            }
        }
        // A true result means at least one level remains and every remaining ItemList holds at
        // least one AdConfig.
        if (parallelLevels.isEmpty()) {
            if (PluginConfig.getInstance().isLogEnabled()) {
                new ShowEvent()
                        .setName("HulkStrategyWatcher")
                        .setType("MissAdOrderAfterVerify")
                        .setContainer(adStrategy.getAdPositionId())
                        .setText(adStrategy.describeStrategy())
                        .setAnimation(adStrategy.getStrategyId().orNull())
                        .setFromSource(adStrategy.getStrategyId().orNull())
                        .build()
                        .send();
            }
            return false;
        }
        return true;
    }

    /**
     * Applies the same two-rule check used for AdConfigs, but keyed by the source string. The raw
     * Consumer lets an AdSourceInfo2 be passed where callers supply Consumer<AdSourceInfo2>.
     */
    private static boolean verifySource(Consumer consumer, AdSourceInfo2 sourceInfo) {
        boolean shouldIntercept = getPluginState().shouldInterceptAdRequest(sourceInfo.getSource(), "AdStrategyVerifier#verify")
                || AdBlockChecker.getInstance(AppContextHolder.getContext()).shouldBlock(sourceInfo.getSource(), "AdStrategyVerifier#verify");
        if (shouldIntercept) {
            consumer.accept(sourceInfo);
        }
        return shouldIntercept;
    }

    /**
     * Calls the predicate once per element in iteration order and removes every match through the
     * iterator. The collection must support iterator removal, or UnsupportedOperationException is
     * thrown.
     */
    private static <T> void removeMatching(Collection<? extends T> collection, Predicate<? super T> condition) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(condition);
        Iterator<? extends T> iter = collection.iterator();
        while (iter.hasNext()) {
            T adConfig = iter.next();
            if (condition.apply(adConfig)) {
                iter.remove();
            }
        }
    }

    /**
     * The state is computed anew on every call from ProcessChecker, so it follows the current
     * process.
     */
    public static PluginState getPluginState() {
        if (ProcessChecker.isPlugIn(AppContextHolder.getContext())) {
            return PluginState.PLUG_IN;
        }
        return PluginState.NOT_PLUG_IN;
    }

    /**
     * PLUG_IN never intercepts. NOT_PLUG_IN intercepts the four listed source codes when the
     * anti-fraud flag and that source's flag are both true.
     */
    public enum PluginState {
        PLUG_IN("PLUG_IN"),
        NOT_PLUG_IN("NOT_PLUG_IN");

        final String description;

        PluginState(String description) {
            this.description = description;
        }

        public final boolean shouldInterceptAdRequest(String source) {
            return shouldInterceptAdRequest(source, null);
        }

        /**
         * The decision is made before logging, so logging cannot change it. The detail field holds
         * the current process's state, which need not be this constant.
         */
        public final boolean shouldInterceptAdRequest(String source, String tag) {
            boolean shouldIntercept = isEnabledFor(source);
            if (PluginConfig.getInstance().isLogEnabled()) {
                new ShowEvent()
                        .setName("HulkNoSimCardFilter")
                        .setType("shouldIntercept:" + shouldIntercept)
                        .setFromSource(source)
                        .setAnimation(tag)
                        .setText(PluginConfig.describe())
                        .setDetail(getPluginState().description)
                        .setContainer(AppContextHolder.getChannelId())
                        .build()
                        .send();
            }
            return shouldIntercept;
        }

        private boolean isEnabledFor(String source) {
            if (PluginConfig.getInstance().isAntiFraudNoSim()) {
                // A null source becomes "", which matches no case and yields false. For example,
                // NOT_PLUG_IN with the anti-fraud flag on and source "bd" follows baidu_enable,
                // which defaults to true, while "kw" follows kuaishou_enable, which defaults to
                // false.
                switch (Strings.nullToEmpty(source)) {
                    case "pl": {
                        return PluginConfig.getInstance().isToutiaoEnabled() && NOT_PLUG_IN == this;
                    }
                    case "bd": {
                        return PluginConfig.getInstance().isBaiduEnabled() && NOT_PLUG_IN == this;
                    }
                    case "kw": {
                        return PluginConfig.getInstance().isKuaishouEnabled() && NOT_PLUG_IN == this;
                    }
                    case "tx": {
                        return PluginConfig.getInstance().isGdtEnabled() && NOT_PLUG_IN == this;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Lazily created singleton held in a nested holder class. Every getter re-reads its string
     * from the prop file and parses it, so changes show on the next call. Any text other than
     * "true", ignoring case, parses as false.
     */
    static class PluginConfig {
        private PluginConfig() {
        }

        static PluginConfig getInstance() {
            return InstanceHolder.INSTANCE;
        }

        static final class InstanceHolder {
            private static final PluginConfig INSTANCE = new PluginConfig();
        }

        private static final String FILE_NAME = "a_f_s_s_c.prop";

        private static final String KEY_LOG_ENABLED = "log_enable";

        boolean isLogEnabled() {
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_LOG_ENABLED, Boolean.FALSE.toString()));
        }

        private static final String KEY_ANTI_FRAUD_NO_SIM = "anti_fraud_no_sim";

        boolean isAntiFraudNoSim() {
            // The default depends on the channel: channel id "100000" defaults to false, and any
            // other channel to true.
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_ANTI_FRAUD_NO_SIM, ("100000".equals(AppContextHolder.getChannelId()) ? Boolean.FALSE : Boolean.TRUE).toString()));
        }

        private static final String KEY_TOUTIAO_ENABLED = "toutiao_enable";

        boolean isToutiaoEnabled() {
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_TOUTIAO_ENABLED, Boolean.TRUE.toString()));
        }

        private static final String KEY_BAIDU_ENABLED = "baidu_enable";

        boolean isBaiduEnabled() {
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_BAIDU_ENABLED, Boolean.TRUE.toString()));
        }

        private static final String KEY_KUAISHOU_ENABLED = "kuaishou_enable";

        boolean isKuaishouEnabled() {
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_KUAISHOU_ENABLED, Boolean.FALSE.toString()));
        }

        private static final String KEY_GDT_ENABLED = "gdt_enable";

        boolean isGdtEnabled() {
            return Boolean.parseBoolean(AppContextHolder.getString(FILE_NAME, KEY_GDT_ENABLED, Boolean.FALSE.toString()));
        }

        /**
         * Uses "-1" as the fallback so unset keys show as -1 instead of their defaults, giving for
         * example "anti_fraud_no_sim:-1;".
         */
        public static String describe() {
            return "anti_fraud_no_sim:" + AppContextHolder.getString(FILE_NAME, KEY_ANTI_FRAUD_NO_SIM, "-1") +
                    ";toutiao_enable:" + AppContextHolder.getString(FILE_NAME, KEY_TOUTIAO_ENABLED, "-1") +
                    ";baidu_enable:" + AppContextHolder.getString(FILE_NAME, KEY_BAIDU_ENABLED, "-1") +
                    ";kuaishou_enable:" + AppContextHolder.getString(FILE_NAME, KEY_KUAISHOU_ENABLED, "-1") +
                    ";gdt_enable:" + AppContextHolder.getString(FILE_NAME, KEY_GDT_ENABLED, "-1") +
                    ";log_enable:" + AppContextHolder.getString(FILE_NAME, KEY_LOG_ENABLED, "-1") +
                    ";";
        }
    }
}
