/*
 * Abstract supplier of a single long value read through getValue.
 */
package reporter;

public abstract class ValueSource {
    public abstract long getValue();
}
