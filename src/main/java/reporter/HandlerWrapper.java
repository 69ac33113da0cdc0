package reporter;

/**
 * Puts a recording layer in front of an uncaught-exception handler.
 */
final class HandlerWrapper {
    private HandlerWrapper() {
    }

    static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler handler, CrashConfig config) {
        return new CrashHandlerWrapper(handler);
    }
}
