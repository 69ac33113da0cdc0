package reporter;

import android.os.SystemClock;
import android.view.View;

/**
 * Parameters of one source request as the loader builds them for an adapter, with the times and
 * results the wrappers record on them for the reports.
 */
public class AdRequestParams {
    // identity of the request
    public String sessionId;
    public String requestId;
    public String unitId;
    public AdPositionId positionId;
    public String adPositionId;
    public String adposId;
    public String lAdposId;
    public String placementId;
    public String fallbackPlacementId;
    public String adPid;
    /** The placement JSON of the source ({"ad_pid": ...}) the wrappers parse. */
    public String placementParam;
    public String sourceId;
    public String sourceTag;
    public String sourceTypeTag;
    public String sampleClassName;
    public String offerClass;
    public String offerId;
    public String tag;
    public String fromSource;
    public String source;
    public String containerName;
    /** Key of the direct-download setting of this source's network. */
    public String downloadConfigKey;
    public String container;
    public String from;
    public String endpoint;
    public String appKey;
    public String slotId;
    public String deviceId;
    public String platformCode;
    public String strategyId;
    public String strategyVersionCode;

    // what is asked for
    /** Creative kind of a native ad (image, video). */
    public AdType adType;
    /** Format of the request (native, interstitial, splash, reward). */
    public AdType2 adKind;
    public AdSlotTypes adSize;
    public String slotOrSource;
    public int adCount = 1;
    public int priority;
    public int adTypeFlag;
    public long timeoutMillis = 5000;
    public int loadTimeout;
    public long expireDuration = 30 * 60 * 1000L;
    public boolean cacheable;
    public boolean isSupportDeepLink;
    public boolean interWrapper;
    public View skipView;
    public ModelType modelType = ModelType.MODEL_WATERFULL;
    public boolean loggingEnabled;
    public boolean antiFraudEnabled;
    public long maxAgeMillis;
    public long intervalMillis;
    public int timeoutSeconds;
    public int retryCount;

    // what the loader's option and the source's config asked for (copied by the adapters)
    public String adSource;
    public String adName;
    public String adClassName;
    public String adUnitId;
    public String placementKey;
    public String adPosition;
    public long cacheTime;
    public String requestName;
    public String requestAdName;
    public String pidValue;
    public int maxRetries;
    public String placement;
    public String simpleClassName;
    public String sourceKey;
    public AdType2 adTypeOrNull;
    public AdType2 adTypeEnum;
    public boolean autoLoad;
    public String extraData;
    public int retryLimit;
    public long timeout;
    public int extraFlags;
    public int totalCount;
    public int flags;
    public int batchSize;
    public int sampleRate;
    public String code;
    public boolean named;
    public boolean debugMode;

    // the result
    public int ecpm;
    /** The eCPM level as the Baidu SDK reports it (text). */
    public String ecpmLevel;
    public int cost;
    public int price;
    public double adPrice;
    public String adTitle;
    public String adDescription;
    public String adContent;
    public String adMediaUrl;
    public String videoCoverUrl;
    public String appPackageName;
    public String appIconUrl;

    // times (elapsed realtime, loadTimestamp wall clock)
    public long startTime = SystemClock.elapsedRealtime();
    public long requestTime;
    public long responseTime;
    public long loadTimestamp;
    public long impressionTime;
    public long clickTime;
    public long dismissTime;
    public long exposureTime;
    public long callShowTime;

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public com.google.common.base.Optional<String> getStrategyId() {
        return com.google.common.base.Optional.fromNullable(strategyId);
    }

    public void setStrategyVersionCode(String versionCode) {
        this.strategyVersionCode = versionCode;
    }

    public com.google.common.base.Optional<String> getStrategyVc() {
        return com.google.common.base.Optional.fromNullable(strategyVersionCode);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdPidValue(String value) {
        this.pidValue = value;
    }

    public void setAdUnitIdValue(String value) {
        this.adUnitId = value;
    }

    private static long since(long start, long end) {
        return start > 0 && end >= start ? end - start : 0;
    }

    /** Time from the request to the answer. */
    public long getLoadTrackingData() {
        return since(requestTime, responseTime);
    }

    /** Time from the answer to the impression. */
    public long getImpressionTrackingData() {
        return since(responseTime, impressionTime);
    }

    public long getClickTrackingData() {
        return since(impressionTime, clickTime);
    }

    public long getDismissTrackingData() {
        return since(impressionTime, dismissTime);
    }

    public long getExposureTrackingData() {
        return since(responseTime, exposureTime);
    }

    public long getCallShowTrackingData() {
        return since(responseTime, callShowTime);
    }

    @Override
    public String toString() {
        return "AdRequestParams{unitId=" + unitId + ", sourceTypeTag=" + sourceTypeTag + ", placement="
                + placementParam + ", ecpm=" + ecpm + "}";
    }
}
