/*
 * Routes named-preference reads and writes through one RemotePrefs backend. That backend is either
 * a prefs service binder obtained through ServiceBinderHelper or MMKV. getPrefsBinder makes the
 * choice while mmkvState is 0 and stores it under "use_mmkv" in the default MMKV store, so later
 * launches keep the same backend. forceRemote skips the choice altogether. Writes return whether a
 * backend took the call and swallow RemoteException. Reads fall back to the platform
 * SharedPreferences file of the same name when no backend is available or the call throws.
 * setProcessMode should run before the first getPrefsBinder, because processMode is copied into
 * MmkvPrefs only while the backend is being chosen.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Makes SharedPreferences available across processes in a simple way.
 * Majority of APIs are kept same with SharedPreferences.
 */
public final class PrefsBridge {

	/**
	 * Service name under which the prefs binder is requested; binderFactory answers only this
	 * name.
	 */
	private static final String PREFS_SERVICE_CACHE_TAG = "_shared_pref";


	/**
	 * When true, getPrefsBinder always asks ServiceBinderHelper for the service binder and never
	 * touches MMKV or mmkvState.
	 */
	public static boolean forceRemote;

	/**
	 * Created lazily at most once, under the class lock in binderFactory; volatile so the unlocked
	 * first check sees a fully built object.
	 */
	public static volatile LocalPrefsBinder localPrefs;
	/**
	 * Used only when no "use_mmkv" flag has been stored yet; after the first choice the stored
	 * flag wins.
	 */
	public static boolean useMmkv;
	// 0: not decided yet, 1: prefs service binder, 2: MMKV
	public static volatile int mmkvState;
	/**
	 * Returns the in-process LocalPrefsBinder for PREFS_SERVICE_CACHE_TAG and null for any other
	 * name.
	 */
	public static final ServiceBinderHelper.ProviderCaller binderFactory = new ServiceBinderHelper.ProviderCaller() {
		@Override
		public IBinder getBinder(Context context, String name) {
			if (PREFS_SERVICE_CACHE_TAG.equals(name)) {
				if (localPrefs == null) {
					synchronized (PrefsBridge.class) {
						if (localPrefs == null) {
							// The application context is kept because the binder lives in a static
							// field for the whole process; the passed context serves only when it
							// has none.
							Context applicationContext = context.getApplicationContext();
							if (applicationContext == null) {
								applicationContext = context;
							}
							localPrefs = new LocalPrefsBinder(applicationContext);
						}
					}
				}
				return localPrefs;
			} else {
				return null;
			}
		}
	};

	public static void initUseMmkv() {
		useMmkv = MmkvChecker.isSupported();
	}

	/**
	 * Copied into MmkvPrefs.processMode when the backend is chosen and used as the MMKV mode
	 * everywhere below.
	 */
	public static int processMode = 1;

	/**
	 * Also re-reads MMKV support into useMmkv. Neither change affects the backend once mmkvState
	 * has left 0.
	 */
	public static void setProcessMode(int processMode){
		PrefsBridge.processMode = processMode;

		initUseMmkv();
	}

	/**
	 * @deprecated context will be ignored, use
	 *             {@link ServiceBinderHelper#addProviderCaller} directly
	 *             instead.
	 */
	@Deprecated
	public static void registerBinderFactory(Context context) {
		ServiceBinderHelper.addProviderCaller(binderFactory);
	}

	/**
	 * The backend is chosen on the first call, under the lock. For example, on a first launch with
	 * useMmkv true, no flag is stored yet, so true is written and mmkvState becomes 2 (MMKV). On a
	 * later launch with useMmkv false, the stored true is read and MMKV is still used.
	 */
	public static RemotePrefs getPrefsBinder(Context ctx) {

		if (forceRemote) {
			return (RemotePrefs) ServiceBinderHelper.getService(ctx,
					PREFS_SERVICE_CACHE_TAG, new RemotePrefsConverter());

		} else {
			if (mmkvState == 0) {
				synchronized (PrefsBridge.class) {
					if (mmkvState == 0) {
						// Set before the defaultMMKV calls below so that the flag is read and
						// written in the same mode MmkvPrefs uses.
						MmkvPrefs.processMode = processMode;
						boolean mmkv = false;
						if (!initMmkv(ctx)) {
							// MMKV cannot start here (its native library does not load): the
							// SharedPreferences backend serves.
						} else if (MMKV.defaultMMKV(MmkvPrefs.processMode, null)
								.contains("use_mmkv")) {
							mmkv = MMKV.defaultMMKV(MmkvPrefs.processMode, null)
									.getBoolean("use_mmkv", false);
						} else {
							// The first decision is persisted so that later launches read the same
							// value even if useMmkv changes.
							mmkv = useMmkv;
							MMKV.defaultMMKV(MmkvPrefs.processMode, null)
									.putBoolean("use_mmkv", mmkv);
						}
						// Written last inside the lock, so a thread that sees a nonzero state
						// finds the decision complete.
						mmkvState = mmkv ? 2 : 1;
					}
				}
			}
			switch (mmkvState) {
			case 1:
				// Callers treat a null result here as no backend available.
				return (RemotePrefs) ServiceBinderHelper.getService(ctx,
						PREFS_SERVICE_CACHE_TAG, new RemotePrefsConverter());
			case 2:
				return MmkvPrefs.getInstance();
			default:
				// Only reachable if mmkvState is set elsewhere to a value other than 1 or 2.
				throw new AssertionError("unreached code");
			}
		}
	}

	/**
	 * Throwable, not Exception, is caught so that errors raised while loading MMKV also turn into
	 * false.
	 */
	private static boolean initMmkv(Context ctx) {
		try {
			MMKV.initialize(ctx);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Calls getPrefsBinder a second time when the first returns null. Only the put methods use
	 * this; reads, clear, remove and sendBundle make a single attempt.
	 */
	public static RemotePrefs getPrefsBinderOrRetry(Context ctx) {
		RemotePrefs prefs = getPrefsBinder(ctx);
		if (prefs == null) {
			prefs = getPrefsBinder(ctx);
		}

		return prefs;
	}

	/**
	 * Does nothing when there is no backend or the call throws RemoteException.
	 */
	public static void clear(Context ctx, String name) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				prefs.clear(name);
			}
		} catch (RemoteException e) {

		}
	}

	/**
	 * Returns true only when a backend accepted the call without RemoteException. Unlike the
	 * reads, writes have no SharedPreferences fallback, so false means nothing was stored.
	 */
	public static boolean putIntValue(Context ctx, String name, String key,
			int value) {
		try {
			RemotePrefs prefs = getPrefsBinderOrRetry(ctx);
			if (prefs != null) {
				prefs.putInt(name, key, value);
				return true;
			}
		} catch (RemoteException e) {
		}
		return false;
	}

	/**
	 * Deprecated wrapper that discards the success flag; the other deprecated put wrappers below
	 * do the same.
	 */
	@Deprecated
	public static void putInt(Context ctx, String name, String key, int value) {
		putIntValue(ctx, name, key, value);
	}

	public static boolean putStringSetValue(Context ctx, String name,
			String key, List<String> value) {
		try {
			RemotePrefs prefs = getPrefsBinderOrRetry(ctx);
			if (prefs != null) {
				prefs.putStringSet(name, key,
						value);
				return true;
			}
		} catch (RemoteException e) {
		}

		return false;
	}

	@Deprecated
	public static void putStringSet(Context ctx, String name, String key,
			List<String> value) {
		putStringSetValue(ctx, name, key, value);
	}

	public static boolean putLongValue(Context ctx, String name, String key,
			long value) {
		try {
			RemotePrefs prefs = getPrefsBinderOrRetry(ctx);
			if (prefs != null) {
				prefs.putLong(name, key, value);
				return true;
			}
		} catch (RemoteException e) {
		}
		return false;
	}

	@Deprecated
	public static void putLong(Context ctx, String name, String key, long value) {
		putLongValue(ctx, name, key, value);
	}

	public static boolean putBooleanValue(Context ctx, String name,
			String key, boolean value) {
		try {
			RemotePrefs prefs = getPrefsBinderOrRetry(ctx);
			if (prefs != null) {
				prefs.putBoolean(name, key, value);
				return true;
			}
		} catch (RemoteException e) {
		}
		return false;
	}

	@Deprecated
	public static void putBoolean(Context ctx, String name, String key,
			boolean value) {
		putBooleanValue(ctx, name, key, value);
	}

	/**
	 * The String writer has no Value-suffixed twin but already returns the success flag.
	 */
	public static boolean putString(Context ctx, String name, String key,
			String value) {
		try {
			RemotePrefs prefs = getPrefsBinderOrRetry(ctx);
			if (prefs != null) {
				prefs.putString(name, key, value);
				return true;
			}
		} catch (RemoteException e) {
		}
		return false;
	}

	public static void remove(Context ctx, String name, String key) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				prefs.remove(name, key);
			}
		} catch (RemoteException e) {

		}
	}

	/**
	 * A null backend, RemoteException or SecurityException sends the read to the platform file
	 * named name in MODE_MULTI_PROCESS, returning defaultValue if the key is absent there. Other
	 * exceptions propagate. getLong, getBoolean3 and getString2 follow the same pattern.
	 */
	public static int getInt3(Context ctx, String name, String key, int defaultValue) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				return prefs.getInt(name, key,
						defaultValue);
			}
		} catch (RemoteException | SecurityException e) {
		}

		// The application context is preferred, and the passed context is used when it has none.
		Context appContext = ctx.getApplicationContext();
		if (appContext == null) {
			appContext = ctx;
		}

		return appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getInt(key,
				defaultValue);
	}

	public static long getLong(Context ctx, String name, String key, long defaultValue) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				return prefs.getLong(name, key,
						defaultValue);
			}
		} catch (RemoteException | SecurityException e) {
		}

		Context appContext = ctx.getApplicationContext();
		if (appContext == null) {
			appContext = ctx;
		}

		return appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getLong(key,
				defaultValue);
	}

	public static boolean getBoolean3(Context ctx, String name, String key,
			boolean defaultValue) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				return prefs.getBoolean(name, key,
						defaultValue);
			}
		} catch (RemoteException | SecurityException e) {
		}

		Context appContext = ctx.getApplicationContext();
		if (appContext == null) {
			appContext = ctx;
		}

		return appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getBoolean(key,
				defaultValue);
	}

	public static String getString2(Context ctx, String name, String key,
			String defaultValue) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				return prefs.getString(name, key,
						defaultValue);
			}
		} catch (RemoteException | SecurityException e) {
		}
		Context appContext = ctx.getApplicationContext();
		if (appContext == null) {
			appContext = ctx;
		}

		return appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getString(key,
				defaultValue);
	}

	/**
	 * The fallback returns null, not an empty list, when the key is missing or its set is empty.
	 * Otherwise the set is copied into a new list in the set's iteration order.
	 */
	public static List<String> getStringSet(Context ctx, String name, String key) {

		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				return prefs.getStringSet(name, key);
			}
		} catch (RemoteException | SecurityException e) {
		}

		Context appContext = ctx.getApplicationContext();
		if (appContext == null) {
			appContext = ctx;
		}

		SharedPreferences pref = appContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
		Set<String> newSets = pref.getStringSet(key, null);
		if (newSets == null || newSets.isEmpty()) {
			return null;
		}
		List<String> ret = new ArrayList<String>();
		ret.addAll(newSets);
		return ret;

	}

	/**
	 * Has three paths. With an MMKV backend it rebuilds the map from typed keys. With directAccess
	 * it reads the platform file. Otherwise it asks the backend for a marshalled Bundle.
	 * getPrefsBinder runs first on every path, so the backend choice is made even when it is not
	 * used.
	 */
	public static Map<String, ?> getAll2(Context ctx, String name) {
		RemotePrefs prefs = getPrefsBinder(ctx);
		if(prefs instanceof MmkvPrefs){
			MMKV mmkv = MMKV.mmkvWithID(name, MmkvPrefs.processMode);
			String[] allKeys = mmkv.allKeys();
			Map<String, Object> values = new HashMap<String, Object>();
			if (allKeys != null && allKeys.length > 0) {
				for (String fullKey : allKeys) {
					// stored keys look like "<key>#<type>"
					int typeIndex;
					// Skips empty keys, keys without '#', and keys ending in '#', so the suffix is
					// never empty. For example, "a#b#ss" gives typeIndex 3, key "a#b" and type
					// "#ss".
					if (TextUtils.isEmpty(fullKey) || (typeIndex = fullKey.lastIndexOf('#')) < 0
							|| typeIndex >= fullKey.length() - 1) {
						continue;
					}
					String key = fullKey.substring(0, typeIndex);
					String type = fullKey.substring(typeIndex);
					switch (type) {
					case "#i":
						values.put(key, mmkv.getInt(fullKey, 0));
						break;
					case "#l":
						values.put(key, mmkv.getLong(fullKey, 0L));
						break;
					case "#f":
						values.put(key, mmkv.getFloat(fullKey, 0.0F));
						break;
					case "#b":
						values.put(key, mmkv.getBoolean(fullKey, false));
						break;
					case "#s":
						values.put(key, mmkv.getString(fullKey, ""));
						break;
					case "#ss":
						values.put(key, mmkv.getStringSet(fullKey, new HashSet<String>()));
						break;
					default:
						// One unrecognized suffix aborts the whole call; no partial map is
						// returned.
						throw new RuntimeException("Not support type;value=" + fullKey);
					}
				}
			}
			return values;
		}
		
		// Reads the platform file in MODE_PRIVATE directly, bypassing the chosen backend.
		if (LocalPrefsBinder.directAccess) {
			return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
		}

		Map<String, Object> ret = null;
		CursorWindow cursor = null;
		try {
			if (prefs != null) {
				// The backend returns the whole map as a marshalled Bundle in a single blob at row
				// 0, column 0 of a CursorWindow.
				cursor = prefs.getAll(name);
				if (cursor == null) {
					return new HashMap(0);
				}

				byte[] blob = cursor.getBlob(0, 0);
				if (blob == null) {
					return new HashMap(0);
				}

				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(blob, 0, blob.length);
				// The position must be reset after unmarshall, which leaves it at the end of the
				// data; otherwise the Bundle would read nothing.
				parcel.setDataPosition(0);

				Bundle reply = Bundle.CREATOR.createFromParcel(parcel);
				parcel.recycle();

				ret = new HashMap<String, Object>();
				Set<String> keys = reply.keySet();
				if (keys != null) {
					for (String key : keys) {
						ret.put(key, reply.get(key));
					}
				}

				return ret;
			}
		} catch (RemoteException e) {
		} finally {
			// Runs on every exit, including the early empty-map returns.
			if (cursor != null) {
				cursor.close();
			}
		}

		// Reached when there is no backend or the backend threw RemoteException.
		return new HashMap(0);
	}

	/**
	 * Fire-and-forget: a missing backend or RemoteException is ignored.
	 */
	public static void sendBundle(Context ctx, String name, Bundle data) {
		try {
			RemotePrefs prefs = getPrefsBinder(ctx);
			if (prefs != null) {
				prefs.sendBundle(name, data);
			}
		} catch (RemoteException e) {
		}
	}
}
