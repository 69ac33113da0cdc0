/*
 * Holds coroutine dispatchers in static fields that are set once when the class loads, and exposes
 * a single INSTANCE. getPrimaryValue returns the Default dispatcher and getTertiaryValue returns
 * the IO dispatcher.
 */
package reporter;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ResourceHolder {

    public static final ResourceHolder INSTANCE;
    private static final CoroutineDispatcher primaryValue;
    private static final CoroutineDispatcher secondaryValue;
    private static final CoroutineDispatcher tertiaryValue;

    private ResourceHolder() {
    }

    static {
        ResourceHolder holder = new ResourceHolder();
        INSTANCE = holder;
        primaryValue = Dispatchers.getDefault();
        secondaryValue = Dispatchers.getUnconfined();
        tertiaryValue = Dispatchers.getIO();
    }

    public static final CoroutineDispatcher getPrimaryValue() {
        return primaryValue;
    }

    public static final MainCoroutineDispatcher getSecondaryHolder() {
        // Reads the main dispatcher from MainDispatcherLoader2 on each call instead of from a
        // field stored here.
        return MainDispatcherLoader2.mainDispatcher;
    }

    public static final CoroutineDispatcher getTertiaryValue() {
        return tertiaryValue;
    }
}
