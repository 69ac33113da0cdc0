package reporter;

/**
 * Adds nothing of its own; all behavior comes from DefaultSuppressionStrategy.
 */
public final class DefaultImplementation extends DefaultSuppressionStrategy {}
