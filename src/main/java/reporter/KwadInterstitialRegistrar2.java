/*
 * Registers the Kwad interstitial video adapter with the network registry, passing its class name,
 * its class and two short keys, and declares WorkThread as its execution mode.
 */
package reporter;

import org.lorvaria.mediation.kwad.adapter.KwadInterstitialVideoAd;

public final class KwadInterstitialRegistrar2 implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry networkRegistry) {
        networkRegistry.register("org.lorvaria.mediation.kwad.adapter.KwadInterstitialVideoAd", KwadInterstitialVideoAd.class, "kw", "kwfv");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
