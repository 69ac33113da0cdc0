/*
 * Adapts a Baidu full-screen video ad to the mediation layer's interstitial contract. init
 * pre-initializes the shared BaiduInitializer. loadAd waits for that initializer's callback, then
 * creates a BaiduStaticInterstitialAd wrapper, stores it in a field so destroy can reach it, and
 * calls its load. The wrapper builds the SDK ad with one listener that turns SDK events into the
 * wrapper's notify, succeed and fail calls. An isAdLoaded flag gates show: it is set when the SDK
 * reports a load and cleared on a new load and on show, while bidding and advertiser lookups read
 * the current SDK ad through suppliers.
 */
package org.lorvaria.mediation.baidu.adapter;

import reporter.Initializer;
import reporter.BaseAdWrapper;
import reporter.ComponentLocator;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdType2;
import reporter.AdvertiserCrawler;
import reporter.BiddingListener;
import reporter.AdCallback2;
import reporter.InterstitialRequestParameter;

public class BaiduInterstitialFullScreenAd extends BaseCustomNetWork<InterstitialRequestParameter, AdCallback2> {
    private static final boolean DEBUG = false;
    private static final String TAG = "Hulk.BaiduInterstitialFullScreenAd";
    private BaiduStaticInterstitialAd mBaiduStaticInterstitialAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).preInitialize(context);
    }

    @Override
    public void destroy() {
        // The field is read once into a local, so the null check and the destroy call use the same
        // wrapper; the field itself stays set.
        BaiduStaticInterstitialAd mBaiduStaticInterstitialAd = this.mBaiduStaticInterstitialAd;
        if (mBaiduStaticInterstitialAd != null) {
            mBaiduStaticInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName throws when the class is absent, so support depends on whether it
            // throws; catching Throwable also turns linkage errors into false.
            if (Class.forName("com.baidu.mobads.sdk.api.FullScreenVideoAd") != null) {
                return true;
            }
        } catch (Throwable e) {}
        return false;
    }

    @Override
    public void loadAd(Context context, InterstitialRequestParameter interstitialRequestParameter, AdCallback2 customEventListener) {
        // Initialization must finish before any SDK object is built. On failure the listener gets
        // AD_SDK_NOT_INIT directly and no wrapper is created; on success each call replaces the
        // stored wrapper, so destroy only reaches the most recent one.
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                BaiduInterstitialFullScreenAd.this.mBaiduStaticInterstitialAd = new BaiduStaticInterstitialAd(context,
                        interstitialRequestParameter, customEventListener);
                BaiduInterstitialFullScreenAd.this.mBaiduStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
                customEventListener.onAdLoadFailed(error, null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "bdfv";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    static class BaiduStaticInterstitialAd extends BaseAdWrapper<FullScreenVideoAd> {
        private boolean isAdLoaded;
        private FullScreenVideoAd mFullScreenVideoAd;
        private FullScreenVideoAd.FullScreenVideoAdListener mFullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                BaiduStaticInterstitialAd.this.notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                BaiduStaticInterstitialAd.this.notifyAdClicked();
            }

            @Override
            public void onAdClose(float f) {
                BaiduStaticInterstitialAd.this.notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String s) {
                AdError error;
                // A null or empty SDK message maps to UNSPECIFIED; otherwise the message becomes
                // the error's first field and, prefixed, its third, so a message "timeout" yields
                // "bd:timeout".
                if (TextUtils.isEmpty(s)) {
                    error = new AdError(AdErrorCode.UNSPECIFIED.code, AdErrorCode.UNSPECIFIED.message);
                } else {
                    error = new AdError(s, "unknow", "bd:".concat(String.valueOf(s)), "unknow");
                }
                BaiduStaticInterstitialAd ad = BaiduStaticInterstitialAd.this;
                // The detail string puts the code and message in parentheses, for example the
                // UNSPECIFIED pair when the SDK gave no text, formatted with the wrapper's source
                // type tag.
                ad.fail(error, AdErrorFormatter.format(ad.sourceTypeTag, "(" + error.code + "," + error.message + ")"));
            }

            @Override
            public void playCompletion() {
                BaiduStaticInterstitialAd.this.doOnVideoCompletion();
            }

            @Override
            public void onAdLoaded() {
                // The flag is set before succeed, so anything checking isAdLoaded during success
                // handling sees true. The ECPM level is copied only when a request parameter
                // exists, and it is read from the ad stored by loadInteractionAd.
                BaiduStaticInterstitialAd.this.isAdLoaded = true;
                if (BaiduStaticInterstitialAd.this.requestParameter != null) {
                    BaiduStaticInterstitialAd.this.requestParameter.ecpmLevel = BaiduStaticInterstitialAd.this.mFullScreenVideoAd.getECPMLevel();
                }
                BaiduStaticInterstitialAd ad = BaiduStaticInterstitialAd.this;
                ad.succeed(ad.mFullScreenVideoAd);
            }

            @Override
            public void onAdSkip(float f) {}

            @Override
            public void onVideoDownloadFailed() {}

            @Override
            public void onVideoDownloadSuccess() {}
        };
        /**
         * The supplier reads mFullScreenVideoAd each time it is called, not at construction when
         * it is still null, so bidding sees the ad created by a later load and an absent value
         * after onHulkAdDestroy.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofFullScreenVideoAd(() -> Optional.fromNullable(mFullScreenVideoAd));
        private final InterstitialRequestParameter requestParameter;

        public BaiduStaticInterstitialAd(Context mContext, InterstitialRequestParameter requestParameter, AdCallback2 listener) {
            super(mContext, requestParameter, listener);
            this.mContext = mContext;
            this.requestParameter = requestParameter;
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_INTERSTITIAL;
        }

        private void sendFail() {
            AdError error = new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message);
            fail(error, error.code);
        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement id fails at once with PLACEMENTID_EMPTY and no SDK ad is created.
            // Otherwise the flag is reset first so a reload does not report the previous ad as
            // loaded while the new one is pending.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public BaseAdWrapper<FullScreenVideoAd> onHulkAdSucceed(FullScreenVideoAd mFullScreenVideoAd) {
            this.mFullScreenVideoAd = mFullScreenVideoAd;
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            // Both the SDK ad and the loaded flag are required. The flag is cleared before the SDK
            // show call, so isAdLoaded reports false afterwards and a second show on the same load
            // does nothing.
            if (mFullScreenVideoAd != null && isAdLoaded) {
                notifyCallShowAd();
                isAdLoaded = false;
                mFullScreenVideoAd.show();
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Dropping the reference makes the bidding and crawler suppliers return absent and
            // blocks show.
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        /**
         * A new FullScreenVideoAd is built on each call and stored in the field before load
         * starts, so onAdLoaded reads ECPM from the ad that was just requested.
         */
        private void loadInteractionAd(String s) {
            if (TextUtils.isEmpty(s)) {
                AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
                fail(error, error.code);
                return;
            }
            (mFullScreenVideoAd = new FullScreenVideoAd(mContext, s, mFullScreenVideoAdListener)).load();
        }

        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(BiddingListener.Result result) {
            bidding.processBiddingResult(result, this);
        }

        @Override
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.FullScreenVideoAdCrawler(() -> Optional.fromNullable(mFullScreenVideoAd));
        }

        @Override
        public long getExpiredTime() {
            // 1,800,000 ms, that is 30 minutes.
            return 1800000L;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void setContentAd(FullScreenVideoAd ad) {}
    }
}
