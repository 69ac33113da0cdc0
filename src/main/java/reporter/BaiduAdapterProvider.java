package reporter;

import org.lorvaria.mediation.baidu.adapter.BaiduNativeAd;

/**
 * 百度联盟适配
 */

public final class BaiduAdapterProvider implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        // Registers the adapter class under its full name, with "bd" and "bdn" as the short keys.
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduNativeAd", BaiduNativeAd.class, "bd", "bdn");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        // Calls into this adapter run on the main thread.
        return ExecutionMode.ThreadType.MainThread;
    }
}
