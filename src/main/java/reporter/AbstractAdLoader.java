/*
 * Base for ad loaders of one ad type. The constructor fills one shared AdRequestParams from the
 * options, lets the subclass adjust it and then build the adapter. loadAd runs the precondition
 * checks and asks StrategyLoader for a strategy. A strategy that passes StrategyVerifier goes to
 * the adapter, and the subclass turns the adapter's raw response into an ad. Errors and results
 * reach the listener on the main thread and are reported through ReportHelper with the time since
 * the load began, while isLoading carries a forceLoad request into the next adapter load.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * AdOption is the options type the subclass reads, and WrapperAd is the ad type that createAd
 * returns and the listener receives in onLoadSuccess.
 */
public abstract class AbstractAdLoader<AdOption extends SdkOptions, WrapperAd extends BaseAdController> {

    protected Context context;
    protected AdOption adOption;
    protected ListenerBase listener;
    private final AdPositionId adPositionId;
    private final StrategyLoader strategyLoader;
    private final BaseNativeAdapter adapterLoader;
    /**
     * Request data shared by every load of this loader; each strategy writes its source and ids
     * into it, so later reports carry the latest strategy's values.
     */
    private final AdRequestParams reportData;
    /**
     * Set by forceLoad and read once by the next posted adapter load, which passes it on as the
     * force flag and clears it in the same step.
     */
    private boolean isLoading = false;
    private static final Handler MAIN_LOOPER_HANDLER = new Handler(Looper.getMainLooper());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbstractAdLoader(Context context, String adPositionId, AdOption adOption) {
        // Only the application context is stored, while the StrategyLoader below still receives
        // the context exactly as passed.
        this.context = context.getApplicationContext();
        this.adPositionId = new AdPositionId(adPositionId);
        // Field initializers run before the constructor body, so the false at the isBidding
        // declaration is overwritten here by the debug flag.
        this.isBidding = adOption.isDebug();
        this.adOption = adOption;
        this.strategyLoader = new StrategyLoader(context);

        this.reportData = new AdRequestParams();
        // unitId is the resolved id or null; checkLoadPreconditions refuses to load when it is
        // empty.
        this.reportData.unitId = this.adPositionId.resolvedId().orNull();
        this.reportData.positionId = this.adPositionId;
        this.reportData.loggingEnabled = adOption.isLoggingEnabled();
        this.reportData.appKey = adOption.getAppKey();
        this.reportData.maxAgeMillis = adOption.getMaxAgeMillis();
        this.reportData.intervalMillis = adOption.getIntervalMillis();
        this.reportData.antiFraudEnabled = adOption.isAntiFraud();
        this.reportData.timeoutSeconds = adOption.getTimeoutSeconds();
        this.reportData.retryCount = adOption.getRetryCount();

        this.reportData.adKind = getAdType();
        this.reportData.endpoint = adOption.getEndpoint();
        // configure runs after the common fields are set, so it sees them, and before
        // createAdapter, which receives the finished params.
        configure(this.reportData, adOption);

        this.adapterLoader = createAdapter(context, adOption, reportData);
    }

    public void setListener(ListenerBase listener) {
        this.listener = listener;
    }

    public void loadAd() {

        CpmRankManager.getInstance().refresh();
        // Start time for every elapsed value reported for this load, taken from the monotonic
        // elapsedRealtime clock.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (checkLoadPreconditions(currentTimeMillis)) {
            updateAdStrategy(currentTimeMillis);
        } else {
            // A failed check leaves no adapter load to consume isLoading, so it is cleared here;
            // otherwise a forceLoad flag would carry into a later normal load.
            isLoading = false;
        }
    }

    public void forceLoad() {
        // isLoading is cleared when the next adapter load takes it, or when the load fails before
        // reaching the adapter.
        isLoading = true;
        loadAd();
    }

    private void updateAdStrategy(final long currentTimeMillis) {
        // The chain is keyed by the required position id and the bidding flag, and labelled with
        // the device id before it is stored and sent.
        StringChain chain = new StringChain(adPositionId.requirePositionId(), isBidding);
        chain.setLabel(deviceId());
        AdConfigStore.save(reportData.unitId, chain.getLabel(), "AbstractAdLoaderMgr#updateAdStrategy");
        strategyLoader.setListener(new StrategyLoader.Listener() {
            @Override
            public void onFailure(AdError adError) {
                // Clears the force flag, raises the error with forceRaise true and reports it;
                // onStrategy also ends here when filtering leaves nothing to load.
                isLoading = false;
                notifyError(adError, true, null);
                reportLoadResult(adError, currentTimeMillis);
            }

            @Override
            public void onStrategy(AdStrategy adStrategy) {
                // Later steps work on the copy: its source and strategy ids go into reportData and
                // its expire time is set from the load start time.
                AdStrategy copy = adStrategy.copy();

                reportData.from = copy.getFrom();
                reportData.setStrategyId(copy.getStrategyId().orNull());
                reportData.setStrategyVersionCode(copy.getStrategyVersionCode().orNull());

                copy.setExpireTime(currentTimeMillis);

                // verify calls one of the two reporters for each config or source it skips, and a
                // true result means something is left to load.
                if (StrategyVerifier.verify(copy,
                        config -> reportSkipByConfig(copy, currentTimeMillis, config),
                        sourceInfo -> reportSkipBySource(copy, currentTimeMillis, sourceInfo))
                ) {
                    loadFromAdapter(copy);
                    return;
                }

                onFailure(new AdError(AdErrorCode.STRATEGY_EMPTY_DUE_TO_FILTER_RULES.code,
                        AdErrorCode.STRATEGY_EMPTY_DUE_TO_FILTER_RULES.message));
            }

            private void reportSkipByConfig(AdStrategy strategy,
                                            final long currentTimeMillis,
                                            AdConfig skippedConfig) {
                // Skip reports stop once the daily NO_SIM log limit is reached, while the
                // filtering itself still happens.
                if (DayBoundsChecker.isLimitReached(DayBoundsChecker.LogType.NO_SIM_ALEX_LOG)) {
                    return;
                }

                // A fresh params object carries the skipped config's ids, timeout and type, so the
                // shared reportData is left untouched; only its endpoint is copied.
                AdRequestParams params = new AdRequestParams();
                params.requestId = strategy.getRequestId();
                params.unitId = strategy.getAdPositionId();
                params.adPid = skippedConfig.getAdPid();
                params.slotOrSource = skippedConfig.getAdSlotId();
                params.loadTimeout = skippedConfig.getLoadTimeout();
                params.adKind = skippedConfig.getAdType();
                params.endpoint = reportData.endpoint;
                long elapsed = SystemClock.elapsedRealtime() - currentTimeMillis;
                String code = AdErrorCode.SKIPPED_CAUSE_NO_SIM.code;
                ReportHelper.report(new NoSimReport().setAndAssembleData(params,
                        elapsed, code, false, null, ModelType.MODEL_WATERFULL, 0.00d));
            }

            private void reportSkipBySource(AdStrategy strategy,
                                            final long currentTimeMillis,
                                            AdSourceInfo2 skippedSetting) {
                if (DayBoundsChecker.isLimitReached(DayBoundsChecker.LogType.NO_SIM_ALEX_LOG)) {
                    return;
                }
                AdRequestParams params = new AdRequestParams();
                params.requestId = strategy.getRequestId();
                params.unitId = strategy.getAdPositionId();
                params.adPid = skippedSetting.getAdPid();
                params.slotOrSource = skippedSetting.getSourceType();
                // Sources send a fixed load timeout of 1, and the report is marked MODEL_BINDING
                // where config skips use MODEL_WATERFULL.
                params.loadTimeout = 1;
                params.adKind = skippedSetting.getHulkAdType();
                params.endpoint = reportData.endpoint;
                long elapsed = SystemClock.elapsedRealtime() - currentTimeMillis;
                String code = AdErrorCode.SKIPPED_CAUSE_NO_SIM.code;
                ReportHelper.report(new NoSimReport().setAndAssembleData(params,
                        elapsed, code, false, null, ModelType.MODEL_BINDING, 0.00d));
            }
        });
        // The load is started only after the listener above is set.
        strategyLoader.load(chain, getAdType());
    }

    private void reportLoadResult(AdError adError, final long currentTimeMillis) {
        long elapsed = SystemClock.elapsedRealtime() - currentTimeMillis;
        // Example: a load that fails a precondition 5 ms after loadAd began is reported with
        // elapsed 5, the error code and the resolved id.
        ReportHelper.report(new LoadReport().setAndAssembleData("", reportData.endpoint,
                adPositionId.resolvedId().orNull(),
                elapsed, adError.code, false, null,
                null, null, null, null, null, null)
        );

        // When the id was mapped from another, a second report carries the original id with
        // AD_POS_ID_MAPPED and the mapping parameters, so both ids appear.
        if (adPositionId.getSource() == AdPositionId.Source.MAPPING) {
            ReportHelper.report(new LoadReport()
                    .setAndAssembleData("", reportData.endpoint,
                            adPositionId.getOriginalId().orNull(), elapsed, AdErrorCode.AD_POS_ID_MAPPED.code,
                            false, null,
                            null, null, null,
                            null, null, null)
                    .appendMappingParameters(adPositionId)
            );
        }
    }

    private void loadFromAdapter(final AdStrategy strategy) {
        // The strategy load is posted to the main thread, where isLoading is read and cleared in
        // one step; when this method runs on the main thread, the callback below is registered
        // before the posted load runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean force = isLoading;
                isLoading = false;
                AbstractAdLoader.this.adapterLoader.load(strategy, force);
            }
        });
        adapterLoader.load(new ResultCallback() {

            @Override
            public void onResult(final RawResponse rawResponse, final boolean fromCache) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null ad from the subclass counts as no fill and goes through onError
                        // with forceRaise true.
                        BaseAdController adController = createAd(rawResponse);
                        if (adController != null) {
                            notifyLoaded((WrapperAd) adController, fromCache);
                        } else {
                            AdError adError = new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message);
                            onError(adError, null, true);
                        }
                    }
                });
            }

            @Override
            public void onError(AdError adError, AdConfig adConfig, boolean z) {
                // The adapter's flag decides whether the type-specific onLoadError also fires.
                notifyError(adError, z, adConfig);
            }

            @Override
            public void onRequest(AdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadStart(adConfig);
                }
            }
        });
    }

    protected void notifyLoaded(WrapperAd adController, boolean fromCache) {
        // The field is read once, so a destroy between the null check and the call cannot clear
        // it.
        ListenerBase listener = this.listener;
        if (listener != null) {
            listener.onLoadSuccess(adController, fromCache);
        }
    }

    /**
     * Runs on the main thread and reads the listener only then, so a destroy before that drops the
     * error. Every listener gets onLoadErrorWithConfig; with forceRaise true and a listener of one
     * of the four callback types it also gets onLoadError, tested in the order written, so a
     * listener of several types gets one extra call only.
     */
    private void notifyError(final AdError adError, final boolean forceRaise, final AdConfig adConfig) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ListenerBase listener = AbstractAdLoader.this.listener;
                if (listener != null) {

                    if ((listener instanceof NativeLoadCallback) && forceRaise) {
                        listener.onLoadErrorWithConfig(adError, adConfig);
                        ((NativeLoadCallback) listener).onLoadError(adError);
                    } else if ((listener instanceof ReportCallback2) && forceRaise) {
                        listener.onLoadErrorWithConfig(adError, adConfig);
                        ((ReportCallback2) listener).onLoadError(adError);
                    } else if ((listener instanceof InterLoadCallback) && forceRaise) {
                        listener.onLoadErrorWithConfig(adError, adConfig);
                        ((InterLoadCallback) listener).onLoadError(adError);
                    } else if ((listener instanceof RewardLoadCallback) && forceRaise) {
                        listener.onLoadErrorWithConfig(adError, adConfig);
                        ((RewardLoadCallback) listener).onLoadError(adError);
                    } else {
                        listener.onLoadErrorWithConfig(adError, adConfig);
                    }
                }
            }
        });
    }

    public boolean hasPendingRequest() {
        // True while either the adapter or the strategy loader still has a request in flight.
        return adapterLoader.hasPending() || strategyLoader.hasPending();
    }

    public void destroy() {
        // Clearing the listener first means results posted after destroy find null and are
        // dropped.
        this.listener = null;
        adapterLoader.destroy();
    }

    /**
     * Returning null makes the load report NETWORK_NO_FILL.
     */
    public abstract WrapperAd createAd(RawResponse rawResponse);

    /**
     * Called once, at the end of the constructor, after configure has filled the params.
     */
    public abstract BaseNativeAdapter createAdapter(Context context, AdOption adOption, AdRequestParams adRequestParams);

    public abstract void configure(AdRequestParams adRequestParams, SdkOptions sdkOptions);

    /**
     * Read in the constructor for reportData and again for each strategy request.
     */
    public abstract AdType2 getAdType();

    private static String deviceId() {
        return DeviceIdentifiers.getDeviceId();
    }

    /**
     * Loads one chosen source (a LoadRequest) without asking for the strategy.
     */
    protected void loadConfig(AdConfig config) {
        // Builds a one-level strategy holding one ItemList with just this config and sends it to
        // the adapter, skipping both the precondition checks and StrategyLoader.
        AdStrategy strategy = new AdStrategy(adPositionId.requirePositionId());
        ItemList item = new ItemList(1, 1);
        item.getItems().add(config);
        java.util.List<ItemList> level = new java.util.ArrayList<>();
        level.add(item);
        strategy.addLevel(level, 1);
        loadFromAdapter(strategy);
    }

    /**
     * Checks run in the order written and the first failure wins: it raises the error, reports it
     * and returns false, so a later check runs only if all before it passed.
     */
    private boolean checkLoadPreconditions(final long currentTimeMillis) {

        // 0. adUnitId不能为空
        if (TextUtils.isEmpty(adPositionId.resolvedId().orNull())) {
            AdError adError = new AdError(AdErrorCode.AD_UNITID_EMPTY.code, AdErrorCode.AD_UNITID_EMPTY.message);
            notifyError(adError, true, null);
            reportLoadResult(adError, currentTimeMillis);
            return false;
        }

        // 1. 没有初始化
        if (!AdGate.isInitialized()) {
            AdError adError = new AdError(AdErrorCode.HULK_SDK_NOT_INIT.code, AdErrorCode.HULK_SDK_NOT_INIT.message);

            notifyError(adError, true, null);
            reportLoadResult(adError, currentTimeMillis);
            return false;
        }
        // 2. 放量开关
        if (HulkAdSwitch.getState(adPositionId.requirePositionId()) == HulkAdSwitch.State.OFF) {
            AdError adError = new AdError(AdErrorCode.AD_ENABLE_CLOSED_ERROR.code, AdErrorCode.AD_ENABLE_CLOSED_ERROR.message);
            notifyError(adError, true, null);
            reportLoadResult(adError, currentTimeMillis);
            return false;
        }
        // 3. 屏蔽
        if (AdGate.isShielded()) {
            AdError adError = new AdError(AdErrorCode.AD_SHIELD_ERROR.code, AdErrorCode.AD_SHIELD_ERROR.message);
            notifyError(adError, true, null);
            reportLoadResult(adError, currentTimeMillis);
            return false;
        }
        // 4. 到达展示上限
        if (AdRequestLimiter.remainingRequests() == 0) {
            AdError adError = new AdError(AdErrorCode.REACH_MAX_AD_DISPLAYED_COUNT.code, AdErrorCode.REACH_MAX_AD_DISPLAYED_COUNT.message);
            notifyError(adError, true, null);
            reportLoadResult(adError, currentTimeMillis);
            return false;
        }
        return true;
    }

    private boolean isBidding = false;
}
