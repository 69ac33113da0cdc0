package reporter;

/**
 * Hooks run around a reward ad's life: each may replace the result callback or the request.
 */
public interface RequestHooks {
    default AdCallbackTarget beforeResult(MediationAd ad, AdCallbackTarget result, String extra) {
        return result;
    }

    default void beforeLoad(MediationAd ad, String extra) {
    }

    default LoadRequest beforeRequest(MediationAd ad, LoadRequest request, String extra) {
        return request;
    }

    default void onFailure(MediationAd ad, String extra) {
    }

    default void afterShow(MediationAd ad) {
    }
}
