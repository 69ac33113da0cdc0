/*
 * Builds a browser-style user agent string from the Android release, the default locale, the
 * device model and the build id. The result is cached in a static field after the first call, and
 * the method is synchronized so concurrent first calls build it only once.
 */
package reporter;

import android.os.Build;

import java.util.Locale;

public class UserAgentProvider {
    private static String userAgent;

    public synchronized static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Mozilla/5.0 (Linux; Android ");
        String version = Build.VERSION.RELEASE;
        // An empty release string falls back to "1.0".
        if (version.length() > 0) {
            stringBuilder.append(version);
        } else {
            stringBuilder.append("1.0");
        }
        stringBuilder.append("; ");
        Locale locale = Locale.getDefault();
        // The locale is written in its toString form, such as "en_US".
        stringBuilder.append(locale.toString());
        stringBuilder.append("; ");
        String model = Build.MODEL;
        // An empty model is simply omitted, which leaves "; Build/" directly after the locale.
        if (model.length() > 0) {
            stringBuilder.append(model);
        }
        String id = Build.ID;
        stringBuilder.append(" Build/");
        stringBuilder.append(id);
        stringBuilder.append(") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
        // Only printable ASCII survives, so a model name such as "Tab é" becomes "Tab ".
        userAgent = filterPrintable(stringBuilder.toString());
        return userAgent;
    }

    private static String filterPrintable(String input) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Keeps characters from space (0x20) through tilde (0x7E) and drops control and
            // non-ASCII characters.
            if (c >= '\u0020' && c <= '\u007e') {
                stringBuilder.append(c);
            }

        }
        return stringBuilder.toString();

    }
}
