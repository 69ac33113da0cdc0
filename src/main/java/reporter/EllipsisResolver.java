/*
 * Reduces a char sequence to one character. Null, empty or blank input gives the bullet "•".
 * Otherwise a lazily created static FallbackEngine is tried, or an engine chosen by default locale
 * language resolves it.
 */
package reporter;

import android.content.Context;

import java.util.Locale;

public class EllipsisResolver {
    private static EllipsisEngine engine;
    private static FallbackEngine fallbackEngine;

    public static Character resolve(Context context, CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            return "•".charAt(0);
        } else if (charSequence.toString().trim().isEmpty() || charSequence.toString().trim().equals("")) {
            return "•".charAt(0);
        } else {
            Locale current = LocaleHelper.current();
            if (fallbackEngine == null) {
                fallbackEngine = new FallbackEngine(context);
            }

            boolean isChinese = current.getLanguage().equals("zh");
            try {
                // Goes straight to a locale engine when the fallback engine reports itself
                // available or the current language is zh. Otherwise the fallback's own result is
                // used.
                if (fallbackEngine == null || fallbackEngine.isAvailable() || isChinese) {
                    return selectEngineChar(context, charSequence);
                }

                String resolved = fallbackEngine.resolve(charSequence).trim();
                // Mapping of the fallback result: "•" defers to CharFallback, while an ellipsis or
                // an empty string becomes "•". Any other result gives its first character.
                if (resolved.equals("•")) {
                    return resolveWithFallback(context, charSequence);
                } else if ("…".equals(resolved) || "".equals(resolved)) {
                    return "•".charAt(0);
                } else {
                    return resolved.charAt(0);
                }
            } catch (Exception e) {
                return selectEngineChar(context, charSequence);
            }
        }
    }

    private static Character selectEngineChar(Context context, CharSequence charSequence) {
        // Reads Locale.getDefault rather than LocaleHelper.current, so the two checks can see
        // different languages. Each call also replaces the static engine.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("ar")) {
            engine = new ArabicShaper(context);
        } else if (language.equals("th")) {
            engine = new ThaiCharWidthProvider(context);
        } else {
            engine = new DefaultEngine(context);
        }
        return engine.resolve(charSequence);
    }

    private static Character resolveWithFallback(Context context, CharSequence charSequence) {
        return new CharFallback(context).resolve(charSequence);
    }

    /**
     * Clearing both fields makes the next resolve build a new FallbackEngine with the context it
     * is given.
     */
    public static void reset() {
        if (engine != null) {
            engine = null;
        }

        if (fallbackEngine != null) {
            fallbackEngine = null;
        }
    }
}
