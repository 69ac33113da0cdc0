/*
 * Loads an ad for a strategy level by level: every source of a level is requested at once through
 * one ParallelLoader, and the level's first success is delivered to the callback set by
 * load(ResultCallback). When every source of a level fails, the next level is tried; when no level
 * is left, NETWORK_NO_FILL is reported. Each source request is built from the subclass's
 * buildParams, converted to the adapter's own parameter class and run on the registry's executor.
 * After delivery, the bidders of the level are told the result on the main thread.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Runs a strategy: its levels in turn (waterfall), the sources of a level at once (ParallelLoader).
 * A level of one source delivers its first success; a level of several waits for the bidders and
 * delivers the highest eCPM, then tells every bidder the result (winner, losers and why).
 */
public abstract class BaseNativeAdapter<O extends SdkOptions> {
    protected final Context context;
    protected final O adConfig;
    protected final AdRequestParams requestParams;
    /**
     * Used only to post the bidder notification to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultCallback callback;
    /**
     * Volatile because hasPending() may be read on another thread while the loader's callbacks
     * change it.
     */
    private volatile boolean pending;
    private boolean destroyed;

    public BaseNativeAdapter(Context context, O adConfig, AdRequestParams requestParams) {
        // Keeps the application context so the adapter holds no activity; the given context is
        // used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adConfig = adConfig;
        this.requestParams = requestParams;
    }

    public abstract AdType2 getAdType();

    public abstract AdRequestParams buildParams(AdConfig unit);

    public abstract AdRequestParams buildParams(AdSourceInfo2 unit);

    public ViewFactory<?> createViewFactory() {
        return null;
    }

    /** Sets where the result of the next load goes. */
    public void load(ResultCallback callback) {
        // Must be called before load(AdStrategy, boolean): with no callback, deliver() drops the
        // result and the no-fill error is not sent.
        this.callback = callback;
    }

    public void load(AdStrategy strategy, boolean force) {
        if (destroyed) {
            return;
        }
        // Stays true until a level delivers or the last level is passed.
        pending = true;
        loadLevel(strategy, 0);
    }

    public boolean hasPending() {
        return pending;
    }

    public void destroy() {
        destroyed = true;
        callback = null;
    }

    private void loadLevel(final AdStrategy strategy, final int levelIndex) {
        List<List<ItemList>> levels = strategy.getStrategyLevels();
        // Checked before every level, so destroy() stops the waterfall at its next step.
        if (destroyed) {
            return;
        }
        // Past the last level, or with no levels at all, the load ends as no fill with no config
        // attached.
        if (levels == null || levelIndex >= levels.size()) {
            pending = false;
            if (callback != null) {
                callback.onError(new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message), null, true);
            }
            return;
        }
        final List<AdConfig> configs = new ArrayList<>();
        // All ItemLists of the level are flattened into one list of configs.
        for (ItemList item : levels.get(levelIndex)) {
            configs.addAll(item.getItems());
        }
        // An empty level is skipped at once by recursing to the next index.
        if (configs.isEmpty()) {
            loadLevel(strategy, levelIndex + 1);
            return;
        }
        final int size = configs.size();
        // Example: a level with three configs is bidding (BIDDING origin, UNINSURED loader); a
        // level with one config is waterfall (WATERFALL origin, DEFAULT loader).
        final boolean bidding = size > 1;
        final AdSources.SourceOrigin origin = bidding ? AdSources.SourceOrigin.BIDDING : AdSources.SourceOrigin.WATERFALL;
        final List<ParallelLoader.Succeeded> successes = new ArrayList<>();
        // One-element arrays let the listener change them; together they allow one outcome per
        // level, either one delivery or one move to the next level, never both.
        final boolean[] delivered = {false};
        final boolean[] movedOn = {false};
        ParallelLoader.Listener listener = new ParallelLoader.Listener() {
            @Override
            public void onSucceeded(ParallelLoader parallelLoader, ParallelLoader.Succeeded succeeded) {
                successes.add(succeeded);
                // Successes after the first are only added to the list for the bidder
                // notification.
                if (!delivered[0] && !movedOn[0]) {
                    delivered[0] = true;
                    pending = false;
                    // The list is read when the posted task runs, not now, so successes added
                    // before then are included.
                    mainHandler.post(() -> notifyBidders(successes));
                    deliver(succeeded);
                }
            }

            @Override
            public void onFailed(ParallelLoader parallelLoader, ParallelLoader.Failed failed) {
                // A single failure does not advance; the next level starts only once the loader
                // reports that all its sources failed.
                if (parallelLoader.isAllFailed() && !delivered[0] && !movedOn[0]) {
                    movedOn[0] = true;
                    loadLevel(strategy, levelIndex + 1);
                }
            }
        };
        // A single source is delivered as soon as it loads; bidders are weighed together, so no
        // source is the primary one.
        final ParallelLoader loader = new ParallelLoader(size, levelIndex,
                bidding ? ParallelLoader.Strategy.UNINSURED : ParallelLoader.Strategy.DEFAULT,
                size, configs.get(0), 0, strategy.getAdPositionId(), listener);
        // Started before any source, since loadSource can report a failure to the loader straight
        // away.
        loader.load(context);
        for (int i = 0; i < size; i++) {
            loadSource(strategy, configs.get(i), i, bidding, origin, loader);
        }
    }

    private void loadSource(AdStrategy strategy, final AdConfig config, final int index, final boolean bidding,
                            final AdSources.SourceOrigin origin, final ParallelLoader loader) {
        NetworkRegistry registry = NetworkRegistry.getInstance();
        // Adapter info is looked up by class name first, then by slot id.
        AdapterInfo info = registry.findByClassName(config.getAdClassName());
        if (info == null) {
            info = registry.find(config.getAdSlotId());
        }
        if (info == null) {
            // A source without adapter info is still reported to the loader, so the level can
            // reach all-failed and move on.
            loader.onResult(new ParallelLoader.Failed(new AdError(AdErrorCode.ERROR_AM_ADSOURCE_NOT_EXISTS.code,
                    AdErrorCode.ERROR_AM_ADSOURCE_NOT_EXISTS.message), config, bidding, origin, index));
            return;
        }
        final BaseCustomNetWork<?, ?> adapter = registry.getAdapter(context, info.getSourceType());
        if (adapter == null) {
            loader.onResult(new ParallelLoader.Failed(new AdError(AdErrorCode.AD_SDK_NOT_INIT.code,
                    AdErrorCode.AD_SDK_NOT_INIT.message), config, bidding, origin, index));
            return;
        }
        AdRequestParams built = buildParams(config);
        // The subclass's parameters are converted to the adapter's parameter class before any
        // field below is set on them.
        final AdRequestParams params = asParameterOf(info.getClazz(), built, config);
        params.sourceTag = info.getSource();
        params.sourceTypeTag = info.getSourceType();
        params.sampleClassName = config.getSimpleClassName();
        params.unitId = strategy.getAdPositionId();
        params.adPositionId = strategy.getAdPositionId();
        params.adposId = strategy.getAdPositionId();
        params.requestId = strategy.getRequestId();
        // Example: request id "r1" and source index 2 give the session id "r1-2".
        params.sessionId = strategy.getRequestId() + "-" + index;
        params.setStrategyId(strategy.getStrategyId().orNull());
        params.setStrategyVersionCode(strategy.getStrategyVersionCode().orNull());
        params.placementId = config.getAdPid();
        params.adPid = config.getAdPid();
        params.placementParam = placementJson(config.getAdPid());
        params.adKind = getAdType();
        params.platformCode = info.getSource();
        params.slotId = config.getAdPid();
        params.deviceId = DeviceIdentifiers.getDeviceId();
        // Copied from the constructor's parameters, or left null when none were given.
        params.appKey = requestParams == null ? null : requestParams.appKey;
        params.endpoint = requestParams == null ? null : requestParams.endpoint;
        params.adCount = config.getAdCount();
        params.priority = config.getRequestCount();
        params.modelType = bidding ? ModelType.MODEL_BINDING : ModelType.MODEL_WATERFULL;
        // A positive timeout from the config wins; otherwise the built value stays. Example:
        // config 0 and built 0 give 5000; config 3000 gives 3000.
        if (config.getLoadTimeout() > 0) {
            params.timeoutMillis = config.getLoadTimeout();
        }
        if (params.timeoutMillis <= 0) {
            params.timeoutMillis = 5000;
        }
        if (callback != null) {
            callback.onRequest(config);
        }
        // A request event is reported for every source before loading, and a fill event only when
        // it loads.
        AdEventReporter.reportRequest(params);
        final AdCallback2 sourceListener = new AdCallback2() {
            @Override
            public void onAdLoaded(Object ad, boolean fromCache) {
                AdEventReporter.reportFill(params);
                loader.onResult(new ParallelLoader.Succeeded(new LoadedAd(ad, config, params), bidding, origin, index));
            }

            @Override
            public void onAdLoadFailed(AdError error, AdConfig adConfig) {
                loader.onResult(new ParallelLoader.Failed(error, config, bidding, origin, index));
            }
        };
        // The load runs on the registry's executor for the source type; a RuntimeException from
        // loadAd becomes a failure, so the loader still counts this source.
        registry.execute(info.getSourceType(), () -> {
            try {
                ((BaseCustomNetWork) adapter).loadAd(context, params, sourceListener);
            } catch (RuntimeException e) {
                sourceListener.onAdLoadFailed(new AdError(AdErrorCode.INTERNAL_ERROR.code,
                        AdErrorCode.INTERNAL_ERROR.message, null, String.valueOf(e)), config);
            }
        });
    }

    private static String placementJson(String pid) {
        try {
            // A null pid is written as an empty string; if building the JSON throws, "{}" is
            // returned.
            return new JSONObject().put("ad_pid", pid == null ? "" : pid).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** The parameters as the adapter's own parameter class (its first type argument). */
    private static AdRequestParams asParameterOf(Class<?> adapterClass, AdRequestParams params, AdConfig config) {
        // The first type argument of the adapter's direct superclass. Example: an adapter
        // extending BaseCustomNetWork<NativeRequestParameter, ...> gives NativeRequestParameter.
        Type type = adapterClass.getGenericSuperclass();
        Type arg;
        if (type instanceof ParameterizedType) {
            arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            // An adapter without type arguments casts to the parameter class of its format.
            AdType2 format = AdConfig.parseAdType(config.getAdClassName()).orNull();
            arg = format == AdType2.TYPE_SPLASH ? BaseModel.class
                    : format == AdType2.TYPE_NATIVE ? NativeRequestParameter.class : RewardRequestParameter.class;
        }
        // Nothing is converted when the argument is not a concrete class (for example a type
        // variable) or the parameters already are an instance of it.
        if (!(arg instanceof Class) || ((Class<?>) arg).isInstance(params)) {
            return params;
        }
        try {
            // Needs a public or accessible no-arg constructor. Only the instance fields declared
            // on AdRequestParams itself are copied; fields of subclasses keep the target's
            // defaults.
            AdRequestParams target = (AdRequestParams) ((Class<?>) arg).getDeclaredConstructor().newInstance();
            for (Field f : AdRequestParams.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                f.set(target, f.get(params));
            }
            return target;
        } catch (Exception e) {
            // Any reflection failure leaves the original parameters in use.
            return params;
        }
    }

    private void deliver(ParallelLoader.Succeeded succeeded) {
        // The callback is read once, so a destroy() that clears the field during delivery does not
        // null it mid-call.
        ResultCallback cb = callback;
        if (cb == null) {
            return;
        }
        RawResponse response = new RawResponse(succeeded.getAd().getLoaded(), succeeded.getAd().getConfig());
        ViewFactory<?> factory = createViewFactory();
        // With no view factory the raw response is delivered itself; a factory result that is not
        // a RawResponse is reported as no fill with the source's config.
        Object made = factory == null ? response : factory.create(response);
        if (made instanceof RawResponse) {
            cb.onResult((RawResponse) made, false);
        } else {
            cb.onError(new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message),
                    succeeded.getAd().getConfig(), true);
        }
    }

    /** Tells each bidder who won (the first success, the highest eCPM) and why the others lost. */
    private static void notifyBidders(List<ParallelLoader.Succeeded> successes) {
        if (successes.isEmpty()) {
            return;
        }
        BiddingListener.Result result = new BiddingListener.Result();
        // The winner is the first element of the list.
        ParallelLoader.Succeeded winner = successes.get(0);
        result.setWinner(winner);
        // The TreeMap orders the losers by Succeeded's natural ordering.
        TreeMap<ParallelLoader.Succeeded, AdSourceInfo.RuleOutcome> losers = new TreeMap<>();
        for (int i = 1; i < successes.size(); i++) {
            ParallelLoader.Succeeded loser = successes.get(i);
            // A loser with an eCPM is marked LESS_THAN_MAX_ECPM; one without is marked
            // ECPM_ABSENT.
            losers.put(loser, loser.getEcpm().isPresent() ? AdSourceInfo.RuleOutcome.LESS_THAN_MAX_ECPM
                    : AdSourceInfo.RuleOutcome.ECPM_ABSENT);
        }
        result.setLosers(losers);
        // Every success, the winner included, whose base ad is a BiddingListener receives the same
        // result object.
        for (ParallelLoader.Succeeded s : successes) {
            Object ad = s.getAd().getBaseAd().orNull();
            if (ad instanceof BiddingListener) {
                ((BiddingListener) ad).onReceive(result);
            }
        }
    }
}
