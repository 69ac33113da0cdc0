/*
 * Drives one splash ad load through a subclass's ad network. load parses the placement id from
 * JSON, arms a main-thread timeout, records the request time and calls onHulkAdLoad; the subclass
 * then answers through succeed or fail. A success, failure or timeout cancels the pending timeout
 * and gives the result to the listener at most once, clearing the listener afterwards. When the
 * timeout has already fired, a later success is put into AdCacheManager if caching is allowed.
 * Load, impression, click, dismiss, exposure and show-call events are timestamped on the shared
 * BaseModel and sent through ReportHelper.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;

import org.json.JSONObject;

public abstract class BaseSplashAd<T> extends InterstitialAd2<AdEventListener, BaseModel>
        implements BiddingListener, BiddingAd {

    private static final boolean DEBUG = false;
    private static final String TAG = "";
    public Context mContext;
    public String mPlacementId;

    /**
     * Each place that notifies this listener sets the field to null afterwards, so a second result
     * cannot reach it.
     */
    public AdCallback2 mCustomEventSplashAdListener;

    public AdSlotTypes mAdSize;
    public boolean isSupportDeepLink;

    public View mSkipView;
    public boolean isInterWrapper;
    /**
     * Copied from timeoutMillis with an int cast; the timeout itself is scheduled from the long
     * value in mBaseAdParameter.
     */
    public int mTimeout;

    /**
     * Set when the timeout runnable fires and never cleared again. Later successes then go to the
     * cache, and load reports carry NETWORK_TIMEOUT.
     */
    private boolean isTimeout;
    /**
     * Bound to the main looper, so onTimeout runs on the main thread. Its only post is the timeout
     * runnable, which each removeCallbacksAndMessages(null) call cancels.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each instance keeps its own start time, which its timeout debug event measures from.
     */
    private long timeoutStartTimeMillis;
    /**
     * Set when this instance is cached, and passed to the impression, click, dismiss, exposure and
     * show-call reports so that they flag cached ads.
     */
    public boolean isFromCache;
    /**
     * Set only by destroy, and only when that call really tears the ad down; once it is set,
     * isValidAd returns false.
     */
    private boolean isDestroyed;

    /**
     * Copies the load settings out of baseAdParameter, so the parameter must be non-null;
     * mTimestamp starts at its loadTimestamp until a success restamps it.
     */
    public BaseSplashAd(Context context, BaseModel baseAdParameter, AdCallback2 splashAdListener) {
        mContext = context;
        mBaseAdParameter = baseAdParameter;
        mCustomEventSplashAdListener = splashAdListener;

        mTimestamp = baseAdParameter.loadTimestamp;
        sampleClassName = baseAdParameter.sampleClassName;
        sourceTag = baseAdParameter.sourceTag;
        sourceTypeTag = baseAdParameter.sourceTypeTag;
        SessionId = baseAdParameter.sessionId;
        isSupportDeepLink = baseAdParameter.isSupportDeepLink;
        mAdSize = baseAdParameter.adSize;
        mSkipView = baseAdParameter.skipView;
        mTimeout = (int) baseAdParameter.timeoutMillis;
        isInterWrapper = baseAdParameter.interWrapper;
    }

    @Override
    public boolean isDestroyed() {
        return this.isDestroyed;
    }

    @Override
    public boolean isValidAd() {
        // All three must hold. A loaded ad older than mExpireTime is expired, so it is invalid
        // even if it was never destroyed.
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    public abstract void onHulkAdLoad();

    public abstract boolean onHulkAdError(AdError error);

    public abstract BaseSplashAd<T> onHulkAdSucceed(T object);

    /**
     * The timeout is armed before onHulkAdLoad, so a subclass that never answers still ends in
     * onTimeout. The request time is also recorded before the network call starts.
     */
    private void loadAdStart() {
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementParam);
        // Null input, malformed JSON or a missing ad_pid key all arrive here as an empty string,
        // and the load ends before any timeout is armed.
        if (TextUtils.isEmpty(mPlacementId)) {
            AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
            fail(error, error.code);
            return;
        }
        onHulkAdReady();

        startWaitingTimeout();
        internalLoadStart();

        // For the txs source tag the subclass load runs on ThreadUtils.executor; every other tag
        // runs it synchronously on the calling thread.
        if ("txs".equals(mBaseAdParameter.sourceTypeTag)) {
            ThreadUtils.executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHulkAdLoad();
                }
            });
        } else {
            onHulkAdLoad();
        }
    }

    private void loadAdFail(AdError error) {
        internalLoadFail(error);
        // The subclass decides first: if onHulkAdError returns true, the listener is neither
        // notified nor cleared.
        if (!onHulkAdError(error) && mCustomEventSplashAdListener != null) {
            mCustomEventSplashAdListener.onAdLoadFailed(error, null);
            mCustomEventSplashAdListener = null;
        }
    }

    private void loadAdSucceed(T object) {
        internalLoadSucceed();

        // Restamps both this ad and the shared parameter with wall-clock time, so the expiry
        // window checked in isExpired starts at the successful load.
        mTimestamp = mBaseAdParameter.loadTimestamp = System.currentTimeMillis();
        BaseSplashAd<T> ad = onHulkAdSucceed(object);
        logSourceSucceedEvent(new AdError(AdErrorCode.RESULT_0K.code, AdErrorCode.RESULT_0K.message));
        setExpireTime();

        // The listener gets the ad only if the timeout has not fired and the listener is still
        // set. Otherwise the ad is cached when isAllowAddCache and cacheable both hold, or
        // dropped.
        if (!isTimeout && mCustomEventSplashAdListener != null) {
            if (mCustomEventSplashAdListener != null) {
                mCustomEventSplashAdListener.onAdLoaded(ad, false);
                mCustomEventSplashAdListener = null;
            }
        } else if (ad != null && ad.isAllowAddCache() && mBaseAdParameter.cacheable) {
            addInterstitialCache(ad);
        }
    }

    private void setExpireTime() {
        // A positive getExpiredTime from a subclass wins. The base version returns 0, so by
        // default the window comes from expireDuration.
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.expireDuration;
        }
    }

    /**
     * Stores the entry under the unit id and placement id, and sets isFromCache on this instance.
     */
    private void addInterstitialCache(BaseSplashAd<T> ad) {
        AdCacheEntry adCacheEntry = new AdCacheEntry();
        adCacheEntry.setAd(ad);
        isFromCache = true;
        AdCacheManager cacheManager = AdCacheManager.getInstance();
        cacheManager.put(getUnitId(), mPlacementId, adCacheEntry);
    }

    private void loadAdDestroy() {
        // Cancels the timeout before the subclass releases its resources, so onTimeout cannot run
        // on a destroyed ad.
        internalDestroy();
        onHulkAdDestroy();
    }

    /**
     * A repeat call clears and rearms the timeout but does not reset isTimeout from an earlier
     * one.
     */
    public void load() {
        loadAdStart();
    }

    /**
     * Called by the subclass when its network returns an ad; the object is passed to
     * onHulkAdSucceed.
     */
    public void succeed(T object) {
        loadAdSucceed(object);
    }

    public void fail(AdError error, String requestId) {
        // A failure is skipped only when it matches SERVER_ERROR in both code and message and
        // the daily SSP_SERVER_ERROR_LOG limit is reached. Every failure still reaches loadAdFail.
        if (error==null || !(AdErrorCode.SERVER_ERROR.code.equals(error.code)
                && AdErrorCode.SERVER_ERROR.message.equals(error.message))
                || !DayBoundsChecker.isLimitReached(DayBoundsChecker.LogType.SSP_SERVER_ERROR_LOG)) {
            logSourceFailEvent(error, requestId);
        }
        loadAdFail(error);
    }

    /**
     * Hook that runs after the placement id is parsed and before the timeout is armed; it does
     * nothing by default.
     */
    public void onHulkAdReady() {
    }

    @Override
    public void destroy() {
        super.destroy();
        // The teardown is skipped for an ad that timed out and was never displayed. Such an ad is
        // not marked destroyed, so isValidAd can still hold for it, for example as a cache entry.
        // The listener is dropped in every case.
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        mCustomEventSplashAdListener = null;
    }

    private void internalLoadStart() {
        logSourceRequestEvent();
    }

    private void internalLoadSucceed() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalLoadFail(AdError error) {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void internalDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs timeoutMillis after load. Because it calls loadAdFail directly instead of fail, a
     * timeout writes no fail load report of its own.
     */
    private void onTimeout() {
        isTimeout = true;
        if (DebugFlag.isEnabled()) {
            // Two durations are sent: the time since startWaitingTimeout and the time since the
            // parameter's startTime. The event goes out only when a parameter exists.
            ShowEvent dbgEvent = new ShowEvent().setName("HulkAdRequestTimeoutWatcher")
                    .setType("Splash")
                    .setFromSource(Long.toString(SystemClock.elapsedRealtime() - timeoutStartTimeMillis));
            if (mBaseAdParameter != null) {
                dbgEvent.setContainer(mBaseAdParameter.sessionId)
                        .setAnimation(mBaseAdParameter.unitId)
                        .setText(mBaseAdParameter.sourceTag)
                        .setStyle(mBaseAdParameter.sourceTypeTag)
                        .setOfferId(mBaseAdParameter.offerId)
                        .setInterval((int) mBaseAdParameter.timeoutMillis)
                        .setDuration((int) (SystemClock.elapsedRealtime() - mBaseAdParameter.startTime))
                        .build().send();
            }
        }
        loadAdFail(new AdError(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode.NETWORK_TIMEOUT.message));
    }

    private void startWaitingTimeout() {
        final long timeoutDelay = mBaseAdParameter.timeoutMillis;

        // Clears any earlier timeout so that only one is pending.
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();

        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeoutDelay);
    }

    @Override
    public boolean isBiddingSupported() {
        // Bidding is off here, so trackingLoad uses the parameter's ecpm unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public void onReceive(BiddingListener.Result result) {

    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }
    /**
     * Subclasses may override this to read another JSON shape; the base reads ad_pid.
     */
    public String onParseJsonParameter(String placementJson) {
        return parsePlacementId(placementJson);
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    private String parsePlacementId(String placementJson) {
        JSONObject json = null;
        try {
            json = new JSONObject(placementJson);
        } catch (Exception ignore) {
        }
        if (json == null) {
            return "";
        }
        // optString gives an empty string when the key is missing: {"ad_pid":"123"} yields 123,
        // and {} yields an empty string, which load treats as a failure.
        return json.optString("ad_pid");
    }

    private void logSourceRequestEvent() {
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(AdError error) {
        mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        // A load that succeeds after the timeout is still reported as NETWORK_TIMEOUT with the
        // timeout flag set; the RESULT_0K code goes in as the request id.
        trackingLoad(isTimeout? new AdError(AdErrorCode.NETWORK_TIMEOUT.code,
                        AdErrorCode.NETWORK_TIMEOUT.message): error,
                      isTimeout, AdErrorCode.RESULT_0K.code);
    }

    private void logSourceFailEvent(AdError error, String requestId) {
        mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        // Uses the same timeout substitution as the success report and passes the caller's request
        // id through.
        trackingLoad(isTimeout ? new AdError(AdErrorCode.NETWORK_TIMEOUT.code,
                AdErrorCode.NETWORK_TIMEOUT.message) : error, isTimeout,
                requestId);
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Expired when the clock reads earlier than the load stamp or the age exceeds mExpireTime.
        // With stamp 1000 and window 500, now 1400 is fresh, while 1600 and 900 are both expired.
        if (now < mTimestamp || now - mTimestamp > mExpireTime) {
            return true;
        }
        return false;
    }

    public abstract void onHulkAdDestroy();

    public abstract boolean isAllowAddCache();

    public abstract void setContentAd(T object);

    public abstract AdType2 onHulkAdStyle();

    @Override
    public long getExpiredTime() {
        return 0L;
    }

    public String getUnitId() {
        // Returns an empty string when there is no parameter. toString reads mBaseAdParameter
        // directly, so it needs a non-null parameter.
        return this.mBaseAdParameter != null ? this.mBaseAdParameter.unitId : "";
    }

    public String getOfferClass() {
        return this.mBaseAdParameter != null ? this.mBaseAdParameter.offerClass : "";
    }

    @Override
    public void recordClick() {
        this.trackingClick();
    }

    @Override
    public void recordImp() {
        this.trackingImpression();
        // Impressions are also counted through AdRequestLimiter.recordRequest.
        AdRequestLimiter.recordRequest();
    }

    @Override
    public void recordDismiss() {
        this.trackingDismiss();
    }

    @Override
    public void recordExposure() {
        this.trackingExposure();
    }

    @Override
    public void recordCallShowAd() {
        this.trackinCallShowAd();
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append(this.mBaseAdParameter.toString()).append("\n getOfferClass = ").append(this.getOfferClass()).append("\n getUnitId = ").append(this.getUnitId()).append("\n isExpired = ").append(this.isExpired()).append("\n getPlacementID = ").append(this.getPlacementId()).append("\n isDisplayed = ").append(this.isDisplayed()).append("\n isAdLoaded = ").append(this.isAdLoaded());


        return builder.toString();
    }

    /**
     * Each tracking method stamps its event time on the shared parameter with elapsedRealtime,
     * then reports that event's tracking data along with the isFromCache flag.
     */
    private void trackingImpression() {
        this.mBaseAdParameter.impressionTime = SystemClock.elapsedRealtime();
        ReportHelper.report((new AdReportBuilder(84029557)).setAndAssembleData(this, this.mBaseAdParameter, this.mBaseAdParameter.getImpressionTrackingData(), this.isFromCache));
    }

    private void trackingClick() {
        this.mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        ReportHelper.report((new AdReportBuilder(84029813)).setAndAssembleData(this, this.mBaseAdParameter, this.mBaseAdParameter.getClickTrackingData(), this.isFromCache));
    }

    private void trackingDismiss() {
        this.mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        ReportHelper.report((new AdReportBuilder(84020853)).setAndAssembleData(this, this.mBaseAdParameter, this.mBaseAdParameter.getDismissTrackingData(), this.isFromCache));
    }

    private void trackingExposure() {
        this.mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        ReportHelper.report((new AdReportBuilder(84018805)).setAndAssembleData(this, this.mBaseAdParameter, this.mBaseAdParameter.getExposureTrackingData(), this.isFromCache));
    }

    private void trackingLoad(AdError error, boolean adtimeout, String requestId) {
        double ecpm = this.mBaseAdParameter.ecpm;
        // With MODEL_BINDING and bidding support, the bid ECPM is used, and an absent bid counts
        // as 0; otherwise the parameter's ecpm is used.
        double finalEcpm = this.mBaseAdParameter.modelType == ModelType.MODEL_BINDING && this.isBiddingSupported() ? (double) ((Integer) this.getBiddingECPM().or(0)).intValue() : ecpm;
        ReportHelper.report((new LoadReportBuilder()).setAndAssembleData(this.mBaseAdParameter, this.mBaseAdParameter.getLoadTrackingData(), error.code, adtimeout, requestId, this.mBaseAdParameter.modelType, finalEcpm));

    }

    private void trackinCallShowAd() {
        this.mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        ReportHelper.report((new AdReportBuilder(84024181)).setAndAssembleData(this, this.mBaseAdParameter, this.mBaseAdParameter.getCallShowTrackingData(), this.isFromCache));
    }

    @Override
    public int getCost() {
        return this.mBaseAdParameter.cost;
    }

    public void notifyDownloadEnd(String packageName, String appName, String downloadUrl, String versionCode, String apkMD5) {
        // Source type and name come from the resolved ad data and stay null without it; when no
        // notifier is registered, AdNotifier.noOp absorbs the call.
        String sourceType = null;
        String sourceId = null;
        AdResolveData adResolveData = this.getResolveAdData();
        if (adResolveData != null) {
            sourceType = adResolveData.sourceType;
            sourceId = adResolveData.sourceName;
        }
        AdNotifier notifier = AdServiceLocator.getInstance().getNotifier().or(AdNotifier.noOp);

        // The notifier takes the md5 before the source id and version code, an order unlike this
        // method's parameters.
        notifier.onDownloadEnd(packageName, appName, downloadUrl, apkMD5, sourceId, versionCode, sourceType);
    }

    /**
     * Same lookup as notifyDownloadEnd, ending in onInstalled.
     */
    public void notifyInstalled(String packageName, String appName, String downloadUrl, String versionCode, String apkMD5) {
        String sourceType = null;
        String sourceId = null;
        AdResolveData adResolveData = this.getResolveAdData();
        if (adResolveData != null) {
            sourceType = adResolveData.sourceType;
            sourceId = adResolveData.sourceName;
        }
        AdNotifier notifier = AdServiceLocator.getInstance().getNotifier().or(AdNotifier.noOp);

        notifier.onInstalled(packageName, appName, downloadUrl, apkMD5, sourceId, versionCode, sourceType);
    }
}
