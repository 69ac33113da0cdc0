package reporter;

import androidx.annotation.NonNull;

public final class ThreadProxyFactory {
  @NonNull
  public static final TaskBase create() {
    // The checker is bound to whichever thread calls create().
    return (TaskBase)(new MainThreadChecker(Thread.currentThread()));
  }
}
