/*
 * Returns the receiver iterable as a Collection, either as it is or copied into a HashSet or list.
 * The choice depends on the iterable's type, the size of source and
 * FeatureFlags.optimizeSetOperations; the elements of source are not read.
 */
package reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class CollectionsPlus {

    private static final <T> boolean shouldConvert(Collection<? extends T> collection) {
        // True only for an ArrayList of three or more elements while the flag is on.
        return FeatureFlags.optimizeSetOperations && collection.size() > 2 && (collection instanceof ArrayList);
    }

    public static final <T> Collection<T> plus(Iterable<? extends T> iterable, Iterable<? extends T> source) {
        NullChecks.checkParameter(iterable, "<this>");
        NullChecks.checkParameter(source, "source");
        if (iterable instanceof Set) {
            return (Collection) iterable;
        }
        if (!(iterable instanceof Collection)) {
            if (FeatureFlags.optimizeSetOperations) {
                return (Collection) CollectionUtils3.toHashSet(iterable);
            }
            return (Collection) CollectionUtils3.toList(iterable);
        }
        // With the flag on, an ArrayList of 3 and a source list of 2 give a HashSet copy; a source
        // of size 1 returns the iterable unchanged.
        if (!(source instanceof Collection) || ((Collection) source).size() >= 2) {
            if (shouldConvert((Collection) iterable)) {
                return (Collection) CollectionUtils3.toHashSet(iterable);
            }
            return (Collection) iterable;
        }
        return (Collection) iterable;
    }
}
