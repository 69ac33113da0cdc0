/*
 * A static version field, plus a reader that asks the current app info for its version.
 */
package reporter;

public class AppVersion {
    public static int version;

    public static class Reader {
        public static int read() {
            return AppInfoHolder.getCurrent().getVersion();
        }
    }
}
