/*
 * Supplies a TimedCache with its settings and its refresh step. The expiry comes from the "fsit"
 * preference, and the cache counts as enabled only while ListenerRegistry has listeners. The cache
 * key is the first non-empty value in a chain of identifiers. invalidateWith runs a NetTask when
 * listeners exist. Its callback either logs the returned count and saves the timestamp, or reports
 * the failure with the elapsed time. The callback paths and the no-listener path each clear the
 * inherited invalidated flag.
 */
package reporter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

public final class DataLoader extends TimedCache {
    public static final Companion Companion = new Companion((byte) 0);
    private final String cacheKey = "flst";
    private final String prefKey = "FM";

    public DataLoader(Context context) {
        super(context);
    }

    /**
     * Static bridge so the anonymous listener in invalidateWith can save the timestamp of the
     * enclosing instance.
     */
    public static final void saveTimestampOf(DataLoader dataLoader) {
        dataLoader.saveTimestamp();
    }

    @Override
    public final String getPrefKey() {
        return this.cacheKey;
    }

    @Override
    public final long getExpireMillis() {
        PrefsUtil prefsUtil = PrefsUtil.INSTANCE;
        // Expiry in milliseconds read from the "fsit" preference, defaulting to 600000 ms (ten
        // minutes) when unset.
        return PrefsUtil.getLong2(getContext(), "fsit", 600000L);
    }

    @Override
    public final boolean isEnabled() {
        ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
        return ListenerRegistry.hasListeners();
    }

    /**
     * Picks in order: a non-empty session token, then the stored "DGyiumK" string, then a
     * non-empty session secret, then a device id chosen by region. For example, with a null token,
     * no stored string and a non-empty secret, the secret is returned.
     */
    @Override
    public final String getCacheKey() {
        String gid;
        ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
        SessionInfo session = ListenerRegistry.getSession();
        if (session != null && (gid = session.getToken()) != null && (!TextUtils.isEmpty(gid))) {
            return gid;
        }
        LocalCache localCache = LocalCache.INSTANCE;
        String uid = LocalCache.getString("DGyiumK", null);
        if (uid != null && (!TextUtils.isEmpty(uid))) {
            return uid;
        }
        if (session != null) {
            String it = session.getSecret();
            if (it != null && (!TextUtils.isEmpty(it))) {
                return it;
            }
        }
        // Overseas builds use the primary device id, and all others use the fallback id.
        if (AppContextHolder.isOverseas()) {
            DeviceIds.Holder holder = DeviceIds.Holder.INSTANCE;
            return DeviceIds.Holder.getPrimaryId();
        }
        DeviceIds.Holder holder2 = DeviceIds.Holder.INSTANCE;
        return DeviceIds.Holder.getFallbackId();
    }

    @Override
    public final void invalidateWith(TimedCache.CacheConfig config) {
        ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
        if (ListenerRegistry.hasListeners()) {
            Context context = getContext();
            ConfigRequest configRequest = new ConfigRequest(context, this, config);
            ConfigCallback configCallback = new ConfigCallback(context, config);
            NetTask netTask = new NetTask(context, configRequest, configCallback);
            // elapsedRealtime is monotonic, so the reported duration is not thrown off by
            // wall-clock changes during the request.
            long startTime = SystemClock.elapsedRealtime();
            netTask.execute(new ResultListener<Integer>() {
                @Override
                public final void onResult(Result3<Integer> result) {
                    // A non-zero status or a negative count is treated as failure. Only a zero
                    // status with a count of 0 or more is logged as a success and refreshes the
                    // saved timestamp.
                    if (result.status != 0 || ((Number) result.data).intValue() < 0) {
                        handleResult(result);
                    } else {
                        EventLogger4.log(config, ((Number) result.data).intValue());
                        DataLoader.saveTimestampOf(DataLoader.this);
                    }
                    DataLoader.finish(DataLoader.this);
                }

                @Override
                public final void onError(Exception error) {
                    // Exceptions are turned into a status -1 result, so they are reported the same
                    // way as a failed response.
                    handleResult(new Result3<>(-1));
                    DataLoader.finish(DataLoader.this);
                }

                // Reports the status with the milliseconds since the task started, then logs -1 as
                // the count for this config.
                private void handleResult(Result3<Integer> result) {
                    DataLoader.report(DataLoader.this, config, result.status, SystemClock.elapsedRealtime() - startTime);
                    EventLogger4.log(config, -1);
                }
            });
        } else {
            // With no listeners no request is made, and the flag is cleared at once.
            this.invalidated = false;
        }
    }

    /**
     * Clears the flag inherited from TimedCache. It runs at the end of both callback paths.
     */
    public static final void finish(DataLoader dataLoader) {
        dataLoader.invalidated = false;
    }

    public static final void report(DataLoader dataLoader, TimedCache.CacheConfig config, int code, long duration) {
        // Always sends 0 and false for the two fixed arguments, and only the code and duration
        // vary.
        ReportSender.send(dataLoader.getContext(), config, 0, false, code, duration);
    }

    /**
     * Holds no state; the byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
