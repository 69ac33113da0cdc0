package reporter;

import android.util.SparseBooleanArray;

import java.util.Random;

/**
 * Decides the sampling of the collection tasks.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Random random = new Random();
    private final SparseBooleanArray kept = new SparseBooleanArray();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * True for one run in {@code rate}. With {@code keep} the first decision for a rate stands for
     * the rest of the process, so a sampled-out task stays out.
     */
    public synchronized boolean allowSample(int rate, boolean keep) {
        if (keep) {
            int i = kept.indexOfKey(rate);
            if (i >= 0) {
                return kept.valueAt(i);
            }
        }
        boolean allowed = random.nextInt(rate) == 0;
        if (keep) {
            kept.put(rate, allowed);
        }
        return allowed;
    }
}
