/*
 * Wraps one source's load result together with its config and request params. It answers questions
 * about the result through Guava Optional: the BaseAd inside, whether it supports bidding, its
 * bidding eCPM, or the eCPM set up in advance. The id getters return null when params are missing.
 */
package reporter;

import com.google.common.base.Optional;

/**
 * One source's load result in a parallel level: the ad (a wrapper or native ads) and what it came
 * from.
 */
public class LoadedAd {
    private final Object loaded;
    private final AdConfig config;
    private final AdRequestParams params;

    public LoadedAd(Object loaded, AdConfig config, AdRequestParams params) {
        this.loaded = loaded;
        this.config = config;
        this.params = params;
    }

    public Object getLoaded() {
        return loaded;
    }

    public AdConfig getConfig() {
        return config;
    }

    public Optional<BaseAd<?>> getBaseAd() {
        Object ad = loaded;
        // For a list of native ads, the first one stands for the whole batch; an empty list stays
        // a list and so yields absent.
        if (ad instanceof java.util.List && !((java.util.List<?>) ad).isEmpty()) {
            ad = ((java.util.List<?>) ad).get(0);
        }
        return ad instanceof BaseAd ? Optional.of((BaseAd<?>) ad) : Optional.absent();
    }

    public String getAdPositionId() {
        return params == null ? null : params.unitId;
    }

    public String getPlacementId() {
        return params == null ? null : params.placementParam;
    }

    public String getAdSourceType() {
        return params == null ? null : params.sourceTypeTag;
    }

    public String getAdSource() {
        return params == null ? null : params.sourceTag;
    }

    public boolean isBiddingSupported() {
        Optional<BaseAd<?>> ad = getBaseAd();
        return ad.isPresent() && ad.get() instanceof BiddingAd && ((BiddingAd) ad.get()).isBiddingSupported();
    }

    public Optional<Integer> getBiddingEcpm() {
        Optional<BaseAd<?>> ad = getBaseAd();
        if (ad.isPresent() && ad.get() instanceof BiddingAd && ((BiddingAd) ad.get()).isBiddingSupported()) {
            return ((BiddingAd) ad.get()).getBiddingECPM();
        }
        return Optional.absent();
    }

    public Optional<Integer> getConfiguredEcpm() {
        // Request params win over the config, and zero or a negative value counts as unset.
        // Example: params.ecpm 0 and a config eCPM of 120 give 120; both at 0 give absent.
        if (params != null && params.ecpm > 0) {
            return Optional.of(params.ecpm);
        }
        return config == null || config.getEcpm() <= 0 ? Optional.<Integer>absent() : Optional.of(config.getEcpm());
    }
}
