/*
 * Builds the shared OkHttpClient that HttpClientHolder caches: retry on connection failure,
 * 20-second connect, read and write timeouts, and the holder's logging interceptor.
 */
package reporter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

final class OkHttpClientFactory extends LambdaBase<OkHttpClient> implements ResultSupplier<OkHttpClient> {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HttpClientHolder.getInterceptor(HttpClientHolder.INSTANCE))
                .build();
    }
}
