/*
 * Singleton comparator that orders comparables from largest to smallest.
 */
package reporter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

final class ReverseNaturalOrder implements Comparator<Comparable<Object>> {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    private ReverseNaturalOrder() {
    }

    @Override
    public int compare(Comparable<Object> a, Comparable<Object> b) {
        ParamChecks.checkNotNullParameter(a, "a");
        ParamChecks.checkNotNullParameter(b, "b");
        // The arguments are swapped, so compare(1, 2) is positive and 2 sorts first.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Reversing this comparator gives Kotlin's plain natural order.
        return (Comparator) ComparisonsKt.naturalOrder();
    }
}
