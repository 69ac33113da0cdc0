/*
 * Abstract expiry check that keeps the time of the last save in preferences under a key chosen by
 * the subclass. It compares that time's age with a maximum age the subclass also supplies.
 * Subclasses provide isEnabled, the key, the maximum age and the invalidation work, and
 * invalidateWith also sets a flag that makes isExpired report false.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;

public abstract class TimedCache {
    public static final Companion Companion = new Companion((byte) 0);
    private String cacheKey;
    public boolean invalidated;
    private final Context context;

    public abstract boolean isEnabled();

    public TimedCache(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isExpired() {
        boolean expired;
        // An invalidated cache, an empty key or a negative maximum age all count as not expired.
        if (!this.invalidated) {
            String prefKey = getPrefKey();
            if (!TextUtils.isEmpty(prefKey)) {
                long maxAge = getMaxAge();
                if (0 <= maxAge) {
                    long cachedTime = PrefsUtil.INSTANCE.getLong2(this.context, prefKey, 0L);
                    long currentTime = System.currentTimeMillis();
                    // A stored time ahead of the clock counts as expired. Example: maxAge 60000,
                    // saved at 1000, now 62000 gives an age of 61000 > 60000, so expired; at now
                    // 61000 the age equals maxAge and is not.
                    if (currentTime < cachedTime) {
                        expired = true;
                    } else {
                        expired = currentTime - cachedTime > maxAge;
                    }
                    if (expired) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public final void saveTimestamp() {
        String prefKey = getPrefKey();
        if (TextUtils.isEmpty(prefKey)) {
            return;
        }
        PrefsUtil.INSTANCE.putLong(this.context, prefKey, System.currentTimeMillis());
    }

    public final void invalidateWith(CacheConfig config) {
        // The flag is set before the subclass work runs, so isExpired already returns false during
        // doInvalidate.
        this.invalidated = true;
        doInvalidate(config);
    }

    public void clearTimestamp() {
        // Writing 0 makes the next isExpired measure the age from zero; unlike saveTimestamp, this
        // does not skip an empty key.
        PrefsUtil.INSTANCE.putLong(this.context, getPrefKey(), 0L);
    }

    public abstract long getMaxAge();

    public abstract String getPrefKey();

    protected abstract void doInvalidate(CacheConfig config);

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final class CacheConfig {
        public final TaskRequest request;

        public CacheConfig(TaskRequest taskRequest) {
            this.request = taskRequest;
        }
    }
}
