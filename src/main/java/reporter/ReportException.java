package reporter;

/**
 * A server answer whose data cannot be used (the presenters show its message).
 */
public class ReportException extends RuntimeException {
    public ReportException(String message) {
        super(message);
    }
}
