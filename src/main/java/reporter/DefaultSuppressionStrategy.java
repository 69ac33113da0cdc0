/*
 * Attaches the second throwable to the first as a suppressed exception, after rejecting null for
 * either argument.
 */
package reporter;

public class DefaultSuppressionStrategy extends SuppressionStrategy {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        NullChecks.checkNotNullParameter(cause, "cause");
        NullChecks.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
