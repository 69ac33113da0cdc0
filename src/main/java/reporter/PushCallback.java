package reporter;

/**
 * Result of a push registration: the callbacks it hands on, or an error.
 */
public interface PushCallback {
    BundleCallback getBundleCallback();

    PushRegistrar.Callback getRegistrarCallback();

    void onError(ProcessingException e);
}
