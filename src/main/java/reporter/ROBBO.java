package reporter;

import kotlinx.coroutines.internal.StackTraceRecoveryKt;

/**
 * Gives back the original of an exception that coroutine stack-trace recovery copied
 * (kotlinx StackTraceRecoveryKt.unwrapImpl); other exceptions come back unchanged.
 */
final class ROBBO {
    private ROBBO() {
    }

    static Throwable QOQ(Throwable exception) {
        return StackTraceRecoveryKt.unwrapImpl(exception);
    }
}
