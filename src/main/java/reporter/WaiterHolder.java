/*
 * Exposes a single static Scheduler field through a getter.
 */
package reporter;

public final class WaiterHolder {
   private static Scheduler scheduler;

   public static final Scheduler getScheduler() {
      return scheduler;
   }
}
