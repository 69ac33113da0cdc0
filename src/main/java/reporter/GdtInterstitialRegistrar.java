/*
 * Registers the GDT union interstitial adapter class with a network registry, passing the extra
 * arguments "tx" and "tx1", and asks for its work to run on a worker thread.
 */
package reporter;

import org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialAd;

public final class GdtInterstitialRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        registry.register("org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialAd", GDTUnionInterstitialAd.class
                , "tx", "tx1");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
