/*
 * Keeps process-wide integer switches whose values are limited to a per-switch range and read
 * either directly or by ordinal index. Each constant starts at its default. If any constant has a
 * preference key, init loads stored values from the "alex_th" preferences, and setValue writes
 * changes of keyed constants back there. Boolean switches hold 1 or 0 and count as enabled only at
 * exactly 1. None of the constants declared here has a key, so init reads nothing and changes stay
 * in memory.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public enum FeatureSwitch {
    ENABLE_DEBUG_LOGGER(0, 0, 1),

    ENABLE_ALEX(true),
    ;
    private final int defaultValue;
    /**
     * Volatile, so a value set on one thread is seen by reads on others; it holds the raw number
     * before the multiplier is applied.
     */
    private volatile int value;
    private long minValue;
    private long maxValue;
    private long multiplier;
    private String prefKey;

    private boolean booleanType;

    FeatureSwitch(boolean defaultValue) {
        this(defaultValue ? 1 : 0, 0, 1);
        booleanType = true;
    }

    FeatureSwitch(int defaultValue, long minValue, long maxValue) {
        this(defaultValue, minValue, maxValue, 1, null);
    }

    /**
     * A default outside the range throws here, which fails initialisation of the whole enum.
     */
    FeatureSwitch(int defaultValue, long minValue, long maxValue, long multiplier, String prefKey) {
        this.multiplier = multiplier;
        this.prefKey = prefKey;
        if (defaultValue < minValue || defaultValue > maxValue) {
            throw new IllegalArgumentException("default value must >= minValue, and <= maxValue, current default value is " + defaultValue + ", minValue is " + minValue + ", maxValue is " + maxValue);
        }
        this.value = defaultValue;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public static void init() {
        HashMap<String,FeatureSwitch> sharedPrefMap = new HashMap<>();

        for (FeatureSwitch featureSwitch : FeatureSwitch.values()) {
            String key = featureSwitch.prefKey;
            if (!TextUtils.isEmpty(key)) {
                sharedPrefMap.put(key, featureSwitch);
            }
        }

        if (sharedPrefMap.size() > 0) {
            Context context = AppContextHolder.getContext();
            SharedPreferences prefs = context.getSharedPreferences("alex_th", Context.MODE_PRIVATE);
            Set<Map.Entry<String, FeatureSwitch>> entries = sharedPrefMap.entrySet();

            for (Map.Entry<String, FeatureSwitch> entry : entries) {
                String key = entry.getKey();
                FeatureSwitch fs = entry.getValue();
                int value = prefs.getInt(key, fs.defaultValue);
                fs.setValue(value);
            }
        }

    }

    /**
     * index is the ordinal, so 0 is ENABLE_DEBUG_LOGGER and 1 is ENABLE_ALEX; indexes outside that
     * range are ignored.
     */
    static void setValueAt(int index, int value) {
        FeatureSwitch fs = fromIndex(index);
        if (fs != null) {
            fs.setValue(value);
        }
    }

    private static FeatureSwitch fromIndex(int index) {
        FeatureSwitch[] values = FeatureSwitch.values();
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return null;
    }

    /**
     * An unknown index yields 0; index 1 gives 1 times multiplier 1, that is 1, while ENABLE_ALEX
     * keeps its default.
     */
    public static long getLongValue(int index) {
        FeatureSwitch fs = fromIndex(index);
        if (fs != null) {
            return fs.getValue();
        }
        return 0;
    }

    public static boolean getBooleanValue(int index) {
        FeatureSwitch fs = fromIndex(index);
        return fs != null && fs.isEnable();
    }

    /**
     * Out-of-range values such as 2 for a 0 to 1 switch are dropped silently, an unchanged value
     * skips the preference write, and apply saves asynchronously.
     */
    void setValue(int value) {
        if (value < minValue || value > maxValue) return;
        if (value == this.value) return;
        this.value = value;
        if (!TextUtils.isEmpty(prefKey)) {
            Context context = AppContextHolder.getContext();
            SharedPreferences prefs = context.getSharedPreferences("alex_th", Context.MODE_PRIVATE);
            prefs.edit().putInt(prefKey, value).apply();
        }
    }

    public long getValue() {
        // The int value times the long multiplier is computed as a long.
        return value * multiplier;
    }

    public boolean isEnable() {
        return value == 1;
    }

    public boolean isBooleanType() {
        return booleanType;
    }

    /**
     * Ignored for switches built with an int default, such as ENABLE_DEBUG_LOGGER.
     */
    public void setConfigValue(boolean isEnable) {
        if (!booleanType) return;
        setValue(isEnable ? 1 : 0);
    }
}
