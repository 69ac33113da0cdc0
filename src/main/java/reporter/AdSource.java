/*
 * The base of one loaded native ad from an SDK, tying the SDK object to its loader's request
 * parameters. Subclasses render the ad and free it. The notify methods turn the ad's lifecycle
 * into timed reports on the shared parameters and into calls on the single event listener. Expiry
 * combines the base rule with the ad's age since construction, and the bidding defaults report no
 * bid.
 */
package reporter;

import android.content.Context;
import android.view.View;

import com.google.common.base.Optional;

import java.util.List;

/**
 * One loaded native ad of a source: its creative fields (set through the Builder), rendering into
 * an AdContainer (onPrepare) and the show/click/dismiss events.
 */
public abstract class AdSource<T> extends BaseAd<NativeRequestParameter> implements BiddingListener, BiddingAd {
    public Context mContext;
    public AdLoaderBase<T> mLoader;
    public T mSdkAd;
    public String mPlacementId;

    public boolean isBanner;
    public boolean isNative = true;
    public AdType adType = AdType.AD_TYPE_IMAGE;
    public String callToAction;
    public String iconUrl;
    public String mainImageUrl;
    public String title;
    public String text;
    public boolean preload;
    public boolean cacheable;
    public boolean muted;
    public boolean showLogo;
    public boolean selfRender;
    public boolean skipCheck;
    public boolean notifyLoaded;

    private AdCallbackTarget2 listener;
    private boolean impressed;
    private boolean clicked;
    private boolean callShown;
    private boolean destroyed;
    private AdAction adAction = AdAction.TYPE_BROWSER;

    /**
     * Takes the request parameters, placement id and tags from the loader. With a null loader they
     * stay null, so getExpiredTime is 0 and no event is reported. The wall-clock timestamp is
     * where the expiry age starts.
     */
    public AdSource(Context context, AdLoaderBase<T> loader, T sdkAd) {
        this.mContext = context;
        this.mLoader = loader;
        this.mSdkAd = sdkAd;
        if (loader != null) {
            this.mBaseAdParameter = loader.mBaseAdParameter;
            this.mPlacementId = loader.placementId;
            this.sourceTag = loader.mBaseAdParameter == null ? null : loader.mBaseAdParameter.sourceTag;
            this.sourceTypeTag = loader.sourceTypeTag;
        }
        this.mTimestamp = System.currentTimeMillis();
    }

    public abstract void onPrepare(AdContainer container, List<View> clickableViews);

    public abstract void onDestroy();

    public abstract void setContentNative(T sdkAd);

    public void showDislikeDialog() {
    }

    public void setEventListener(AdCallbackTarget2 listener) {
        this.listener = listener;
    }

    public void prepare(AdContainer container, List<View> clickableViews) {
        onPrepare(container, clickableViews);
    }

    /**
     * destroyed is set before onDestroy, so isLoaded already reads false during teardown. Dropping
     * the listener keeps later events from reaching it.
     */
    public void destroy() {
        destroyed = true;
        onDestroy();
        listener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Whether the ad is loaded and still usable. */
    public boolean isLoaded() {
        return mSdkAd != null && !destroyed;
    }

    public boolean isNative() {
        return isNative;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public boolean isValidAd() {
        return !isExpired();
    }

    /**
     * With an expireDuration of 1,800,000 ms, an ad built 31 minutes ago is expired. So is one
     * whose age is negative because the wall clock moved back. An expireDuration of 0 leaves only
     * the base rule.
     */
    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long age = System.currentTimeMillis() - mTimestamp;
        return getExpiredTime() > 0 && (age < 0 || age > getExpiredTime());
    }

    @Override
    public long getExpiredTime() {
        return mBaseAdParameter == null ? 0 : mBaseAdParameter.expireDuration;
    }

    /**
     * Only the first call stamps callShowTime, so the call-show duration runs from the answer to
     * the first show request.
     */
    public void notifyCallShowAd() {
        if (!callShown) {
            callShown = true;
            if (mBaseAdParameter != null) {
                mBaseAdParameter.callShowTime = android.os.SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * The impressed flag makes this run once per ad. The impression time is stamped before the
     * report, so the reported answer-to-impression duration is current. The request limiter counts
     * the show even without parameters, and onShow fires once.
     */
    public void notifyAdImpressed() {
        if (impressed) {
            return;
        }
        impressed = true;
        if (mBaseAdParameter != null) {
            mBaseAdParameter.impressionTime = android.os.SystemClock.elapsedRealtime();
            ReportHelper.report(new AdReportBuilder(84029557).setAndAssembleData(this, mBaseAdParameter,
                    mBaseAdParameter.getImpressionTrackingData(), false));
            AdEventReporter.reportShow(mBaseAdParameter);
        }
        AdRequestLimiter.recordRequest();
        if (listener != null) {
            listener.onShow();
        }
    }

    /** Impression that failed to render: reported with the SDK's code and message, not shown. */
    public void notifyAdImpressed(int code, String message) {
        // This neither sets impressed nor stamps impressionTime, so a later successful impression
        // still reports. This report's duration is 0 unless an impression came first.
        if (mBaseAdParameter != null) {
            ReportHelper.report(new AdReportBuilder(84029557).setAndAssembleData(this, mBaseAdParameter,
                    mBaseAdParameter.getImpressionTrackingData(), false).setImpressStatus(code, message));
        }
    }

    /**
     * Only the first click is timed and reported, but every click sets clicked and reaches
     * onClick. The click duration counts from the impression and is 0 when no impression was
     * stamped.
     */
    public void notifyAdClicked() {
        if (mBaseAdParameter != null && !clicked) {
            mBaseAdParameter.clickTime = android.os.SystemClock.elapsedRealtime();
            ReportHelper.report(new AdReportBuilder(84029813).setAndAssembleData(this, mBaseAdParameter,
                    mBaseAdParameter.getClickTrackingData(), false));
            AdEventReporter.reportClick(mBaseAdParameter);
        }
        clicked = true;
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Nothing guards this: every call stamps dismissTime, reports and calls onDismiss, so the
     * dislike paths that end here count as dismissals too.
     */
    public void notifyAdDismissed() {
        if (mBaseAdParameter != null) {
            mBaseAdParameter.dismissTime = android.os.SystemClock.elapsedRealtime();
            ReportHelper.report(new AdReportBuilder(84020853).setAndAssembleData(this, mBaseAdParameter,
                    mBaseAdParameter.getDismissTrackingData(), false));
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** The user chose "not interested": the ad goes away like a dismissal. */
    public void dislikeSelected() {
        notifyAdDismissed();
    }

    /** The user chose reason value (at position) in the dislike dialog. */
    public void dislikeSelected(int position, String value) {
        // position and value do not change the outcome; the choice is handled as a plain
        // dismissal.
        dislikeSelected();
    }

    /** What a click on the ad does: download an app or open a page. */
    public void setAdAction(AdAction action) {
        this.adAction = action;
    }

    public AdAction getAdAction() {
        return adAction;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Defaults for sources that do not bid: no bidding support, no eCPM, and bidding results are
     * ignored.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public void onReceive(BiddingListener.Result result) {
    }

    /** Fills the creative fields of an ad. */
    public static class Builder {
        private final AdSource<?> ad;

        /**
         * The setters write straight into the given ad, and build returns that same instance, so
         * the builder fills an existing ad rather than making a new one.
         */
        public Builder(AdSource<?> ad, AdRequestParams params) {
            this.ad = ad;
        }

        public Builder setBanner(boolean v) { ad.isBanner = v; return this; }

        public Builder setNative(boolean v) { ad.isNative = v; return this; }

        public Builder setAdType(AdType v) { ad.adType = v; return this; }

        public Builder setCallToAction(String v) { ad.callToAction = v; return this; }

        public Builder setIconUrl(String v) { ad.iconUrl = v; return this; }

        public Builder setMainImageUrl(String v) { ad.mainImageUrl = v; return this; }

        public Builder setTitle(String v) { ad.title = v; return this; }

        public Builder setText(String v) { ad.text = v; return this; }

        public Builder setPreload(boolean v) { ad.preload = v; return this; }

        public Builder setCacheable(boolean v) { ad.cacheable = v; return this; }

        public Builder setMuted(boolean v) { ad.muted = v; return this; }

        public Builder setShowLogo(boolean v) { ad.showLogo = v; return this; }

        public Builder setSelfRender(boolean v) { ad.selfRender = v; return this; }

        public Builder setSkipCheck(boolean v) { ad.skipCheck = v; return this; }

        public Builder setNotifyLoaded(boolean v) { ad.notifyLoaded = v; return this; }

        public AdSource<?> build() {
            return ad;
        }
    }
}
