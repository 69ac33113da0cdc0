package reporter;

/**
 * The end of an adapter load: the response, an error, or the request of one source.
 */
public interface ResultCallback {
    void onResult(RawResponse rawResponse, boolean fromCache);

    void onError(AdError adError, AdConfig adConfig, boolean forceRaise);

    void onRequest(AdConfig adConfig);
}
