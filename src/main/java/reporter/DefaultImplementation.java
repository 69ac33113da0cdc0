package reporter;

/**
 * Adds nothing of its own; all behavior comes from BaseImplementation.
 */
public final class DefaultImplementation extends BaseImplementation {}
