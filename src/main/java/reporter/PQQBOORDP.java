package reporter;

import java.util.List;

/**
 * List helpers under obfuscated names.
 */
public final class PQQBOORDP {
    private PQQBOORDP() {
    }

    /** A new empty list. */
    public static <T> List<T> DOBQPOR() {
        return new java.util.ArrayList<>();
    }

    /** A random element; throws NoSuchElementException when the list is empty. */
    public static <T> T DRORP(List<? extends T> list) {
        return CollectionUtils3.pick(list, PickPolicy.Default);
    }

    /** A new list of the elements, in order. */
    @SafeVarargs
    public static <T> List<T> QOQ(T... elements) {
        return CollectionUtils3.listOf(elements);
    }
}
