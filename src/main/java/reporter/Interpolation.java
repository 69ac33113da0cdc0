package reporter;

/**
 * Bounds for values.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /**
     * value, but not above max.
     */
    public static int limitMax(int max, int value) {
        return Math.min(max, value);
    }

    /**
     * value, but not below min.
     */
    public static int limitMin(int min, int value) {
        return Math.max(min, value);
    }

    /**
     * from until to: to itself is left out (kotlin's until).
     */
    public static kotlin.ranges.IntRange create(int from, int to) {
        return kotlin.ranges.RangesKt.until(from, to);
    }
}
