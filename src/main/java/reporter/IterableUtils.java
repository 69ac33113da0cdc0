/*
 * Gives a Collection's size directly and returns the caller's default for any other iterable,
 * which would have to be iterated to count.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;

public class IterableUtils extends BaseUtils {
  public static final <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultValue) {
    Intrinsics.checkNotNullParameter(iterable, "<this>");
    return (iterable instanceof Collection<?>) ? ((Collection<?>) iterable).size() : defaultValue;
  }
}
