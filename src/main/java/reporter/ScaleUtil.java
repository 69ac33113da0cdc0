package reporter;

public final class ScaleUtil {
    private ScaleUtil() {
    }

    /**
     * A scaled size in whole pixels (rounded).
     */
    public static int scale(float value) {
        return Math.round(value);
    }
}
