/*
 * Static helpers over one private SharedPreferences file that holds crash bookkeeping. It stores a
 * counter, typed values by key, the last crash time, an upload timestamp, a privacy flag, a
 * current and previous value-number pair, and a cooldown deadline. Each storage method reopens the
 * file by name and keeps no state of its own. Most writes use apply, which returns before the disk
 * write; saveCrashTime, saveTimestamp and savePrivacyAgree use commit, which finishes the write
 * before returning.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Preference helper.
 */
public final class PrefsHelper2 {
		
	public static boolean isSupported(Context context) {
		return true;
	}

	public static void incrementCount(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		int count = sp.getInt("cc", 0);
		count++;
		sp.edit().putInt("cc", count).apply();
	}
	
	public static void clearCount(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		sp.edit().remove("cc").apply();
	}

	public static int getCount(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		return sp.getInt("cc", 0);
	}

	public static String getString(final Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		String value = sp.getString(key, null);
		return value;
	}

	public static void saveInt4(Context context, String key, int t) {
		SharedPreferences mPreferences = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		mPreferences.edit().putInt(key, t).apply();
	}

	public static int getInt4(Context context, String key, int defValue) {
		SharedPreferences mPreferences = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		return mPreferences.getInt(key, defValue);
	}

	public static void saveLong4(Context context, String key, long t) {
		SharedPreferences mPreferences = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		mPreferences.edit().putLong(key, t).apply();
	}

	public static long getLong4(Context context, String key, long defValue) {
		SharedPreferences mPreferences = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		return mPreferences.getLong(key, defValue);
	}

	/**
	 * Committed synchronously because handleCrash stores the time here and the process is usually
	 * killed soon after. handleCrash reads it back through getLong4 under the same key.
	 */
	public static void saveCrashTime(Context context, long lTime) {
		SharedPreferences config = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = config.edit();
		e.putLong("l_crash_time", lTime);
		e.commit();
	}

	public static void saveTimestamp(Context context, long t) {
		SharedPreferences config = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = config.edit();
		e.putLong("l_u_t", t);
		e.commit();
	}

	public static long getTimestamp(Context context) {
		return getLong4(context, "l_u_t", 0L);
	}

	public static void savePrivacyAgree(Context context, boolean agree) {
		SharedPreferences config = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		config.edit().putBoolean("hera_privacy_agree", agree).commit();
	}

	/**
	 * Stores the given value and number, keeping the previous pair when the number changed.
	 * Returns whether anything was written.
	 */
	public static boolean saveIfChanged(Context context, String key, int bootCount) {
		SharedPreferences config = context.getSharedPreferences("hera_crash", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = config.edit();
		String oldTime = config.getString("l_a_v", null);
		boolean changed = false;
		// Example: with nothing stored, ("x", 3) is written and true is returned. With ("x", 3)
		// stored, ("y", 3) writes nothing and returns false, because only the number is compared.
		// ("y", 4) then stores ("y", 4) as current and ("x", 3) as previous, and returns true.
		if (TextUtils.isEmpty(oldTime)) {
			e.putString("l_a_v", key);
			e.putInt("l_a_v_c", bootCount);
			changed = true;
		} else {
			// The default is -1 when no number is stored, so a stored string without a number
			// counts as changed unless bootCount is also -1.
			int oldBootCount = config.getInt("l_a_v_c", -1);
			if (bootCount != oldBootCount) {
				e.putString("l_a_v", key);
				e.putInt("l_a_v_c", bootCount);
				e.putString("p_a_v", oldTime);
				e.putInt("p_a_v_c", oldBootCount);
				changed = true;
			}
		}
		e.apply();
		return changed;
	}

	/**
	 * Open once the cooldown that CrashCooldown started has run out.
	 */
	public static boolean isThrottleOpen(Context context) {
		// With no deadline stored, the default 0 makes this true.
		return System.currentTimeMillis() >= getLong4(context, "throttle_until", 0L);
	}
}
