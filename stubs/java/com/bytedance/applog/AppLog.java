// Stand-in for the ByteDance AppLog analytics SDK (com.bytedance.applog, not served): only the members called.
package com.bytedance.applog;

public class AppLog {
    /** The app id the SDK was started with (system property stubs.applog.aid, else empty). */
    public static String getAid() {
        return System.getProperty("stubs.applog.aid", "");
    }
}
