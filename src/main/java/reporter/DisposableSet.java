package reporter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The set behind a DisposableGroup; callers synchronize on the group.
 */
final class DisposableSet<T> {
    private final Set<T> items = new LinkedHashSet<>();

    boolean add(T item) {
        return items.add(item);
    }

    boolean remove(T item) {
        return items.remove(item);
    }

    List<T> values() {
        return new ArrayList<>(items);
    }
}
