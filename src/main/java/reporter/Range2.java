/*
 * Describes a closed range by its start and inclusive end. A nested helper offers containment and
 * emptiness checks built on compareTo.
 */
package reporter;

public interface Range2<T extends Comparable<? super T>> {

  final class Helper {

    public static <T extends Comparable<? super T>> boolean contains(Range2<T> range2, T item) {
      ORDQBB.PDBPBQBB(range2, "this");
      ORDQBB.PDBPBQBB(item, "value");
      // Both ends are inclusive. For start 1 and end 5, values 1 and 5 are contained and 6 is not.
      return item.compareTo(range2.getStart()) >= 0 && item.compareTo(range2.getEndInclusive()) <= 0;
    }

    public static <T extends Comparable<? super T>> boolean isEmpty(Range2<T> range2) {
      ORDQBB.PDBPBQBB(range2, "this");
      // A range is empty only when start compares greater than end. When start equals end, the
      // range holds one value.
      return range2.getStart().compareTo(range2.getEndInclusive()) > 0;
    }
  }

  T getEndInclusive();

  T getStart();
}
