/*
 * Runs a builder's report and then release on the background executor, silently dropping any
 * Throwable.
 */
package reporter;

/**
 * 上报辅助类
 */
public class ReportHelper {

    public static void report(final ReportBuilder2 builder) {
        if (builder == null)
            return;

        LoggerExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    builder.report();
                    builder.release();
                } catch (Throwable e) {
                }
            }
        });
    }
}
