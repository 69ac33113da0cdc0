/*
 * Ties each Kuaishou ad class to a crawler built on AdvertiserCrawler.OfType, given an optional-ad
 * provider and a fixed label. The six nested classes differ only in their ad type and label, so
 * another format would need one more class of the same shape.
 */
package org.lorvaria.mediation.kwad;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import reporter.AdvertiserCrawler;
import reporter.OptionalProvider;

/**
 * Crawlers of the Kuaishou ad objects. The SDK exposes no advertiser fields, so each reads the
 * ad's kind only.
 */
public final class AdvertiserCrawlers {

    /**
     * The provider is passed on as given; "splash" is the label this type hands to the base class.
     */
    public static class KsSplashScreenAdCrawler extends AdvertiserCrawler.OfType<KsSplashScreenAd> {
        public KsSplashScreenAdCrawler(OptionalProvider<KsSplashScreenAd> provider) {
            super(provider, "splash");
        }
    }

    public static class KsRewardVideoAdCrawler extends AdvertiserCrawler.OfType<KsRewardVideoAd> {
        public KsRewardVideoAdCrawler(OptionalProvider<KsRewardVideoAd> provider) {
            super(provider, "reward");
        }
    }

    public static class KsInterstitialAdCrawler extends AdvertiserCrawler.OfType<KsInterstitialAd> {
        public KsInterstitialAdCrawler(OptionalProvider<KsInterstitialAd> provider) {
            super(provider, "interstitial");
        }
    }

    public static class KsFullScreenVideoAdCrawler extends AdvertiserCrawler.OfType<KsFullScreenVideoAd> {
        public KsFullScreenVideoAdCrawler(OptionalProvider<KsFullScreenVideoAd> provider) {
            super(provider, "fullscreen");
        }
    }

    public static class KsDrawAdCrawler extends AdvertiserCrawler.OfType<KsDrawAd> {
        public KsDrawAdCrawler(OptionalProvider<KsDrawAd> provider) {
            super(provider, "draw");
        }
    }

    /**
     * Like the others, this class adds no behaviour of its own; everything beyond the label lives
     * in OfType.
     */
    public static class KsFeedAdCrawler extends AdvertiserCrawler.OfType<KsFeedAd> {
        public KsFeedAdCrawler(OptionalProvider<KsFeedAd> provider) {
            super(provider, "feed");
        }
    }
}
