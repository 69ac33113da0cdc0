/*
 * Static helper that builds a Pair2 from two values, keeping their types.
 */
package reporter;

public final class PairFactory {
  public static final <A, B> Pair2<A, B> create(A a, B b) {
    return new Pair2<A, B>(a, b);
  }
}
