/*
 * Replaces the alpha byte of a packed ARGB colour with a 0–1 fraction scaled to 0–255.
 */
package reporter;

public final class ColorUtil {
    public static final ColorUtil INSTANCE = new ColorUtil();

    private ColorUtil() {
    }

    public final int withAlpha(int color, float alpha) {
        // Rounds to the nearest integer, e.g. alpha 0.5 gives 127.5 + 0.5 = 128 (0x80).
        int alphaValue = (int) ((alpha * 255) + 0.5f);
        return (alphaValue << 24) | (color & 0x00FFFFFF);
    }
}
