/*
 * Persists a set of entries in a private SharedPreferences file. Each entry's key joins name,
 * signature and type with underscores, and the key is also stored as its value. One process-wide
 * instance is created lazily with double-checked locking on a volatile field.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

public final class DoNotDownloadStore {

	private static volatile DoNotDownloadStore instance = null;

	private final SharedPreferences prefs;

	public static class Entry {

		public String name;

		public String signature;

		public int type;

		private Entry(CachedForecast forecast) {
			this.name = forecast.name;
			this.signature = ReportHelper2.getSignature(forecast);
			this.type = forecast.code;
		}

		private Entry(String name, String signature, int type) {
			this.name = name;
			this.signature = signature;
			this.type = type;
		}

		/**
		 * Example: name "a", signature "s" and type 3 give the key "a_s_3".
		 */
		private String buildKey() {
			return name + "_" + signature + "_" + type;
		}
	}

	private DoNotDownloadStore(Context context) {
		prefs = context.getSharedPreferences("do_not_download_pref", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context is used to open the preferences; contexts passed later are
	 * ignored.
	 */
	public static DoNotDownloadStore getInstance(Context context) {
		if (instance == null) {
			synchronized (DoNotDownloadStore.class) {
				if (instance == null) {
					instance = new DoNotDownloadStore(context);
				}
			}
		}
		return instance;
	}

	public static Entry create(CachedForecast forecast) {
		return new Entry(forecast);
	}

	public static Entry create(String name, String signature, int type) {
		return new Entry(name, signature, type);
	}
	
	protected boolean contains(String key) {
		return prefs.contains(key);
	}

	public synchronized void add(Entry entry) {
		String key = entry.buildKey();
		if (contains(key)) {
			return;
		}
		prefs.edit().putString(key, key).apply();
	}

	/**
	 * True when the entry's key is not stored; a null entry gives false.
	 */
	public synchronized boolean isNotDownloaded(Entry entry) {
		if (entry == null) {
			return false;
		}
		return !contains(entry.buildKey());
	}

	public synchronized void remove2(Entry entry) {
		prefs.edit().remove(entry.buildKey()).apply();
	}
}
