/*
 * Generic single-method test that maps an item to true or false.
 */
package reporter;

public interface ItemPredicate<T> {

    boolean call(T t);

}
