/*
 * Only groups the Callback that reports a registration id; it cannot be instantiated.
 */
package reporter;

/**
 * Push registration results.
 */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public interface Callback {
        void onRegistered(String source, String regId);
    }
}
