package reporter;

import java.io.InputStream;
import java.util.Properties;

/**
 * The server setting (hosts.properties on the class path): a URL the code names as
 * https://HOST/PATH is asked at SERVER/HOST/PATH.
 */
public final class HostSettings {

    private static final Properties PROPS = new Properties();

    static {
        try (InputStream in = HostSettings.class.getResourceAsStream("/hosts.properties")) {
            if (in != null) {
                PROPS.load(in);
            }
        } catch (Exception ignored) {
        }
    }

    private HostSettings() {
    }

    public static String get(String key, String def) {
        return System.getProperty("hosts." + key, PROPS.getProperty(key, def));
    }

    public static String resolve(String url) {
        String server = get("server", null);
        int scheme = url == null ? -1 : url.indexOf("://");
        if (server == null || scheme < 0) {
            return url;
        }
        return server + "/" + url.substring(scheme + 3);
    }
}
