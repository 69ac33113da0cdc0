/*
 * Registers the Pangolin interstitial express ad adapter with a network registry under the codes
 * "pl" and "plie", and asks for main-thread execution.
 */
package reporter;

import org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialExpressAd;

public final class PangolinInterstitialRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        // The class name string and the class literal name the same adapter.
        registry.register("org.lorvaria.mediation.pangolin.adapter.PangolinInterstitialExpressAd", PangolinInterstitialExpressAd.class, "pl", "plie");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
