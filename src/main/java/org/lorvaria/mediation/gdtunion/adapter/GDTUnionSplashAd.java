/*
 * Fetches one GDT splash ad without showing it, then places it into a caller's container on
 * demand. loadAd waits for GDTUnionInitializer.initialize before building the wrapper. The
 * wrapper's SDK listener records the expiry and the countdown and maps SDK events to the base
 * class's succeed, fail and notify calls. isAdLoaded gates show on both the load flag and the
 * expiry time the SDK reported.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.GDTUnionInitializer;

import reporter.AdCallback2;
import reporter.AdError;
import reporter.AdErrorCode;
import reporter.AdErrorFormatter;
import reporter.AdType2;
import reporter.BaseModel;
import reporter.BaseSplashAd;
import reporter.ComponentLocator;
import reporter.Initializer;

/**
 * Adapter for GDT's SplashAD: fetched first, then shown into the splash container. GDT reports
 * both a skip and the end of the show time as a dismissal; the last countdown tick (0 at the end)
 * tells them apart.
 */
public class GDTUnionSplashAd extends BaseCustomNetWork<BaseModel, AdCallback2> {

    private GDTUnionStaticSplashAd splashAd;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLocator.get(GDTUnionInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd(final Context context, final BaseModel parameter, final AdCallback2 listener) {
        ComponentLocator.get(GDTUnionInitializer.class).initialize(context, new Initializer.Callback() {
            @Override
            public void onSuccess() {
                // Built only after initialization succeeds; the splashAd field keeps the latest
                // wrapper for destroy().
                splashAd = new GDTUnionStaticSplashAd(context, parameter, listener);
                splashAd.load();
            }

            @Override
            public void onFailure() {
                listener.onAdLoadFailed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code, AdErrorCode.AD_SDK_NOT_INIT.message), null);
            }
        });
    }

    @Override
    public String getSourceParseTag() {
        return "txs";
    }

    @Override
    public String getSourceTag() {
        return "tx";
    }

    static class GDTUnionStaticSplashAd extends BaseSplashAd<SplashAD> {
        /**
         * Passed unchanged as the SplashAD constructor's fetch delay.
         */
        private static final int FETCH_DELAY = 3000;
        private SplashAD splashAD;
        private boolean loaded;
        /**
         * Epoch milliseconds from onADLoaded, compared with System.currentTimeMillis in
         * isAdLoaded.
         */
        private long expireTimestamp;
        /**
         * Starts at -1 so a dismissal that arrives before any tick counts as time over, not as a
         * skip.
         */
        private long lastTick = -1L;

        GDTUnionStaticSplashAd(Context context, BaseModel parameter, AdCallback2 listener) {
            super(context, parameter, listener);
        }

        @Override
        public AdType2 onHulkAdStyle() {
            return AdType2.TYPE_SPLASH;
        }

        @Override
        public void setContentAd(SplashAD ad) {
        }

        @Override
        public BaseSplashAd<SplashAD> onHulkAdSucceed(SplashAD ad) {
            return this;
        }

        @Override
        public void onHulkAdLoad() {
            splashAD = new SplashAD(mContext, mPlacementId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    // Example: a last tick of 2000 means time was left, so the dismissal is a
                    // skip; a last tick of 0, or -1 when no tick came, is time over.
                    if (lastTick <= 0) {
                        notifyAdTimeOver();
                    } else {
                        notifyAdSkip();
                    }
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {
                    AdError error = GDTUnionInitializer.convertError(adError);
                    fail(error, AdErrorFormatter.format(sourceTypeTag,
                            "(" + adError.getErrorCode() + "," + adError.getErrorMsg() + ")"));
                }

                @Override
                public void onADPresent() {
                    notifyAdDisplayed();
                }

                @Override
                public void onADClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // Only the latest remaining time is kept; onADDismissed reads it.
                    lastTick = millisUntilFinished;
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLoaded(long expire) {
                    loaded = true;
                    // Stored before succeed so isAdLoaded can already use the expiry when success
                    // is reported.
                    expireTimestamp = expire;
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.ecpm = splashAD.getECPM();
                    }
                    succeed(splashAD);
                }
            }, FETCH_DELAY);
            // Fetches only; nothing is drawn until show passes a container to showAd.
            splashAD.fetchAdOnly();
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public boolean isAdLoaded() {
            // Example: with an expiry one second ahead of now, the ad counts as loaded for that
            // second and not after it, even though loaded stays true.
            return loaded && splashAD != null && System.currentTimeMillis() < expireTimestamp;
        }

        @Override
        public void show(ViewGroup viewGroup) {
            // A null container or an unloaded or expired ad makes show a no-op with no callback.
            if (viewGroup == null || !isAdLoaded()) {
                return;
            }
            notifyCallShowAd();
            // Clears the container's existing children before the SDK places the ad in it.
            viewGroup.removeAllViews();
            splashAD.showAd(viewGroup);
        }

        @Override
        public boolean isAllowAddCache() {
            return true;
        }
    }
}
