package org.lorvaria.mediation.kwad;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import reporter.AdResolveData;
import reporter.AdvertiserCrawler;
import reporter.OptionalProvider;

/**
 * Crawlers of the Kuaishou ad objects. The SDK exposes no advertiser fields, so each reads the
 * ad's kind only.
 */
public final class AdvertiserCrawlers {

    static AdResolveData of(Object ad, String type) {
        AdResolveData data = new AdResolveData();
        data.type = type;
        return data;
    }

    public static class KsSplashScreenAdCrawler extends AdvertiserCrawler<KsSplashScreenAd> {
        public KsSplashScreenAdCrawler(OptionalProvider<KsSplashScreenAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsSplashScreenAd ad) {
            return of(ad, "splash");
        }
    }

    public static class KsRewardVideoAdCrawler extends AdvertiserCrawler<KsRewardVideoAd> {
        public KsRewardVideoAdCrawler(OptionalProvider<KsRewardVideoAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsRewardVideoAd ad) {
            return of(ad, "reward");
        }
    }

    public static class KsInterstitialAdCrawler extends AdvertiserCrawler<KsInterstitialAd> {
        public KsInterstitialAdCrawler(OptionalProvider<KsInterstitialAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsInterstitialAd ad) {
            return of(ad, "interstitial");
        }
    }

    public static class KsFullScreenVideoAdCrawler extends AdvertiserCrawler<KsFullScreenVideoAd> {
        public KsFullScreenVideoAdCrawler(OptionalProvider<KsFullScreenVideoAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsFullScreenVideoAd ad) {
            return of(ad, "fullscreen");
        }
    }

    public static class KsDrawAdCrawler extends AdvertiserCrawler<KsDrawAd> {
        public KsDrawAdCrawler(OptionalProvider<KsDrawAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsDrawAd ad) {
            return of(ad, "draw");
        }
    }

    public static class KsFeedAdCrawler extends AdvertiserCrawler<KsFeedAd> {
        public KsFeedAdCrawler(OptionalProvider<KsFeedAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(KsFeedAd ad) {
            return of(ad, "feed");
        }
    }
}
