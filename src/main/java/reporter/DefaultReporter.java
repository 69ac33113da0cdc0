package reporter;

/**
 * Adds nothing and uses ReporterBase behaviour unchanged.
 */
public final class DefaultReporter extends ReporterBase {
}
