package reporter;

/**
 * Records that one throwable was suppressed while another was being handled.
 */
public abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable cause, Throwable exception);
}
