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

    static AdResolveData of(String type) {
        AdResolveData data = new AdResolveData();
        data.type = type;
        return data;
    }

    public static class ExpressInterstitialAdCrawler extends AdvertiserCrawler<ExpressInterstitialAd> {
        public ExpressInterstitialAdCrawler(OptionalProvider<ExpressInterstitialAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(ExpressInterstitialAd ad) {
            return of("express_interstitial");
        }
    }

    public static class FullScreenVideoAdCrawler extends AdvertiserCrawler<FullScreenVideoAd> {
        public FullScreenVideoAdCrawler(OptionalProvider<FullScreenVideoAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(FullScreenVideoAd ad) {
            return of("fullscreen_video");
        }
    }

    public static class RewardVideoAdCrawler extends AdvertiserCrawler<RewardVideoAd> {
        public RewardVideoAdCrawler(OptionalProvider<RewardVideoAd> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(RewardVideoAd ad) {
            return of("reward_video");
        }
    }

    public static class NativeResponseCrawler extends AdvertiserCrawler<NativeResponse> {
        public NativeResponseCrawler(OptionalProvider<NativeResponse> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(NativeResponse ad) {
            AdResolveData data = of("native");
            data.title = ad.getTitle();
            data.description = ad.getDesc();
            data.appIconUrl = ad.getIconUrl();
            data.mediaUrl = ad.getImageUrl();
            return data;
        }
    }

    public static class NativeExpressResponseCrawler extends AdvertiserCrawler<ExpressResponse> {
        public NativeExpressResponseCrawler(OptionalProvider<ExpressResponse> provider) {
            super(provider);
        }

        @Override
        protected AdResolveData crawl(ExpressResponse ad) {
            return of("native_express");
        }
    }
}
