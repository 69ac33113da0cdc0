/*
 * Static helpers over JDK and Guava collections: null-tolerant emptiness and concatenation,
 * picking a maximum by a key function, indexed iteration, filtering, summing doubles and finding
 * exactly one match. Each helper walks its input once in iteration order and returns a new list or
 * value without changing the input. IndexedValue carries the position and element that
 * forEachIndexed hands to its consumer.
 */
package reporter;

import androidx.core.util.Consumer;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class CollectionUtils2 {

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns a new mutable list with list1's elements followed by list2's; a null or empty
     * argument adds nothing, so concat(null, null) gives an empty list rather than throwing.
     */
    public static <T> List<T> concat(List<T> list1, List<T> list2) {
        List data = Lists.newArrayList();
        if (!isEmpty((Collection) list1)) {
            data.addAll(list1);
        }

        if (!isEmpty((Collection) list2)) {
            data.addAll(list2);
        }

        return data;
    }


    /**
     * Applies f to every element and keeps the largest key. Only a strictly greater candidate
     * replaces best, so ties keep the earlier key: keys 3, 7, 7, 2 yield the first 7. An empty
     * iterable gives an absent Optional.
     */
    public static <T, R extends Comparable<R>> Optional<R> max(Iterable<T> iterable, Function<T, R> f) {
        Iterator<T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return Optional.absent();
        } else {
            R best = f.apply(iterator.next());
            while (iterator.hasNext()) {
                R candidate = f.apply(iterator.next());
                if (best.compareTo(candidate) < 0) {
                    best = candidate;
                }
            }

            return Optional.fromNullable(best);
        }
    }

    /**
     * The index starts at 0 and increases after each element, so the consumer sees positions 0 to
     * size-1 in the collection's iteration order.
     */
    public static <T> void forEachIndexed(Collection<T> collection, Consumer<CollectionUtils2.IndexedValue<T>> action) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(action);
        int index = 0;

        for (T element : collection) {
            action.accept(new CollectionUtils2.IndexedValue(index++, element));
        }

    }


    /**
     * Copies matching elements into a new list in their original order.
     */
    public static <E> List<E> filter(List<E> list, Predicate<? super E> filter) {

        Objects.requireNonNull(list);
        Objects.requireNonNull(filter);
        List<E> result = Lists.newArrayList();

        for (E e : list) {
            if (filter.apply(e)) {
                result.add(e);
            }
        }

        return result;
    }


    /**
     * Starts from 0.0 and adds each value as a double, so an empty iterable sums to 0.0.
     */
    public static double sum(Iterable<Double> values) {
        double sum = 0.0D;

        double element;
        for (Iterator iterator = values.iterator(); iterator.hasNext(); sum += element) {
            element = ((Number) iterator.next()).doubleValue();
            Preconditions.checkNotNull(element);
        }

        return sum;
    }

    /**
     * Keeps scanning after the first match so that a second match is detected. Two or more matches
     * throw IllegalArgumentException and none throws NoSuchElementException. The once flag, not
     * the value, records a match, so a matching null element is returned as null.
     */
    public static <T> T single(Collection<? extends T> collection, Predicate<T> predicate) {

        Preconditions.checkNotNull(collection);

        Preconditions.checkNotNull(predicate);
        T single = null;
        boolean once = false;
        for (T element : collection) {
            if (predicate.apply(element)) {
                if (once) {
                    throw new IllegalArgumentException("Collection contains more than one matching element.");
                }
                single = element;
                once = true;
            }
        }

        if (!once) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return single;
    }


    /**
     * Immutable pair of a zero-based position and the element found there.
     */
    public static final class IndexedValue<T> {
        private final int index;
        private final T value;

        public final int getIndex() {
            return this.index;
        }

        public final T getValue() {
            return this.value;
        }

        public IndexedValue(int index, T value) {
            this.index = index;
            this.value = value;
        }
    }
}
