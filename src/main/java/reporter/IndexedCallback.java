/*
 * Callback run with one int index and returning nothing.
 */
package reporter;

public interface IndexedCallback {
  void run(int index);
}
