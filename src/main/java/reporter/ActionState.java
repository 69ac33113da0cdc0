/*
 * Every read and write goes to the private nrf_act preferences file through the context the holder
 * returns. Writes use apply, so the in-memory value changes at once and the disk write follows in
 * the background. has, put and setLong are plain aliases of contains and putLong, and the named
 * setters fix the keys for the state, the first time and the channels.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The activation SDK's persisted counters and values (prefs file "nrf_act"): consent and request
 * counters, the server state, the first-activation time and the channels.
 */
public final class ActionState {
    private static final String PREFS = "nrf_act";

    private ActionState() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean has(String key) {
        return contains(key);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    /**
     * The stored counter, as the int the callers count with.
     */
    public static int getLong(String key, long def) {
        // The stored long is narrowed to int by the cast; small counts such as 5 come back
        // unchanged.
        return (int) prefs().getLong(key, def);
    }

    public static long get(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void increment(String key, int by) {
        // Locking the class makes read, add and write one step for increment callers. Two calls of
        // increment(k, 1) on an absent key leave 2: a missing key reads as 0, and apply updates
        // the in-memory map before it returns.
        synchronized (ActionState.class) {
            putLong(key, prefs().getLong(key, 0L) + by);
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setState(int state) {
        putLong("nrf_act_state", state);
    }

    public static long getFirstTime() {
        return prefs().getLong("nrf_act_first_time", 0L);
    }

    public static void setFirstTime(long time) {
        putLong("nrf_act_first_time", time);
    }

    public static String getChannel() {
        // Falls back to an empty string, not null, when no channel was stored.
        return prefs().getString("nrf_act_channel", "");
    }

    public static void setChannel(String channel) {
        putString("nrf_act_channel", channel);
    }

    public static boolean hasPrimaryChannel() {
        return !TextUtils.isEmpty(prefs().getString("nrf_act_channel_en", null));
    }

    public static void setPrimaryChannel(String channel) {
        putString("nrf_act_channel_en", channel);
    }

    /**
     * The secondary channel is written once.
     */
    public static boolean isSecondaryChannelWritable() {
        // True while nothing, or an empty string, is stored under nrf_act_channel_jn.
        return TextUtils.isEmpty(prefs().getString("nrf_act_channel_jn", null));
    }

    public static void setSecondaryChannel(String channel) {
        putString("nrf_act_channel_jn", channel);
    }

    public static void setAuthFlag(boolean flag) {
        prefs().edit().putBoolean("nrf_act_auth", flag).apply();
    }
}
