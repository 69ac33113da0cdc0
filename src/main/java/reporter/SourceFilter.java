package reporter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.common.base.Optional;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Drops from a strategy the sources that cannot load on this device: the networks listed under
 * "need_sim" of hulk_adn_config.prop when there is no ready SIM. Each dropped entry goes to its
 * consumer; true when something is left.
 */
public final class SourceFilter {

    private static boolean hasSim() {
        Context context = AdGate.getContext();
        if (context == null) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static boolean needsSim(String source) {
        List<String> list = Arrays.asList(AppContextHolder.getProperty("hulk_adn_config.prop", "need_sim", "").split(","));
        return source != null && list.contains(source);
    }

    public static boolean filter(AdStrategy strategy, Consumer<AdConfig> skippedConfig, Consumer<AdSourceInfo2> skippedSource) {
        boolean sim = hasSim();
        boolean left = false;
        List<List<ItemList>> levels = strategy.getStrategyLevels();
        if (levels != null) {
            for (Iterator<List<ItemList>> li = levels.iterator(); li.hasNext(); ) {
                List<ItemList> level = li.next();
                for (Iterator<ItemList> ii = level.iterator(); ii.hasNext(); ) {
                    ItemList item = ii.next();
                    for (Iterator<AdConfig> ci = item.getItems().iterator(); ci.hasNext(); ) {
                        AdConfig config = ci.next();
                        if (!sim && needsSim(config.getAdSource())) {
                            ci.remove();
                            skippedConfig.accept(config);
                        }
                    }
                    if (item.getItems().isEmpty()) {
                        ii.remove();
                    }
                }
                if (level.isEmpty()) {
                    li.remove();
                } else {
                    left = true;
                }
            }
        }
        Optional<List<AdSourceInfo2>> extras = strategy.getExtraStrategies();
        if (extras.isPresent()) {
            for (Iterator<AdSourceInfo2> si = extras.get().iterator(); si.hasNext(); ) {
                AdSourceInfo2 info = si.next();
                if (!sim && needsSim(info.getSource())) {
                    si.remove();
                    skippedSource.accept(info);
                } else {
                    left = true;
                }
            }
        }
        return left;
    }
}
