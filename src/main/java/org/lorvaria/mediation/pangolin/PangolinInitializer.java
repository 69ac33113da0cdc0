package org.lorvaria.mediation.pangolin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import reporter.AdLogger;
import reporter.AdSdkStarter;

/**
 * Pangolin SDK start with the app key of the app's PangolinConfiguration, found by name the way
 * AdGate finds the adapter providers; ready when the SDK reports success.
 */
public class PangolinInitializer extends AdSdkStarter {
    private static final String CONFIGURATION = "reporter.PangolinAppConfig";

    @Override
    protected void start(Context context) {
        String appKey;
        try {
            appKey = ((PangolinConfiguration) Class.forName(CONFIGURATION).newInstance()).getAppKey();
        } catch (Throwable e) {
            AdLogger.log("pangolin configuration not available: " + e);
            done(false);
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appKey).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                done(true);
            }

            @Override
            public void fail(int code, String msg) {
                AdLogger.log("pangolin init failed: " + code + " " + msg);
                done(false);
            }
        });
    }

    /** Pangolin error codes to the mediation's errors; the SDK's own code and message ride along. */
    public static reporter.AdError convertError(int code, String msg) {
        reporter.AdErrorCode mapped;
        switch (code) {
            case 40006:
                mapped = reporter.AdErrorCode.PLACEMENTID_EMPTY;
                break;
            case 20001:
                mapped = reporter.AdErrorCode.NETWORK_NO_FILL;
                break;
            default:
                mapped = reporter.AdErrorCode.UNSPECIFIED;
                break;
        }
        return new reporter.AdError(mapped.code, mapped.message, String.valueOf(code), msg);
    }

    /** The price a loaded ad carries in its extra info, 0 when absent. */
    public static int price(java.util.Map<String, Object> extra) {
        Object price = extra == null ? null : extra.get("price");
        return price instanceof Number ? ((Number) price).intValue() : 0;
    }
}
