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
}
