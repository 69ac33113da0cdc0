/*
 * Unchecked exception for reporter failures, built from either a message or a cause.
 */
package reporter;

public class ReporterException2 extends RuntimeException {

    static final long serialVersionUID = 1L;

    public ReporterException2(String message) {
        super(message);
    }

    public ReporterException2(Throwable cause) {
        super(cause);
    }
}
