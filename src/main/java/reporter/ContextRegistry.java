package reporter;

import android.content.Context;

/**
 * Makes sure AppContextHolder holds the context before the refresh runs.
 */
public final class ContextRegistry {
    private ContextRegistry() {
    }

    public static void register(Context context) {
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.init(context);
        }
    }
}
