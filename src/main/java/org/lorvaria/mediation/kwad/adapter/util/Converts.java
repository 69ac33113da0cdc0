package org.lorvaria.mediation.kwad.adapter.util;

import reporter.AdError;
import reporter.AdErrorCode;

/**
 * Kuaishou error codes to the mediation's errors; the SDK's own code and message ride along.
 */
public final class Converts {
    public static AdError convertErrorCode(int code, String msg) {
        AdErrorCode mapped;
        switch (code) {
            case 40003:
                mapped = AdErrorCode.PLACEMENTID_EMPTY;
                break;
            case 40004:
                mapped = AdErrorCode.NETWORK_NO_FILL;
                break;
            default:
                mapped = AdErrorCode.UNSPECIFIED;
                break;
        }
        return new AdError(mapped.code, mapped.message, String.valueOf(code), msg);
    }
}
