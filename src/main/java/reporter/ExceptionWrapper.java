package reporter;

/**
 * Rethrows a checked error as unchecked; unchecked ones pass as they are.
 */
public final class ExceptionWrapper {
    private ExceptionWrapper() {
    }

    public static RuntimeException wrap(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        return new RuntimeException(t);
    }
}
