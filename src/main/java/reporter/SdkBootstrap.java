package reporter;

/**
 * Decides which processes run the app's SDK setup.
 */
public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    /**
     * Tinker's patch service runs in its own ":patch" process, which only applies patches; a
     * process whose name is unknown is skipped too.
     */
    public static boolean shouldSkip(String processName) {
        return processName == null || processName.length() == 0 || processName.endsWith(":patch");
    }
}
