/*
 * Holds a process-wide enabled switch that setEnabled writes and that other code can read
 * directly.
 */
package reporter;

public class DebugFlags2 {
  public static boolean enabled;
  private static boolean trace;

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }
}
