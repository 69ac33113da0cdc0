package org.lorvaria.mediation.baidu;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import reporter.AdResolveData;
import reporter.AdvertiserCrawler;
import reporter.OptionalProvider;

/**
 * Crawlers of the Baidu ad objects: feed responses give their title, description, icon and image;
 * the others only their kind.
 */
public final class AdvertiserCrawlers {

    public static class ExpressInterstitialAdCrawler extends AdvertiserCrawler.OfType<ExpressInterstitialAd> {
        public ExpressInterstitialAdCrawler(OptionalProvider<ExpressInterstitialAd> provider) {
            super(provider, "express_interstitial");
        }
    }

    public static class FullScreenVideoAdCrawler extends AdvertiserCrawler.OfType<FullScreenVideoAd> {
        public FullScreenVideoAdCrawler(OptionalProvider<FullScreenVideoAd> provider) {
            super(provider, "fullscreen_video");
        }
    }

    public static class RewardVideoAdCrawler extends AdvertiserCrawler.OfType<RewardVideoAd> {
        public RewardVideoAdCrawler(OptionalProvider<RewardVideoAd> provider) {
            super(provider, "reward_video");
        }
    }

    public static class NativeResponseCrawler extends AdvertiserCrawler.OfType<NativeResponse> {
        public NativeResponseCrawler(OptionalProvider<NativeResponse> provider) {
            super(provider, "native");
        }

        @Override
        protected AdResolveData crawl(NativeResponse ad) {
            AdResolveData data = super.crawl(ad);
            data.title = ad.getTitle();
            data.description = ad.getDesc();
            data.appIconUrl = ad.getIconUrl();
            data.mediaUrl = ad.getImageUrl();
            return data;
        }
    }

    public static class NativeExpressResponseCrawler extends AdvertiserCrawler.OfType<ExpressResponse> {
        public NativeExpressResponseCrawler(OptionalProvider<ExpressResponse> provider) {
            super(provider, "native_express");
        }
    }
}
