/*
 * Registers one Baidu splash ad adapter class with the network registry under the given name and
 * short keys, and asks for it to run on the main thread.
 */
package reporter;

import org.lorvaria.mediation.baidu.adapter.BaiduSplashAd;

public final class BaiduSplashRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduSplashAd", BaiduSplashAd.class, "bd", "bds");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
