package reporter;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The locale the app's resources use now, or the JVM default before the app context is set.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getCurrentLocale() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        return Locale.getDefault();
    }
}
