/*
 * Session config for ad reporting, built through static factories with AUTO mode, no request delay
 * and a shared pool. It turns into an AdRequestBuilder through toConfig. It dispatches named
 * events on a background executor.
 */
package reporter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ReportSession extends AbstractSessionConfig {

    private ReportSession(String adScene, int mode, boolean reqDelay, boolean sharePool) {
        super(adScene, mode, reqDelay, sharePool);
    }

    public static ReportSession create() {
        return create("default", false, true);
    }

    public static ReportSession create(@NonNull String adScene) {
        return create(adScene, false, true);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either throws IllegalArgumentException.
     * The public factories always pass reqDelay false and sharePool true.
     */
    private static ReportSession create(@NonNull String adScene, boolean reqDelay, boolean sharePool) {
        if (TextUtils.isEmpty(adScene)) {
            throw new IllegalArgumentException("module name can not be empty");
        }
        return new ReportSession(adScene, SessionModes.MODE.AUTO.ordinal(), reqDelay, sharePool);
    }


    public AdRequestBuilder toConfig() {
        // Copies the session's current fields into a new builder on each call, so later changes to
        // the session do not affect builders already returned.
        AdRequestBuilder config = new AdRequestBuilder(adScene, mode, reqDelay, sharePool);
        return config;
    }

    public ReportSession putBundle(int type, @NonNull Bundle bundle) {
        // Delegates with a fixed third argument of 0 and two fixed strings, then returns this so
        // calls can be chained.
        putBundle(type, bundle, 0, "hodv", "vndv");
        return this;
    }

    public void send(String eventName) {
        // Skips null, "", "null" and "NULL". Other casings such as "Null" are still sent.
        if (null != eventName && !"".equals(eventName) && !"null".equals(eventName) && !"NULL".equals(eventName)) {
            // Dispatch runs on the pool, so send returns before the event is dispatched.
            ThreadPoolHolder.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    EventDispatcher.getInstance().dispatch(eventName);
                }
            });
        }

    }
}
