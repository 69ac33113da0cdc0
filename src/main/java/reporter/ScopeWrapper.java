/*
 * Minimal CoroutineScopeOwner that returns the context it was built with and prints that context
 * in toString.
 */
package reporter;

import kotlin.coroutines.CoroutineContext;

public final class ScopeWrapper
      implements CoroutineScopeOwner {
  private final CoroutineContext context;

  public ScopeWrapper(CoroutineContext context) {
    this.context = context;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return context;
  }

  @Override
  public String toString() {
    return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
  }
}
