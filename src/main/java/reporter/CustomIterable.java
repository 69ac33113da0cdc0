/*
 * Single-method contract for anything that hands out an Iterator over its elements.
 */
package reporter;

import java.util.Iterator;

public interface CustomIterable<E> {

    // 直接返回 Iterator
    Iterator<E> iterator();
}
