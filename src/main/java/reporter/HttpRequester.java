/*
 * Asks the configured server host for a path on a copy of the shared OkHttp client with two-second
 * timeouts. The asynchronous result goes to a ReportCallback5 that wraps the caller's callback.
 */
package reporter;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpRequester {
    public final void request(String path, WeatherListeners.MessageCallback callback) {
        // Does nothing, and fires no callback, when callback is null or path is null or empty.
        if (callback != null && !(path == null || TextUtils.isEmpty(path))) {
            Request.Builder builder = new Request.Builder();
            builder.url(ApiUrlBuilder.INSTANCE.build(ServerConfig.getHost(), path));
            OkHttpClient builder2 = HttpClientProvider.INSTANCE.getClient();
            // newBuilder copies the shared client's settings and connection pool, so the short
            // timeouts apply only to this call and the shared client is left unchanged.
            builder2 = builder2.newBuilder().connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS).writeTimeout(2, TimeUnit.SECONDS).build();
            enqueue(builder2.newCall(builder.build()), callback);
        }
    }

    private final void enqueue(Call call, WeatherListeners.MessageCallback callback) {
        // The call runs on OkHttp's dispatcher threads, so the callback is reached off the calling
        // thread.
        call.enqueue(new ReportCallback5(callback));
    }
}
