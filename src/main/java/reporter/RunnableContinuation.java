/*
 * Wraps one Runnable so it can run directly or as a bolts Task continuation; then ignores the task
 * entirely and returns null.
 */
package reporter;

import bolts.Task;

public class RunnableContinuation implements Runnable, TaskContinuation<Void, Object> {

  private final Runnable runnable;

  public RunnableContinuation(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public Object then(Task<Void> task) throws Exception {
    runnable.run();
    return null;
  }

  @Override
  public void run() {
    runnable.run();
  }
}
