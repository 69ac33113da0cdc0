/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package reporter;

public class ReporterException extends RuntimeException {
    public ReporterException(String message) {
        super(message);
    }
}
