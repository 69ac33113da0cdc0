/*
 * Creates a named fixed-size coroutine dispatcher after checking that at least one thread is
 * requested.
 */
package reporter;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ThreadPoolDispatcherKt;

public final class ThreadPoolFactory {
  public static final ExecutorCoroutineDispatcher create(final int nThreads, final String name) {
    boolean valid;
    if (nThreads >= 1) {
      valid = true;
    } else {
      valid = false;
    }

    // A count of 0 or less throws, for example "Expected at least one thread, but 0 specified".
    if (valid) {
      return ThreadPoolDispatcherKt.newFixedThreadPoolContext(nThreads, name);
    } else {
      String message = "Expected at least one thread, but " + nThreads + " specified";
      throw new IllegalArgumentException(message);
    }
  }
}
