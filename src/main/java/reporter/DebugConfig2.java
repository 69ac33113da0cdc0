package reporter;

import kotlinx.coroutines.DebugKt;

/**
 * The debug switches of kotlinx.coroutines (DebugKt), as the copied coroutine code reads them.
 */
final class DebugConfig2 {
    private DebugConfig2() {
    }

    static boolean isDebug() {
        return DebugKt.getDEBUG();
    }

    static boolean isAssertionsEnabled() {
        return DebugKt.getASSERTIONS_ENABLED();
    }

    static boolean isStackTraceRecoveryEnabled() {
        return DebugKt.getRECOVER_STACK_TRACES();
    }
}
