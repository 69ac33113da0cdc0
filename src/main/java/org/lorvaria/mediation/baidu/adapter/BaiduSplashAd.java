/*
 * Loads a Baidu splash ad after the shared Baidu initializer is ready and shows it inside a
 * container the host passes in. loadAd builds a BaiduStaticSplashAd whose onHulkAdLoad creates the
 * SDK SplashAd. Its listener records load state and eCPM, reports success or failure, and maps
 * presentation, click and dismissal to the BaseSplashAd notices. show draws into the container
 * only while the SDK ad exists, destroy releases it, and the bidding helper reads the same field
 * through a lazy supplier.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import reporter.AdCallback2;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdType2;
import reporter.BaseModel;
import reporter.BaseSplashAd;
import reporter.BiddingListener;
import reporter.ComponentLocator;
import reporter.Initializer;

/**
 * Adapter of Baidu splash ads ("bds"): loads with the SDK, shows in the given container.
 */
public class BaiduSplashAd extends BaseCustomNetWork<BaseModel, AdCallback2> {
    /**
     * Replaced on each successful initializer callback, so destroy() reaches only the latest
     * wrapper.
     */
    private BaiduStaticSplashAd mSplashAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            return Class.forName("com.baidu.mobads.sdk.api.SplashAd") != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(final Context context, final BaseModel params, final AdCallback2 listener) {
        ComponentLocator.get(BaiduInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                mSplashAd = new BaiduStaticSplashAd(context, params, listener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "bds";
    }

    @Override
    public String getSourceTag() {
        return "bd";
    }

    static class BaiduStaticSplashAd extends BaseSplashAd<SplashAd> {
        private SplashAd splashAd;
        private boolean loaded;
        /**
         * The supplier reads splashAd when called, so it reflects the ad once created and returns
         * absent after onHulkAdDestroy.
         */
        private final BaiduAdBidding bidding = BaiduAdBidding.ofSplashAd(() -> Optional.fromNullable(splashAd));

        BaiduStaticSplashAd(Context context, BaseModel params, AdCallback2 listener) {
            super(context, params, listener);
        }

        @Override
        public void onHulkAdLoad() {
            // The SDK object must exist before load() runs, and its listener carries every later
            // event for this ad.
            splashAd = new SplashAd(mContext, mPlacementId, new RequestParameters.Builder().build(),
                    new SplashInteractionListener() {
                        @Override
                        public void onADLoaded() {
                            loaded = true;
                            // Guarded because the parameter object may be null. A level "200" sets
                            // ecpm to 200, while a non-numeric one leaves the value unchanged.
                            if (mBaseAdParameter != null) {
                                try {
                                    mBaseAdParameter.ecpm = Integer.parseInt(splashAd.getECPMLevel());
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            succeed(splashAd);
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            // Every splash failure is reported as no fill. The SDK supplies only a
                            // reason string, so no SDK code goes in the third slot.
                            AdError error = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message, null, reason);
                            // The detail passed on is the inherited tag plus "(code,reason)",
                            // where code is NETWORK_NO_FILL's code and reason is the SDK's text.
                            fail(error, AdErrorFormatter.format(sourceTypeTag, "(" + error.code + "," + reason + ")"));
                        }

                        @Override
                        public void onAdPresent() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            // Dismissal of a splash is reported as the time-over notice, not as a
                            // dismissal.
                            notifyAdTimeOver();
                        }

                        @Override
                        public void onLpClosed() {
                        }

                        @Override
                        public void onAdCacheSuccess() {
                        }

                        @Override
                        public void onAdCacheFailed() {
                        }
                    });
            splashAd.load();
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public BaseSplashAd<SplashAd> onHulkAdSucceed(SplashAd ad) {
            return this;
        }

        @Override
        public void onHulkAdDestroy() {
            if (splashAd != null) {
                // Destroys the SDK ad before dropping it; clearing the field then makes isAdLoaded
                // false and the bidding supplier absent.
                splashAd.destroy();
            }
            splashAd = null;
        }

        @Override
        public boolean isAllowAddCache() {
            // Lets this splash wrapper be kept in the cache.
            return true;
        }

        @Override
        public void setContentAd(SplashAd ad) {
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_SPLASH;
        }

        @Override
        public boolean isAdLoaded() {
            // loaded is only ever set to true, so after destroy the null check alone makes this
            // false.
            return loaded && splashAd != null;
        }

        @Override
        public void show(ViewGroup container) {
            // A null container, or an ad already destroyed, makes show a no-op with no show call
            // reported.
            if (container == null || splashAd == null) {
                return;
            }
            notifyCallShowAd();
            splashAd.show(container);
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
        public boolean isBiddingSupported() {
            return true;
        }
    }
}
