/*
 * Registers one splash ad adapter with the registry by passing its class name, class object and
 * the two codes "tx" and "txs", and reports WorkThread as its execution mode.
 */
package reporter;

import org.lorvaria.mediation.gdtunion.adapter.GDTUnionSplashAd;

public final class GdtSplashAdapterRegistrar implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        registry.register("org.lorvaria.mediation.gdtunion.adapter.GDTUnionSplashAd",
                GDTUnionSplashAd.class, "tx", "txs");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }

}
