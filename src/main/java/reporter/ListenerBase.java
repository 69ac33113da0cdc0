package reporter;

/**
 * Load listener of a placement: the request of a source, the loaded ad, or the error.
 */
public interface ListenerBase<T> {
    void onLoadStart(AdConfig config);

    void onLoadErrorWithConfig(AdError error, AdConfig config);

    void onLoadError(AdError error);

    void onLoadSuccess(T ad, boolean isCache);
}
