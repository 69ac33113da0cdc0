/*
 * Wraps a fixed list of items and pairs each item with an equal share of a given weight.
 */
package reporter;

import androidx.core.util.Pair;

import com.google.common.collect.Lists;

import java.util.List;

public class WeightedList<T> {
  private final List<T> items;

  private Pair toPair(Double weight, T item) {
    return new Pair<>(item, weight / items.size());
  }

  private WeightedList(List<T> items) {
    this.items = items;
  }

  /**
   * Returns a lazy Guava view, so the division runs on each access: weight 1.0 over three items
   * gives each item 0.333..., and an empty list yields an empty view.
   */
  public List<Pair<T, Double>> weigh(Double weight) {
    return Lists.transform(this.items, p -> toPair(weight, p));
  }

  @SafeVarargs
  static public <T> WeightedList<T> of(T... args) {
    return new WeightedList<T>(Lists.newArrayList(args));
  }
}
