/*
 * Declares a store over self-chaining elements: read the current one, add one, or replace with a
 * previous one.
 */
package reporter;

public interface ChainStore<T extends Chainable<T>> {
  T current();
  void add(T element);
  void replace(T previous);
}
