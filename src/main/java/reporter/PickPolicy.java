package reporter;

/**
 * How RandomPicker picks.
 */
public enum PickPolicy {
    /** Uniformly at random. */
    Default
}
