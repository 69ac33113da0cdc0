/*
 * Joins two ints as (high << 27) + low and divides by 2^53; for example, high 2^25 with low 0
 * gives 0.5.
 */
package reporter;

public final class FractionCalc {
    public static final double toDouble(int high, int low) {
        return (((long) high << 27) + low) / 9.007199254740992E15d;
    }
}
