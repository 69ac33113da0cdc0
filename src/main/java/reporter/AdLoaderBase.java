/*
 * Runs one native-source load as a once-only race between the SDK's answer and a timeout on the
 * main looper. load parses ad_pid, stamps the request time, posts the timeout and calls
 * onHulkAdLoad. The subclass then answers through succeed, succeedList or fail. The finished flag
 * lets only the first outcome reach mListener, which is nulled after delivery. destroy cancels the
 * timer and drops the listener.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader of one native source: parses "ad_pid" from the placement JSON, arms the timeout, asks the
 * SDK (onHulkAdLoad), wraps each SDK ad (onHulkAdSucceed) and hands the list to the listener once.
 */
public abstract class AdLoaderBase<T> {
    public Context mContext;
    public NativeRequestParameter mBaseAdParameter;
    public AdCallback2 mListener;
    public String placementId;
    public String sourceTypeTag;
    public final LoadAdBase mLoadAdBase = new LoadAdBase();
    /**
     * Every terminal path clears this handler's pending timeout with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first of succeedList or fail, so any later call returns early.
     */
    private boolean finished;

    public AdLoaderBase(Context context, NativeRequestParameter params, AdCallback2 listener) {
        this.mContext = context;
        this.mBaseAdParameter = params;
        this.mListener = listener;
        this.sourceTypeTag = params == null ? null : params.sourceTypeTag;
    }

    public abstract void onHulkAdLoad();

    public abstract AdSource<T> onHulkAdSucceed(T sdkAd);

    public abstract boolean onHulkAdError(AdError error);

    public abstract void onHulkAdDestroy();

    public abstract AdType2 onHulkAdStyle();

    public void load() {
        // For example, {"ad_pid":"123"} gives "123". A missing key gives "" through optString, and
        // null or malformed JSON gives "" through the catch.
        placementId = parsePlacementId(mBaseAdParameter == null ? null : mBaseAdParameter.placementParam);
        if (TextUtils.isEmpty(placementId)) {
            AdError error = new AdError(AdErrorCode.PLACEMENTID_EMPTY.code, AdErrorCode.PLACEMENTID_EMPTY.message);
            // This fails before any timer is armed. A null mBaseAdParameter always ends here,
            // because it yields an empty id, so the lines below never see null.
            fail(error, error.code);
            return;
        }
        mBaseAdParameter.requestTime = android.os.SystemClock.elapsedRealtime();
        long timeout = mBaseAdParameter.timeoutMillis;
        // timeoutMillis is in milliseconds. With 5000, NETWORK_TIMEOUT fails the load after 5 s
        // unless a success or failure cancels the timer first.
        handler.postDelayed(() -> fail(new AdError(AdErrorCode.NETWORK_TIMEOUT.code,
                AdErrorCode.NETWORK_TIMEOUT.message), AdErrorCode.NETWORK_TIMEOUT.code), timeout);
        // The timer is armed before the SDK call, so even an answer given inside onHulkAdLoad
        // cancels it.
        onHulkAdLoad();
    }

    private static String parsePlacementId(String json) {
        try {
            return new JSONObject(json).optString("ad_pid");
        } catch (Exception e) {
            return "";
        }
    }

    public void succeed(T sdkAd) {
        List<T> list = new ArrayList<>();
        list.add(sdkAd);
        // A single ad goes through the same list path.
        succeedList(list);
    }

    public void succeedList(List<T> sdkAds) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        mBaseAdParameter.responseTime = android.os.SystemClock.elapsedRealtime();
        // Copies whatever ecpm and ad type mLoadAdBase holds at this moment; a null adType leaves
        // the parameter's own value.
        mBaseAdParameter.ecpm = mLoadAdBase.ecpm;
        if (mLoadAdBase.adType != null) {
            mBaseAdParameter.adType = mLoadAdBase.adType;
        }
        List<AdSource<T>> ads = new ArrayList<>();
        for (T sdkAd : sdkAds) {
            AdSource<T> ad = onHulkAdSucceed(sdkAd);
            if (ad != null) {
                ad.setContentNative(sdkAd);
                ads.add(ad);
            }
        }
        if (ads.isEmpty()) {
            // Clearing finished lets the fail call below pass its guard. For example, if the SDK
            // returns two ads and onHulkAdSucceed gives null for both, the load ends with
            // NETWORK_NO_FILL.
            finished = false;
            fail(new AdError(AdErrorCode.NETWORK_NO_FILL.code, AdErrorCode.NETWORK_NO_FILL.message),
                    AdErrorCode.NETWORK_NO_FILL.code);
            return;
        }
        if (mListener != null) {
            // The listener receives the list of AdSource wrappers with fromCache false and is then
            // nulled, so it hears at most one result.
            mListener.onAdLoaded(ads, false);
            mListener = null;
        }
    }

    public void fail(AdError error, String errorTag) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacksAndMessages(null);
        // If onHulkAdError returns true, the subclass has handled the error and the listener is
        // not told. finished still blocks any later outcome.
        if (!onHulkAdError(error) && mListener != null) {
            mListener.onAdLoadFailed(error, null);
            mListener = null;
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        mListener = null;
        onHulkAdDestroy();
    }
}
