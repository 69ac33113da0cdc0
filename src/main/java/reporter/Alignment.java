/*
 * Rounds a value up to a multiple of four, so 5 becomes 8.
 */
package reporter;

public final class Alignment {
    public static int align4(int value) {
        return value + 3 & ~3;
    }
}
