package reporter;

/**
 * kotlin.Result's static face for Java callers (the boxed form the Kotlin compiler passes to
 * Continuation.resumeWith): a success is the value itself, a failure is kotlin.Result.Failure.
 */
public final class KResult {
    public static final Companion Companion = new Companion();

    private KResult() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull_impl(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
