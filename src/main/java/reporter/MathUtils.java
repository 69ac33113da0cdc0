/*
 * Linear interpolation and clamping for float and int values.
 */
package reporter;

public final class MathUtils {
    private MathUtils() {
    }

    public static float lerp(float a, float b, float percentage) {
        return a + percentage * (b - a);
    }

    public static int lerp(int a, int b, float percentage) {
        // The cast truncates toward zero: lerp(0, 10, 0.25f) computes 2.5 and returns 2.
        return (int) (a + percentage * (b - a));
    }

    /**
     * Clamps value into [min, max].
     */
    public static float clampFloat(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}
