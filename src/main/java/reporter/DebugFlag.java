/*
 * Holds a volatile static debug flag, readable from any thread; it starts false.
 */
package reporter;

public class DebugFlag {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

}
