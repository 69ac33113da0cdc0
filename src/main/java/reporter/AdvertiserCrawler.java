/*
 * Fetches an SDK ad from a provider and lets a subclass turn it into AdResolveData, then stamps
 * the source name, source type and placement of the given ad onto it. safeCrawl turns an absent
 * SDK ad, a null result or any throwable into absent.
 */
package reporter;

import com.google.common.base.Optional;

/**
 * Reads the advertiser data of the SDK ad a provider hands out. EMPTY reads nothing; a crawl that
 * throws reads as absent.
 */
public abstract class AdvertiserCrawler<T> {
    /**
     * Its provider is always absent, so crawl never runs and safeCrawl always yields absent.
     */
    public static final AdvertiserCrawler<Object> EMPTY = new AdvertiserCrawler<Object>(Optional::absent) {
        @Override
        protected AdResolveData crawl(Object sdkAd) {
            return null;
        }
    };

    private final OptionalProvider<T> provider;

    protected AdvertiserCrawler(OptionalProvider<T> provider) {
        this.provider = provider;
    }

    protected abstract AdResolveData crawl(T sdkAd);

    /** Reads the ad's kind only. */
    public static class OfType<T> extends AdvertiserCrawler<T> {
        private final String type;

        protected OfType(OptionalProvider<T> provider, String type) {
            super(provider);
            this.type = type;
        }

        @Override
        protected AdResolveData crawl(T sdkAd) {
            AdResolveData data = new AdResolveData();
            data.type = type;
            return data;
        }
    }

    public final Optional<AdResolveData> safeCrawl(BaseAd<?> ad) {
        try {
            Optional<T> sdkAd = provider.provide();
            if (!sdkAd.isPresent()) {
                return Optional.absent();
            }
            AdResolveData data = crawl(sdkAd.get());
            // These fields are stamped after crawl, so the ad's values overwrite whatever the
            // subclass set. A null ad leaves them as crawled.
            if (data != null && ad != null) {
                data.sourceName = ad.sourceTag;
                data.sourceType = ad.sourceTypeTag;
                data.placementId = ad.getPlacementId();
            }
            return Optional.fromNullable(data);
        } catch (Throwable e) {
            return Optional.absent();
        }
    }
}
