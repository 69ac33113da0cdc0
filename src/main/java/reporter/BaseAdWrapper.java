/*
 * Drives one ad source's load. load() parses the placement id from the parameter's JSON, arms a
 * main-looper timeout and calls the subclass's onHulkAdLoad. The subclass answers through
 * succeed() or fail(); both cancel the timeout, log a load report and pass the outcome to the
 * listener, which is then nulled so it hears at most one load result. If the timeout fires first,
 * the listener gets NETWORK_TIMEOUT, and a later success goes to AdCacheManager when the parameter
 * is cacheable. The record methods stamp times on the shared RewardRequestParameter and send
 * tracking reports.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * 广告源的基础封装：负责加载、超时、缓存以及打点上报
 */

public abstract class BaseAdWrapper<T> extends InterstitialAd2<AdCallbackTarget2, RewardRequestParameter> implements BiddingListener, BiddingAd {
    /**
     * Set when this wrapper puts a loaded ad into AdCacheManager; every tracking report built from
     * this wrapper carries it.
     */
    public boolean isFromCache;
    /**
     * Only onTimeout sets this and nothing in this class clears it. Once it is true, a success
     * goes to the cache, load reports are flagged as timed out, fail logs use NETWORK_TIMEOUT, and
     * destroy() leaves an undisplayed ad alive.
     */
    private boolean isTimeout;
    /**
     * Each wrapper keeps its own start time, which its debug timeout event measures from.
     */
    private long timeoutStartTimeMillis;
    /**
     * Only the timeout runnable is posted here, so removeCallbacksAndMessages(null) cancels
     * exactly that pending timeout.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by destroy(), and only when that call actually releases the ad; from then on
     * isValidAd() rejects the ad.
     */
    private boolean isDestroyed;
    private static final boolean DEBUG = false;
    private static final String TAG = "";
    public boolean isSupportDeepLink;
    public Context mContext;
    public AdCallback2 mEventInterstitialListener;
    public AdSlotTypes mAdSize;
    public String mPlacementId;

    /**
     * Copies the tags, session id, deep-link flag and slot size out of the parameter; mPlacementId
     * stays null until load() parses it.
     */
    public BaseAdWrapper(Context context, RewardRequestParameter adParameter,
                         AdCallback2 mEventInterstitialListener) {
        this.mContext = context;
        this.mBaseAdParameter = adParameter;
        this.mEventInterstitialListener = mEventInterstitialListener;
        this.sampleClassName = adParameter.sampleClassName;
        this.sourceTag = mBaseAdParameter.sourceTag;
        this.sourceTypeTag = mBaseAdParameter.sourceTypeTag;
        this.SessionId = adParameter.sessionId;
        this.isSupportDeepLink = mBaseAdParameter.isSupportDeepLink;
        this.mAdSize = adParameter.adSize;
    }

    @Override
    public boolean isDestroyed() {
        return this.isDestroyed;
    }

    /** Whether the ad is a video: by default, whether its source tells of the video's end. */
    public boolean isVideoType() {
        return isVideoCompletionCallbackSupported();
    }

    /** Whether the source reports when the video played to its end (doOnVideoCompletion). */
    public boolean isVideoCompletionCallbackSupported() {
        return false;
    }

    @Override
    public int getCost() {
        return mBaseAdParameter.cost;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isDestroyed && !isExpired();
    }

    private void loadAdStart() {
        // 加载广告
        mPlacementId = onParseJsonParameter(mBaseAdParameter.placementParam);
        if (TextUtils.isEmpty(mPlacementId)) {
            AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
            fail(error, error.code);
        } else {
            // The timeout is armed before the subclass starts loading, so a source that never
            // calls back still ends in a NETWORK_TIMEOUT failure after timeoutMillis.
            onHulkAdReady();
            startWaitingTimeout();
            internalLoadStart();
            // 以下来源在工作线程中加载
            String sourceTypeTag = mBaseAdParameter.sourceTypeTag;
            // For these five source tags onHulkAdLoad runs on ThreadUtils.executor; every other
            // source loads on the thread that called load().
            if ("tx1".equals(sourceTypeTag)
                    || "txfv".equals(sourceTypeTag)
                    || "pl1".equals(sourceTypeTag)
                    || "plie".equals(sourceTypeTag)
                    || "plfv".equals(sourceTypeTag)) {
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
    }

    /**
     * Cancels the timeout, then lets the subclass claim the error. Only when onHulkAdError returns
     * false is the listener told, and nulling it afterwards keeps a second outcome from reaching
     * it.
     */
    private void loadAdFail(AdError error) {
        internalLoadFail(error);
        if (!onHulkAdError(error)) {
            if (mEventInterstitialListener != null) {
                mEventInterstitialListener.onAdLoadFailed(error, null);
                mEventInterstitialListener = null;
            }
        }
    }

    /**
     * Cancels the timeout first so it cannot fire after a success; the wall-clock load time
     * stamped here is what isExpired() measures from.
     */
    private void loadAdSucceed(T adapter) {
        internalLoadSucceed();
        mBaseAdParameter.loadTimestamp = System.currentTimeMillis();
        mTimestamp = mBaseAdParameter.loadTimestamp;
        // The wrapper returned by the subclass is the one that gets cached or delivered, and it
        // need not be this object.
        BaseAdWrapper<T> ad = onHulkAdSucceed(adapter);
        logSourceSucceedEvent(new AdError(AdErrorCode.RESULT_0K.code, AdErrorCode.RESULT_0K.message));
        // 设置广告的过期时间
        setExpireTime();
        // After a timeout, or once the listener has been used or cleared, the ad is kept only if
        // the parameter marks it cacheable; otherwise the listener receives it once.
        if (isTimeout || null == mEventInterstitialListener) {
            if (mBaseAdParameter.cacheable) {
                addInterstitialCache(ad);
            }

        } else {
            if (mEventInterstitialListener != null) {
                mEventInterstitialListener.onAdLoaded(ad, false);
                mEventInterstitialListener = null;
            }
        }
    }

    /**
     * A positive getExpiredTime() from a subclass wins, and the default 0 falls back to the
     * parameter's expireDuration. Example: getExpiredTime() 0 and expireDuration 1800000 give
     * mExpireTime 1800000.
     */
    private void setExpireTime() {
        if (getExpiredTime() > 0) {
            mExpireTime = getExpiredTime();
        } else {
            mExpireTime = mBaseAdParameter.expireDuration;
        }
    }

    /**
     * The entry is keyed by the delivered ad's unit id and this wrapper's placement id;
     * isFromCache is set on this wrapper.
     */
    private void addInterstitialCache(BaseAdWrapper<T> ad) {
        AdCacheEntry cacheItem = new AdCacheEntry();
        isFromCache = true;
        cacheItem.setAd(ad);
        AdCacheManager.getInstance().put(ad.getUnitId(), mPlacementId, cacheItem);
    }

    /**
     * Cancels any pending timeout before the subclass frees its resources.
     */
    private void loadAdDestroy() {
        internalDestroy();
        onHulkAdDestroy();
    }

    public void load() {
        loadAdStart();
    }

    public void succeed(T managed) {
        loadAdSucceed(managed);
    }

    /**
     * The fail event is not logged only when both the code and the message equal SERVER_ERROR and
     * DayBoundsChecker reports the daily limit for that log type as reached. The listener is
     * notified in every case.
     */
    public void fail(AdError adError, String errorTag) {
        if (!(adError != null && AdErrorCode.SERVER_ERROR.code.equals(adError.code)
                && AdErrorCode.SERVER_ERROR.message.equals(adError.message) && DayBoundsChecker.isLimitReached
                (DayBoundsChecker.LogType.SSP_SERVER_ERROR_LOG))) {
            logSourceFailEvent(adError, errorTag);
        }
        loadAdFail(adError);
    }

    @Override
    public void destroy() {
        // 已超时且未展示的广告此时不销毁
        if (!isTimeout || isDisplayed()) {
            isDestroyed = true;
            loadAdDestroy();
        }
        // The listener is dropped in every case, even when the ad itself is kept.
        mEventInterstitialListener = null;
    }

    /**
     * ************** start: internal call *****************
     */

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
     * Goes straight to loadAdFail, so no fail report is logged here; the source's later response
     * logs the load with the timeout flag set. The debug event is sent only when DebugFlag is on,
     * and carries the time since the timeout was armed and since the parameter's startTime.
     */
    private void onTimeout() {
        isTimeout = true;
        if (DebugFlag.isEnabled()) {
            ShowEvent showEvent = new ShowEvent().setName("HulkAdRequestTimeoutWatcher")
                    .setType("Interstitial").setFromSource(Long.toString(SystemClock.elapsedRealtime() -
                            timeoutStartTimeMillis));
            AdRequestParams mParameter = mBaseAdParameter;
            if (mParameter != null) {
                showEvent.setContainer(mParameter.sessionId).setAnimation(mParameter.unitId)
                        .setText(mParameter.sourceTag).setStyle(mParameter.sourceTypeTag)
                        .setTag(mParameter.tag).setInterval(Integer.valueOf((int) mParameter
                                .timeoutMillis))
                        .setDuration(Integer.valueOf((int) (SystemClock.elapsedRealtime() -
                                mParameter.startTime))).build().send();
            }
        }
        loadAdFail(new AdError(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode.NETWORK_TIMEOUT.message));
    }

    /**
     * Clears any earlier timeout before arming a new one, so calling load() again restarts the
     * wait. The start time uses elapsedRealtime, which wall-clock changes do not move.
     */
    private void startWaitingTimeout() {
        long timeoutInterval = mBaseAdParameter.timeoutMillis;
        mMainHandler.removeCallbacksAndMessages(null);
        timeoutStartTimeMillis = SystemClock.elapsedRealtime();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeoutInterval);
    }

    /**
     * ************** end: internal call *****************
     */

    /**
     * 解析广告位参数，子类可覆盖
     */
    public String onParseJsonParameter(String json) {
        return parsePlacementId(json);
    }
    /**
     * 从json中读取ad_pid，解析失败时返回空串
     */
    private String parsePlacementId(String json) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(json);
        } catch (Exception exception) {
            // Will return empty String
        }

        if (null == jsonObject) {
            return "";
        }

        // optString returns an empty string when ad_pid is absent, so a parse failure and a
        // missing key both end as an empty placement id.
        return jsonObject.optString("ad_pid");
    }

    private void logSourceRequestEvent() {
        // 记录请求时间
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
    }

    private void logSourceSucceedEvent(AdError error) {
        mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        // A success is reported with RESULT_0K as its tag and carries the timeout flag.
        trackingLoad(error, isTimeout, AdErrorCode.RESULT_0K.code);
    }

    private void logSourceFailEvent(AdError error, String errorTag) {
        mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        // Once timed out, whatever error the source gives is logged as NETWORK_TIMEOUT.
        error = isTimeout ? new AdError(AdErrorCode.NETWORK_TIMEOUT.code, AdErrorCode
                .NETWORK_TIMEOUT.message) : error;
        trackingLoad(error, isTimeout, errorTag);
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        // A clock earlier than the load time also counts as expired. Example: with mTimestamp 1000
        // and mExpireTime 500, now 1600 (age 600) and now 900 (before the load) are expired, and
        // now 1400 is valid.
        return nowTime < mTimestamp || nowTime - mTimestamp > mExpireTime;
    }

    public String getUnitId() {
        // Returns an empty string instead of null when there is no parameter.
        String unitId = "";
        if (mBaseAdParameter != null) {
            unitId = mBaseAdParameter.unitId;
        }
        return unitId;
    }

    public String getOfferClass() {
        String offerClass = "";
        if (mBaseAdParameter != null) {
            offerClass = mBaseAdParameter.offerClass;
        }

        return offerClass;
    }

    /**
     * 聚合上报
     */
    @Override
    public void recordClick() {
        trackingClick();
    }

    /**
     * 聚合上报
     */
    @Override
    public void recordImp() {
        trackingImpression();
        // Besides the impression report, each impression is also counted by AdRequestLimiter.
        AdRequestLimiter.recordRequest();
    }

    /**
     * 聚合上报
     */
    @Override
    public void recordDismiss() {
        trackingDismiss();
    }

    /**
     * 聚合上报
     */
    @Override
    public void recordExposure() {
        trackingExposure();
    }

    /**
     * 聚合上报
     */
    @Override
    public void recordCallShowAd() {
        trackinCallShowAd();
    }

    @Override
    public String toString() {
        return mBaseAdParameter.toString() + "\n getOfferClass = "
                + getOfferClass() + "\n getUnitId = "
                + getUnitId() + "\n isExpired = "
                + isExpired() + "\n getPlacementID = "
                + getPlacementId() + "\n isDisplayed = "
                + isDisplayed() + "\n isAdLoaded = " + isAdLoaded();
    }

    /**
     * Each tracking method below stamps an elapsedRealtime time on the shared parameter, then
     * sends an AdReportBuilder report with its own event id, the matching tracking data and
     * isFromCache.
     */
    private void trackingImpression() {
        mBaseAdParameter.impressionTime = SystemClock.elapsedRealtime();
        ReportHelper.report(
                new AdReportBuilder(84029557)
                        .setAndAssembleData(this,
                                mBaseAdParameter,
                                mBaseAdParameter.getImpressionTrackingData(),
                                isFromCache));
    }

    private void trackingClick() {
        mBaseAdParameter.clickTime = SystemClock.elapsedRealtime();
        ReportHelper.report(
                new AdReportBuilder(84029813)
                        .setAndAssembleData(this,
                                mBaseAdParameter,
                                mBaseAdParameter.getClickTrackingData(),
                                isFromCache));
    }

    private void trackingDismiss() {
        mBaseAdParameter.dismissTime = SystemClock.elapsedRealtime();
        ReportHelper.report(
                new AdReportBuilder(84020853)
                        .setAndAssembleData(this,
                                mBaseAdParameter,
                                mBaseAdParameter.getDismissTrackingData(),
                                isFromCache));
    }

    private void trackingExposure() {
        mBaseAdParameter.exposureTime = SystemClock.elapsedRealtime();
        ReportHelper.report(
                new AdReportBuilder(84018805)
                        .setAndAssembleData(this,
                                mBaseAdParameter,
                                mBaseAdParameter.getExposureTrackingData(),
                                isFromCache));
    }

    private void trackingLoad(AdError error, boolean isTimeout, String errorTag) {
        // ECPM comes from the parameter unless the model type is MODEL_BINDING and the subclass
        // supports bidding. In that case the bidding ECPM is used, or 0 when it is absent.
        double ecpm = mBaseAdParameter.ecpm;
        if (mBaseAdParameter.modelType == ModelType.MODEL_BINDING && isBiddingSupported()) {
            ecpm = getBiddingECPM().or(0);
        }

        ReportHelper.report(
                new LoadReportBuilder()
                        .setAndAssembleData(mBaseAdParameter,
                                mBaseAdParameter.getLoadTrackingData(),
                                error.code, isTimeout, errorTag,
                                mBaseAdParameter.modelType,
                                ecpm));
    }

    private void trackinCallShowAd() {
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        ReportHelper.report(
                new AdReportBuilder(84024181)
                        .setAndAssembleData(this,
                                mBaseAdParameter,
                                mBaseAdParameter.getCallShowTrackingData(),
                                isFromCache));
    }

    public void notifyDownloadStart(String downloadUrl) {
    }

    public void notifyDownloadEnd(String downloadUrl, String appPackage, String appName,
                                  String appVersion, String fileMd5) {
        String adType = null;
        String placementId = null;
        // Without resolve data, adType and placementId stay null. Without a registered downloader,
        // AdNotifier.noOp receives the event.
        AdResolveData adResolveData = getResolveAdData();
        if (adResolveData != null) {
            adType = adResolveData.type;
            placementId = adResolveData.placementId;
        }
        AdNotifier tracker = AdServiceLocator.getInstance().getNotifier()
                .or(AdNotifier.noOp);
        // The notifier takes fileMd5 before placementId and appVersion, an order that differs from
        // this method's parameters.
        tracker.onDownloadEnd(downloadUrl, appPackage, appName, fileMd5, placementId, appVersion,
                adType);
    }

    public void notifyInstalled(String downloadUrl, String appPackage, String appName, String
            appVersion, String fileMd5) {
        String adType = null;
        String placementId = null;
        // Resolves type and placement id the same way notifyDownloadEnd does.
        AdResolveData adResolveData = getResolveAdData();
        if (adResolveData != null) {
            adType = adResolveData.type;
            placementId = adResolveData.placementId;
        }
        AdNotifier tracker = AdServiceLocator.getInstance().getNotifier()
                .or(AdNotifier.noOp);
        tracker.onInstalled(downloadUrl, appPackage, appName, fileMd5, placementId, appVersion,
                adType);
    }

    abstract public AdType2 onHulkAdStyle();

    abstract public void onHulkAdLoad();

    /**
     * Called after the placement id parses and before the timeout is armed and loading starts.
     */
    public void onHulkAdReady() {
        // to be overridden if needed;
    }

    /**
     * 广告加载成功的回调
     */
    public abstract BaseAdWrapper<T> onHulkAdSucceed(T managed);

    /**
     * 设置广告内容
     */
    public abstract void setContentAd(T contentAd);

    /**
     * 释放广告相关的资源
     */
    public abstract void onHulkAdDestroy();

    /**
     * 加载出错的回调，返回true表示已自行处理，不再通知监听器
     */
    public abstract boolean onHulkAdError(AdError errorCode);

    @Override
    public long getExpiredTime() {
        // 0 means the source has no lifetime of its own, so setExpireTime() uses the parameter's
        // expireDuration.
        return 0;
    }

    @Override
    public boolean isBiddingSupported() {
        // While this is false, load reports use the parameter's ecpm even in bidding mode.
        return false;
    }

    @Override
    public Optional<Integer> getBiddingECPM() {
        return Optional.absent();
    }

    @Override
    public void onReceive(BiddingListener.Result result) {

    }

    /**
     * 在主线程通知监听器视频播放完成
     */
    public final void doOnVideoCompletion() {
        // The outer event listener and the inner one are each refreshed if they implement
        // Refreshable; other listeners are left alone.
        ThreadExecutor.getInstance().runOnMainThread(() -> {
            Object eventListener = getEventListener();
            if (eventListener instanceof Refreshable) {
                ((Refreshable) eventListener).refresh();
            }
            AdCallbackTarget2 mInnerEventListener = this.mInnerEventListener;
            if (mInnerEventListener instanceof Refreshable) {
                ((Refreshable) mInnerEventListener).refresh();
            }
        });
    }
}
