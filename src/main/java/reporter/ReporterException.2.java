package reporter;

/**
 * Checked exception, so callers must catch or declare it. Constructors mirror those of Exception.
 */
public class ReporterException extends Exception {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    public ReporterException() {
    }

    public ReporterException(String message) {
        super(message);
    }

    public ReporterException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReporterException(Throwable cause) {
        super(cause);
    }
}
