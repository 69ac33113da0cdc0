/*
 * Remembers up to 100 media URLs so that isCached can tell whether a URL was put recently. All
 * callers share one instance from getInstance, and the backing map is synchronized for concurrent
 * put and lookup.
 */
package reporter;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Media URLs of ads already downloaded (the last 100).
 */
public final class AdCache {
    private static volatile AdCache instance;
    /**
     * The true flag orders entries by access, so putting a URL that is already present moves it to
     * the newest end. containsKey does not count as an access.
     */
    private final Map<String, Boolean> cached = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            // Putting the 101st distinct URL drops the eldest entry, so the size stays at 100.
            return size() > 100;
        }
    });

    public static AdCache getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance at most once.
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    public void put(String url) {
        if (url != null) {
            cached.put(url, Boolean.TRUE);
        }
    }

    public boolean isCached(String url) {
        // Null is never a key, because put ignores it.
        return url != null && cached.containsKey(url);
    }
}
