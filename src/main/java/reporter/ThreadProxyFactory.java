/*
 * Creates an event loop bound to whichever thread calls create.
 */
package reporter;

import kotlinx.coroutines.EventLoop;

import androidx.annotation.NonNull;

public final class ThreadProxyFactory {
  @NonNull
  public static final EventLoop create() {
    return (EventLoop)(new MainThreadChecker(Thread.currentThread()));
  }
}
