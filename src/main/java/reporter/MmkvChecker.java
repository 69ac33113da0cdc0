package reporter;

/**
 * Whether MMKV's native library loads on this device.
 */
public final class MmkvChecker {
    private MmkvChecker() {
    }

    public static boolean isSupported() {
        try {
            System.loadLibrary("mmkv");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
