/*
 * Static list helpers that hand off to java.util's Arrays and Collections or to Kotlin's
 * CollectionsKt, so Java callers get kotlin.collections behavior; the joinToString pair also turns
 * a bit mask of defaulted arguments into real values before calling Kotlin.
 */
package reporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

/**
 * List helpers in the form of kotlin.collections' functions.
 */
public final class CollectionUtils3 {
    private CollectionUtils3() {
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        // Arrays.asList gives a fixed-size view over the varargs array: set writes through to it,
        // while add and remove throw UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return Arrays.asList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... elements) {
        // Copying into an ArrayList makes the result growable and detached from the varargs array,
        // unlike asList and of.
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> List<T> toList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> HashSet<T> toHashSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toHashSet(iterable);
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        // A null result does not tell an empty list from one whose first element is null.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first element; throws NoSuchElementException when the list is empty. */
    public static <T> T getFirst(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T getOrNull(List<? extends T> list, int index) {
        // Both ends are checked, so for a list of size 3 the indexes -1 and 3 give null and 0 to 2
        // give elements.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** A random element; throws NoSuchElementException when the list is empty. */
    public static <T> T pick(List<? extends T> list, PickPolicy policy) {
        // Draws with Kotlin's shared Random.Default, each element equally likely.
        return CollectionsKt.random(list, Random.Default);
    }

    public static <T> T pickRandom(List<? extends T> list) {
        return pick(list, PickPolicy.Default);
    }

    public static <T> T pickAuthor(List<? extends T> list) {
        return pick(list, PickPolicy.Default);
    }

    /**
     * Joins the elements; each bit of mask marks an argument left at its default: 1 separator
     * (", "), 2 prefix (""), 4 postfix (""), 8 limit (-1, no limit), 16 truncated ("..."), 32
     * transform (none).
     */
    public static <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object marker) {
        // Each bit decides one argument on its own; for example mask 9 (1 + 8) uses ", " and no
        // limit, while prefix, postfix, truncated and transform come from the caller.
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static <T> String joinToString$default(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object marker) {
        return joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }
}
