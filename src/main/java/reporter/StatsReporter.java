/*
 * Gates ad-event reporting on a one-way init flag. Calls to report before init are logged and
 * dropped, not queued.
 */
package reporter;

public class StatsReporter {
    /**
     * sdk是否初始化完成
     */
    private static volatile boolean initialized = false;

    /**
     * Called by StatInitTask at start-up, after the privacy policy is agreed.
     */
    public static void init() {
        initialized = true;
    }

    /**
     * 广告埋点
     */
    public static synchronized void report(PayloadConfig config) {

        if (initialized) {
            try {
                StatsDispatcher.dispatch(config);
            } catch (Throwable ex) {
                EventLogger5.log("UROIStatsSdk", "onAdEvent", "exception", ex);
            }
        } else {
            EventLogger5.log("UROIStatsSdk", "onAdEvent", "need init first");
        }

    }

}
