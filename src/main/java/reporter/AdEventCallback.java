package reporter;

/**
 * Download events of an app ad.
 */
public interface AdEventCallback {
    void onStart(String msg);

    void onClose(String msg);

    void onError(String msg);

    void onComplete(String msg);
}
