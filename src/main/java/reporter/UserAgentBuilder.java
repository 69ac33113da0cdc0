/*
 * Builds a user-agent string from the OS release, default locale, device model, build id, a CRC32
 * of the package name and a build tag. The fixed part is computed once and cached in a static
 * field. Every call appends a new random long and removes characters outside printable ASCII.
 */
package reporter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

public class UserAgentBuilder {
    private static String cachedUserAgent = "";
    private static Random random = new Random(System.currentTimeMillis());

    public static String build(Context context) {
        StringBuilder sb = new StringBuilder();
        // An empty cache means the prefix has not been built yet.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            sb.append("Android ");
            String release = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(release)) {
                // An empty release string is written as 1.0.
                release = "1.0";
            }
            sb.append(release);

            sb.append("; ");
            sb.append(LocaleListCompat.getDefault().get(0).toString());

            sb.append("; ");
            String deviceMoel = Build.MODEL;
            if (!TextUtils.isEmpty(deviceMoel)) {
                sb.append(deviceMoel);
            }
            sb.append(" Build/");
            sb.append(Build.ID);

            String packageName = context.getPackageName();
            CRC32 crc32 = new CRC32();
            crc32.update(packageName.getBytes());
            // CRC32 values are non-negative and are appended as decimal digits with no separator.
            sb.append(crc32.getValue());

            sb.append(AppContextHolder.getBuildTag());
            sb.append('M');

            // The cache stores the prefix before filtering, so filtering runs again on every call.
            cachedUserAgent = sb.toString();
        } else {
            sb.append(cachedUserAgent);
        }
        // The random suffix can be negative, so a '-' may come before its digits.
        sb.append(random.nextLong());
        return filterPrintable(sb.toString());
    }

    private static String filterPrintable(String input) {
        StringBuilder filtered;
        filtered = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Keeps space through '~'; accented letters in a locale or model name, for example,
            // are dropped.
            if (ch >= ' ' && ch <= '~') {
                filtered.append(ch);
            }
        }
        return filtered.toString();
    }
}
