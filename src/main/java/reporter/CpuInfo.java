package reporter;

/**
 * The CPU's architecture and core count.
 */
public final class CpuInfo {
    private CpuInfo() {
    }

    public static String getArchitecture() {
        return System.getProperty("os.arch");
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
