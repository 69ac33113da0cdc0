/*
 * Keeps the public scaled field equal to base times factor, truncated toward zero, whenever either
 * one changes.
 */
package reporter;

public class ScaledValue implements Cloneable {
    private float factor = 1.0f;
    private long base;
    public long scaled;

    public ScaledValue(long base2) {
        this.base = base2;
        this.scaled = base2;
    }

    public void setValue(long newValue) {
        this.base = newValue;
        // For example, 10 with factor 1.5 gives 15, and with 0.33 gives 3. The float keeps 24 bits
        // of precision, so bases above 16777216 may lose low digits.
        this.scaled = (long) (((float) newValue) * this.factor);
    }

    public void setFactor(float newFactor) {
        if (this.factor != newFactor) {
            this.factor = newFactor;
            this.scaled = (long) (((float) this.base) * newFactor);
        }
    }
}
