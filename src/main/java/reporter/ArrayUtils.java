/*
 * Static helpers for arrays: a null-or-empty check, and a copy of one array into a new array of a
 * given runtime type.
 */
package reporter;

import java.lang.reflect.Array;
import java.util.Objects;

public final class ArrayUtils {


    public static <T> boolean isEmpty(final T[] array) {
        return array == null || array.length == 0;
    }


    public static <D, S> D[] convert(final Class<D> dType, final S[] sArray) {
        Objects.requireNonNull(dType);
        Objects.requireNonNull(sArray);
        final D[] dArray = (D[])Array.newInstance(dType, sArray.length);
        for (int i = 0; i < sArray.length; ++i) {
            // The cast is unchecked, so an element that is not a dType throws ArrayStoreException
            // when it is stored.
            dArray[i] = (D)sArray[i];
        }
        return dArray;
    }

}
