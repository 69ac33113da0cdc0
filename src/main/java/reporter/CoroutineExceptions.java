/*
 * Sends a coroutine failure to the CoroutineExceptionHandler in the context when one is present,
 * and otherwise to the library's uncaught-exception path. If the handler itself throws, the two
 * exceptions are merged and the merged one takes the uncaught path instead.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

public final class CoroutineExceptions {
    public static final void handleCoroutineException(CoroutineContext context, Throwable originalException) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, originalException);
                return;
            }
        } catch (Throwable handlerException) {
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, mergeExceptions(originalException, handlerException));
            return;
        }
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, originalException);
    }

    public static final Throwable mergeExceptions(Throwable originalException, Throwable thrownException) {
        // When the handler rethrew the very exception it was given, that exception is passed on
        // unchanged rather than wrapped around itself.
        if (originalException == thrownException) {
            return originalException;
        }
        // The handler's exception becomes the cause, and the original is attached through
        // DefaultReporter.addSuppressed.
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        DefaultReporter.addSuppressed((Throwable) runtimeException, originalException);
        return (Throwable) runtimeException;
    }
}
