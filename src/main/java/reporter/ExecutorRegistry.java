package reporter;

import java.util.concurrent.ExecutorService;

/**
 * Registers the SDK's report executor and its parameters once the delayed init runs; the
 * parameters then register what they need (ReportBuilder.flush).
 */
public final class ExecutorRegistry {
    private static ExecutorService executor;

    private ExecutorRegistry() {
    }

    public static void register(ExecutorService service) {
        executor = service;
    }

    public static void register(ReportParamProvider params) {
        if (params instanceof ReportBuilder) {
            ((ReportBuilder) params).flush();
        }
    }
}
