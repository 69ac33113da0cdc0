package reporter;

import okhttp3.OkHttpClient;

/**
 * Callback that receives an OkHttpClient.Builder so it can adjust its settings.
 */
public interface HttpClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}
