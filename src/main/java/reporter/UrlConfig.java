package reporter;

import java.util.List;

/**
 * The endpoints of the remote-config and stats backend, given to RemoteConfig at start-up. The
 * last one given is the one the fetch path and the stats upload use.
 */
public abstract class UrlConfig {
    private static volatile UrlConfig active;

    /**
     * Config keys that are never taken from the server.
     */
    public abstract List<String> getBlockedKeys();

    /**
     * Where stats events are uploaded.
     */
    public abstract String getCollectUrl();

    public abstract String getActivateUrl();

    /**
     * Where the remote config files are fetched from.
     */
    public abstract String getPlutusUrl();

    public abstract String getFeedbackUrl();

    public static void setActive(UrlConfig config) {
        active = config;
    }

    public static UrlConfig getActive() {
        return active;
    }
}
