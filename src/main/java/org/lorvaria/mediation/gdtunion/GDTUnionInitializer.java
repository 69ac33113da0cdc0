package org.lorvaria.mediation.gdtunion;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import reporter.AdSdkStarter;
import reporter.AppContextHolder;

/**
 * GDT SDK start with the app id the app is registered with (hulk_app_config.prop, key
 * "gdt.app_id"): ready once the SDK is started.
 */
public class GDTUnionInitializer extends AdSdkStarter {
    @Override
    protected void start(Context context) {
        GDTAdSdk.init(context, AppContextHolder.getProperty("hulk_app_config.prop", "gdt.app_id", ""));
        done(GDTAdSdk.isInitialized());
    }

    /** GDT error codes to the mediation's errors; the SDK's own code and message ride along. */
    public static reporter.AdError convertError(com.qq.e.comm.util.AdError error) {
        reporter.AdErrorCode mapped;
        switch (error.getErrorCode()) {
            case 4001:
                mapped = reporter.AdErrorCode.PLACEMENTID_EMPTY;
                break;
            case 5004:
                mapped = reporter.AdErrorCode.NETWORK_NO_FILL;
                break;
            case 2003:
                mapped = reporter.AdErrorCode.AD_SDK_NOT_INIT;
                break;
            default:
                mapped = reporter.AdErrorCode.UNSPECIFIED;
                break;
        }
        return new reporter.AdError(mapped.code, mapped.message, String.valueOf(error.getErrorCode()), error.getErrorMsg());
    }
}
