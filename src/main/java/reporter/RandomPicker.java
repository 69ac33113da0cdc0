/*
 * Picks one element of the array at random from a single shared Random, and gives 0 for a null or
 * empty array.
 */
package reporter;

import java.util.Random;

public final class RandomPicker {
    private static final Random RANDOM = new Random();

    private RandomPicker() {
    }

    /**
     * One of the values, or 0 for none.
     */
    public static int pick(int[] values, PickPolicy policy) {
        if (values == null || values.length == 0) {
            return 0;
        }
        return values[RANDOM.nextInt(values.length)];
    }
}
