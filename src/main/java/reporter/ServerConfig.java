package reporter;

import android.content.Context;

/**
 * Where the account server is: the base URL that AccountRequests appends its "user/..." paths to.
 */
public final class ServerConfig {

    private static volatile ServerConfig instance;

    private final String baseUrl;

    private ServerConfig() {
        // The host named here is reached through the server setting (hosts.properties).
        this.baseUrl = HostSettings.resolve("https://account.app-host.example/");
    }

    public static ServerConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Ends with "/", so a path can be appended directly.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
