/*
 * Checked exception with the four usual Exception constructors for message and cause; it adds no
 * state of its own.
 */
package reporter;

public class ReporterException4 extends Exception {
    private static final long serialVersionUID = 10441759254L;

    public ReporterException4() {
    }

    public ReporterException4(String message) {
        super(message);
    }

    public ReporterException4(Throwable cause) {
        super(cause);
    }

    public ReporterException4(String message, Throwable cause) {
        super(message, cause);
    }
}
