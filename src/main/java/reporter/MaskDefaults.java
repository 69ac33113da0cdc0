/*
 * Two mutable static defaults shared across the process: mask starts at 255 and flags at 0.
 */
package reporter;

public class MaskDefaults {
    public static int mask = 255;
    public static int flags = 0;
}
