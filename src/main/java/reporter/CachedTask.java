/*
 * Runs a unit of work that writes into a FlatBufferBuilder, with a sample check, an optional gate
 * and a max-age check before it. The max-age check compares against a timestamp kept in
 * CacheStore, and only saveCache writes that timestamp, so callers call run first and saveCache
 * after. Subclasses supply the limit and max-age sources, the cache name and the trace id. Both
 * limits are resolved once per instance and kept in fields.
 */
package reporter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

public abstract class CachedTask {
    private final Context context;
    private final ReporterConfig request;
    private long cachedMaxAge;
    private long cachedLimit;
    private final RemoteConfig settings;
    /**
     * Set false at the start of each run and true only when run reaches its end, even after
     * execute throws; early returns leave it false, so saveCache then writes nothing.
     */
    private boolean finished;

    public CachedTask(Context context, ReporterConfig request) {
        this.cachedMaxAge = -1L;
        this.context = context;
        this.request = request;
        this.settings = request.getConfigSource();
    }

    protected RemoteConfig getSettings() {
        return settings;
    }

    public Context getContext() {
        return context;
    }

    public ReporterConfig getRequest() {
        return request;
    }

    public final int run(FlatBufferBuilder builder) {
        finished = false;
        long start = SystemClock.elapsedRealtime();
        int num = 0;
        // Records elapsed milliseconds at five checkpoints, joined by '_' (for example
        // "0_0_1_1_14"), and logs them with the "dstj_" prefix only when no early return happens.
        StringBuilder sb = new StringBuilder();
        int sample = getSampleRate();
        // A rate of 0 or less, the default, skips sampling; otherwise ConfigManager decides, and a
        // refusal returns 0.
        if (sample > 0 && !ConfigManager.getInstance().allowSample(sample, shouldCache())) {
            return 0;
        }
        sb.append(SystemClock.elapsedRealtime() - start).append('_');
        CacheConfig.Gate gate = getGate();
        if(gate!=null && !gate.isOpen()) {
            return 0;
        }
        sb.append(SystemClock.elapsedRealtime() - start).append('_');
        // Integer.MAX_VALUE means no max-age source, so the age check is skipped, as it also is
        // for an empty cache key; otherwise the run stops while BufferHelper.hasElapsed says
        // maxAge has not passed since the stored time.
        long maxAge = resolveMaxAge();
        if(maxAge!=Integer.MAX_VALUE) {
            String cacheKey = buildCacheKey();
            if(!TextUtils.isEmpty(cacheKey)) {
                long last = CacheStore.getLong(context, cacheKey);
                if(!BufferHelper.hasElapsed(maxAge, last)) {
                    return 0;
                }
            }
        }

        sb.append(SystemClock.elapsedRealtime() - start).append('_');
        long AdRequest2MaxAge = request.getLimit();
        long requestLimit = resolveLimit();
        // The alternate path is taken only when a limit source exists and its value differs from
        // the request's limit, for example 50 against 100.
        boolean fallback = requestLimit!=Integer.MAX_VALUE && requestLimit != AdRequest2MaxAge;

        sb.append(SystemClock.elapsedRealtime() - start).append('_');
        // Any Throwable from either path is logged and swallowed, so num stays 0 and run still
        // marks itself finished.
        try {
            long begin2 = SystemClock.elapsedRealtime();
            if (fallback) {
                num = runAlternate(builder);
            } else {
                num = execute(builder);
            }
            final long endTime = SystemClock.elapsedRealtime();
            EventLogger2.logDuration(ConfigManager.getInstance(), "ds_" + getTraceId(), endTime - begin2);
        }catch (Throwable e) {
            EventLogger2.logError(e);
        }
        // Only a nonzero result lets a positive subclass count replace the request's update count.
        if (num!=0) {
            int count = getUpdateCount();
            if(count>0) {
                getRequest().setUpdateCount(count);
            }
        }
        sb.append(SystemClock.elapsedRealtime() - start);
        EventLogger2.logEvent(ConfigManager.getInstance(), "dstj_" + sb.toString());
        finished = true;
        return num;
    }

    /**
     * 0 marks the value as unresolved, so a source that returns 0 is queried again on every call.
     */
    private long resolveLimit() {
        if (cachedLimit == 0) {
            CacheConfig.CacheLimitSource limitSource = getLimitSource();
            if (limitSource != null) {
                cachedLimit = limitSource.getValue();
            } else {
                cachedLimit = Integer.MAX_VALUE;
            }
        }
        return cachedLimit;
    }

    /**
     * Starts at -1 from the constructor; a negative source value is re-read on every call.
     */
    private long resolveMaxAge() {
        if (cachedMaxAge < 0) {
            CacheConfig.CacheLimitSource limitSource = getMaxAgeSource();
            if (limitSource != null) {
                cachedMaxAge = limitSource.getValue();
            } else {
                cachedMaxAge = Integer.MAX_VALUE;
            }
        }
        return cachedMaxAge;
    }

    /**
     * Cache name "feed" gives key "feed_l_u_t"; an empty name gives null, which disables both the
     * age check and saving.
     */
    private String buildCacheKey() {
        final String cacheName = getCacheName();
        if(TextUtils.isEmpty(cacheName)) return null;
        return cacheName + "_l_u_t";
    }

    protected int runAlternate(FlatBufferBuilder builder) {
        return execute(builder);
    }

    protected abstract CacheConfig.CacheLimitSource getLimitSource();

    protected abstract int getTraceId();

    protected abstract String getCacheName();

    public int getUpdateCount() {
        return 0;
    }

    protected abstract int execute(FlatBufferBuilder builder);

    protected abstract CacheConfig.CacheLimitSource getMaxAgeSource();

    protected int getSampleRate() {
        return 0;
    }

    protected boolean shouldCache() {
        return true;
    }

    /**
     * Stores System.currentTimeMillis under the cache key; the fallback argument is not read.
     */
    public void saveCache(boolean fallback) {
        if(!finished) { return;}
        String cacheKey = buildCacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            CacheStore.putLong(getContext(), cacheKey, System.currentTimeMillis());
        }
    }

    public void clearCache(Context context) {
        String cacheKey = buildCacheKey();
        if(!TextUtils.isEmpty(cacheKey)) {
            CacheStore.remove(context, new String[]{cacheKey});
        }
    }

    public CacheConfig.Gate getGate() {
        return null;
    }
}
