/*
 * Registers five adapter classes with a NetworkRegistry and reports that its work runs on the main
 * thread. Each class goes under its fully qualified name, the shared network key "bd" and its own
 * format key. The provider keeps no state, so each call to register performs the same five
 * registrations.
 */
package reporter;

import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;
import org.lorvaria.mediation.baidu.adapter.BaiduRewardAd;

/**
 * 百度联盟适配
 */

public final class BaiduAdapterProvider implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        // Each call passes the class name as a string along with the Class object itself. The last
        // argument is the format key ("bdn" here), which changes per adapter while "bd" stays the
        // same.
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduNativeAd", BaiduNativeAd.class, "bd", "bdn");
        // The other Baidu formats, which no provider registered.
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduRewardAd", BaiduRewardAd.class, "bd", "bdr");
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd", BaiduExpressInterstitialAd.class, "bd", "bde1");
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressAd", BaiduNativeExpressAd.class, "bd", "bdne");
        registry.register("org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd", BaiduNativeExpressNewAd.class, "bd", "bdnef");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
