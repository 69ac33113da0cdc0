package reporter;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The Main dispatcher MainDispatcherLoader hands out when no Main dispatcher module could be
 * loaded: every use throws, naming the failure (or the missing module when there is no cause).
 */
final class MissingMainDispatcher extends MainCoroutineDispatcher {
    private final Throwable cause;
    private final String errorHint;

    MissingMainDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        throw missing();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        throw missing();
    }

    private RuntimeException missing() {
        if (cause == null) {
            MainDispatcherLoader.throwMissing();
        }
        String message = "Module with the Main dispatcher had failed to initialize" + (errorHint == null ? "" : ". " + errorHint);
        throw new IllegalStateException(message, cause);
    }

    @Override
    public String toString() {
        return "Dispatchers.Main[missing" + (cause != null ? ", cause=" + cause : "") + "]";
    }
}
