/*
 * Chooses the coroutine Main dispatcher once, during class initialization, by discovering
 * MainDispatcherFactory implementations and taking the one with the highest load priority.
 * Discovery uses FastServiceLoader unless the kotlinx.coroutines.fast.service.loader system
 * property is false, in which case the standard ServiceLoader is used. If no factory is found or
 * anything throws, a missing-dispatcher placeholder from MainDispatcherLoader is stored instead,
 * so initialization itself does not fail.
 */
package reporter;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.FastServiceLoader;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.internal.SystemPropsKt;

public final class MainDispatcherLoader2 {

    public static final MainDispatcherLoader2 INSTANCE = new MainDispatcherLoader2();

    /**
     * Defaults to true when the property is unset.
     */
    private static final boolean fastServiceLoading = SystemPropsKt.systemProp("kotlinx.coroutines.fast.service.loader", true);

    /**
     * Assigned once by the static initializer at the end of the class.
     */
    public static final MainCoroutineDispatcher mainDispatcher;

    private MainDispatcherLoader2() {
    }

    private final MainCoroutineDispatcher loadMainDispatcher() {
        try {
            Object selected;
            List factories;
            if (MainDispatcherLoader2.fastServiceLoading) {
                factories = FastServiceLoader.INSTANCE.loadMainDispatcherFactory$kotlinx_coroutines_core();
            } else {
                factories = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
            }

            // Picks the factory with the highest load priority
            Iterator iterator = ((Iterable) factories).iterator();
            // Only a strictly higher priority replaces best, so ties keep the earlier factory:
            // priorities 0, 2, 2 select the second factory. A lone factory is taken without
            // reading its priority.
            if (!iterator.hasNext()) {
                selected = null;
            } else {
                Object best = iterator.next();
                if (!iterator.hasNext()) {
                    selected = best;
                } else {
                    int maxPriority = ((MainDispatcherFactory) best).getLoadPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((MainDispatcherFactory) candidate).getLoadPriority();
                        if (maxPriority < priority) {
                            best = candidate;
                            maxPriority = priority;
                        }
                    } while (iterator.hasNext());
                    selected = best;
                }
            }

            MainDispatcherFactory factory = (MainDispatcherFactory) selected;
            // The chosen factory is passed together with the full list. A null selection means
            // discovery found nothing and is reported without a cause.
            return factory != null ? MainDispatcherLoader.loadDispatcher((MainDispatcherFactory) factory, (List) factories) : (MainCoroutineDispatcher) MainDispatcherLoader.createMissingDispatcher((Throwable) null, (String) null);
        } catch (Throwable e) {
            // Catching Throwable also covers errors raised while loading service classes; the
            // caught error becomes the cause recorded in the placeholder.
            return (MainCoroutineDispatcher) MainDispatcherLoader.createMissingDispatcher((Throwable) e, (String) null);
        }
    }

    static {
        mainDispatcher = INSTANCE.loadMainDispatcher();
    }
}
