/*
 * Wraps any Throwable as an unchecked exception, keeping it as the cause.
 */
package reporter;

public class WrappedException extends RuntimeException {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
