/*
 * Registers five Kwad ad adapter classes with a NetworkRegistry: native, reward, native express,
 * interstitial and new interstitial. It reports WorkThread as its execution mode.
 */
package reporter;

import org.lorvaria.mediation.kwad.adapter.KwadInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd;
import org.lorvaria.mediation.kwad.adapter.KwadNewInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadRewardAd;

public final class KwadAdRegistrar implements AdapterProvider {

    @Override
    public final void register(final NetworkRegistry registry) {
        // Each call passes a fully qualified class name, the class itself, the network key "kw"
        // and a per-format key. The native ad uses "kw" for both keys, and the five format keys
        // are all different.
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadNativeAd", KwadNativeAd.class, "kw", "kw");
        // The other Kuaishou formats, which no provider registered.
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadRewardAd", KwadRewardAd.class, "kw", "kwr");
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd", KwadNativeExpressAd.class, "kw", "kwne");
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadNewInterstitialAd", KwadNewInterstitialAd.class, "kw", "kwn1");
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadInterstitialAd", KwadInterstitialAd.class, "kw", "kw1");
    }

    @Override
    public final  ExecutionMode.ThreadType getExecutionMode() {
        // This value is what the provider reports to its caller as the thread type it needs.
        return ExecutionMode.ThreadType.WorkThread;
    }
}
