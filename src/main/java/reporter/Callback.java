/*
 * Single-method consumer that receives one value of type T.
 */
package reporter;

public interface Callback<T> {
    void accept(T t);
}
