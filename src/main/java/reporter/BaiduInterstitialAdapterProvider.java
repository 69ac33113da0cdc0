/*
 * Registers the Baidu interstitial adapter with a network registry and asks for it to run on the
 * main thread.
 */
package reporter;

import org.lorvaria.mediation.baidu.adapter.BaiduInterstitialAd;

public final class BaiduInterstitialAdapterProvider implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        // Registers under the class name plus the short keys "bd" and "bd1"; "bd1" is also the
        // prefix BaiduPlacementIds uses for its app key.
        registry.register(
                "org.lorvaria.mediation.baidu.adapter.BaiduInterstitialAd",
                BaiduInterstitialAd.class,
                "bd",
                "bd1");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
