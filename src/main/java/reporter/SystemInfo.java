/*
 * The processor count is read once when the class loads. Property lookup returns null both for an
 * absent key and when a SecurityException denies access.
 */
package reporter;

final class SystemInfo {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int getCpuCount() {
        return cpuCount;
    }

    public static final String getSystemProperty(String key) {
        String value;
        try {
            value = System.getProperty(key);
        } catch (SecurityException ignore) {
            value = null;
        }

        return value;
    }

}
