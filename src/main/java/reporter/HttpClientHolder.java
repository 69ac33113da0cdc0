/*
 * Holds one process-wide OkHttpClient that OkHttpClientFactory builds lazily on the first
 * getClient call, and supplies that factory with its logging interceptor.
 */
package reporter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientHolder {
    private static final ValueProvider clientLazy = LazyFactory.lazy(OkHttpClientFactory.INSTANCE);

    private HttpClientHolder() {
    }

    /**
     * Each call returns a new interceptor; at OkHttp's default level it logs nothing until a level
     * is set.
     */
    public static final HttpLoggingInterceptor getInterceptor(HttpClientHolder holder) {
        return holder.createInterceptor();
    }

    private final HttpLoggingInterceptor createInterceptor() {
        return new HttpLoggingInterceptor();
    }

    public static final HttpClientHolder INSTANCE;

    static {
        HttpClientHolder inst = new HttpClientHolder();
        INSTANCE = inst;
    }

    public final OkHttpClient getClient() {
        return (OkHttpClient) clientLazy.getValue();
    }
}
