/*
 * Gets a position's strategy either from a process-wide cache or by posting the position id, ad
 * type and a label from the chain as JSON to the strategy URL on ThreadUtils.executor.
 * FlatbufferResponseParser reads the answer, and a found strategy is cached under its position id.
 * The strategy or an AdError then reaches the listener on the main thread. The pending flag is set
 * only on the network path and cleared when that request ends.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches the strategy of a position from the strategy server (FlatBuffers frame, parsed by
 * FlatbufferResponseParser) and keeps it for its cache duration.
 */
public class StrategyLoader {
    public static final String URL = HostSettings.resolve("https://hulk-strategy.host.example/v1/strategy");
    /**
     * Shared by all loaders and keyed by position id. Each successful fetch replaces the entry,
     * and only clearCache removes entries.
     */
    private static final Map<String, AdStrategy> CACHE = new ConcurrentHashMap<>();
    /**
     * Built lazily once. The timeout read on first use applies for the rest of the process, and
     * later config changes don't reach it.
     */
    private static OkHttpClient client;

    public interface Listener {
        void onFailure(AdError adError);

        void onStrategy(AdStrategy adStrategy);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private volatile boolean pending;

    public StrategyLoader(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean hasPending() {
        return pending;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            AdConfig3 config = AdGate.getConfig();
            // Without a config, the call timeout is 30 seconds.
            int timeout = config == null ? 30 : config.getRequestTimeout();
            client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public void load(StringChain chain, AdType2 adType) {
        final String positionId = chain.getCurrent();
        AdStrategy cached = CACHE.get(positionId);
        if (cached != null && cached.isCacheValid()) {
            // A valid cached strategy is delivered at once on the calling thread, with no network
            // call and pending left untouched.
            deliver(cached, null);
            return;
        }
        pending = true;
        ThreadUtils.executor.execute(() -> {
            AdStrategy strategy = null;
            AdError error;
            try {
                JSONObject body = new JSONObject();
                body.put("positionId", positionId);
                // -1 is sent when there is no ad type.
                body.put("adType", adType == null ? -1 : adType.mType);
                body.put("deviceId", chain.getLabel());
                Request request = new Request.Builder().url(URL)
                        .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                        .build();
                try (Response response = client().newCall(request).execute()) {
                    Result3<StrategyResponse> result = new FlatbufferResponseParser(positionId).parse(response);
                    StrategyResponse data = result.data;
                    if (data == null) {
                        error = new AdError(AdErrorCode.UPDATE_STRATEGY_FAIL.code, AdErrorCode.UPDATE_STRATEGY_FAIL.message);
                    } else if (data.getCode() != 1) {
                        error = new AdError(AdErrorCode.ERROR_AM_POSITION_NOT_EXISTS.code,
                                AdErrorCode.ERROR_AM_POSITION_NOT_EXISTS.message, String.valueOf(data.getCode()), data.getMsg());
                    } else {
                        strategy = data.getStrategy(positionId);
                        error = strategy == null ? new AdError(AdErrorCode.ERROR_AM_POSITION_STRATEGY_NOT_EXISTS.code,
                                AdErrorCode.ERROR_AM_POSITION_STRATEGY_NOT_EXISTS.message) : null;
                    }
                }
            } catch (Exception e) {
                // Any exception, whether from the network, JSON building or parsing, becomes a
                // network error carrying the exception text.
                error = new AdError(AdErrorCode.ERROR_NETWORK.code, AdErrorCode.ERROR_NETWORK.message, null, String.valueOf(e));
            }
            if (strategy != null) {
                CACHE.put(positionId, strategy);
            }
            final AdStrategy found = strategy;
            final AdError failure = error;
            // pending is cleared before the delivery is posted, so hasPending can already be false
            // while the callback is still queued.
            pending = false;
            mainHandler.post(() -> deliver(found, failure));
        });
    }

    private void deliver(AdStrategy strategy, AdError error) {
        // The listener is read at delivery time, so one set after load still gets the result. With
        // no listener the result is dropped, though a found strategy stays cached.
        Listener l = listener;
        if (l == null) {
            return;
        }
        if (strategy != null) {
            l.onStrategy(strategy);
        } else {
            l.onFailure(error);
        }
    }

    /** Forgets the kept strategies (a new app start or a test). */
    public static void clearCache() {
        CACHE.clear();
    }
}
