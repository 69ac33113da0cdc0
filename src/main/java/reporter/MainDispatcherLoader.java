/*
 * Creates the Kotlin coroutines Main dispatcher from a factory. If creation throws, it falls back
 * to a MissingMainDispatcher that carries the failure cause and the factory's hint. Because strict
 * is set to true in the static initializer, createMissingDispatcher returns that fallback, and its
 * rethrow branches are not taken.
 */
package reporter;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    private static final boolean strict;

    static {
        strict = true;
    }

    /**
     * Any failure while creating the dispatcher is turned into a MissingMainDispatcher, so this
     * call does not throw. The result is cast to MainCoroutineDispatcher.
     */
    public static final MainCoroutineDispatcher loadDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> dispatchers) {
        MainCoroutineDispatcher baseHandler;
        try {
            baseHandler = factory.createDispatcher(dispatchers);
        } catch (Throwable cause) {
            baseHandler = (MainCoroutineDispatcher) createMissingDispatcher(cause, factory.hintOnError());
        }
        return baseHandler;
    }

    static final MissingMainDispatcher createMissingDispatcher(Throwable cause, String hintOnError) {
        try {
            if (strict) {
                return new MissingMainDispatcher(cause, hintOnError);
            }
            // With strict false, a null cause throws the IllegalStateException from throwMissing,
            // and a non-null cause is rethrown as it is.
            if (cause == null) {
                throwMissing();
                throw new KotlinNothingValueException();
            }

            throw cause;
        } catch (Throwable cause2) {
            // Also catches anything thrown while constructing the fallback, and rethrows it
            // unchanged.
            throw sneakyThrow(cause2);
        }
    }

    public static final Void throwMissing() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as it is, with no
        // checked-exception declaration. The RuntimeException return type lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
