package reporter;

/**
 * Keeps a running sum and count; both are halved when the count reaches its maximum.
 */
public class RunningAverage {

  private float sum;
  private int count;

  /**
   * Add a value to the running average.
   */
  public void add(float value) {
    sum += value;
    count++;
    // Halving both keeps their ratio roughly the same; a count of 2147483647 becomes 1073741823.
    if (count == Integer.MAX_VALUE) {
      sum /= 2.0f;
      count /= 2;
    }
  }

}
