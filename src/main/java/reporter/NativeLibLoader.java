package reporter;

/**
 * Loading of the patch's native libraries; callers follow it through Callback.
 */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public interface Callback {
        void onMessage(String message);
    }
}
