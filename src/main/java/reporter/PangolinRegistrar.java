/*
 * Registers one interstitial video ad adapter class with the network registry under its class name
 * and two short keys, and requests that it run on the main thread.
 */
package reporter;

import org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialVideoAd;

public final class PangolinRegistrar implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        registry.register("org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialVideoAd", PangolinInterstitialVideoAd.class, "pl", "plfv");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
