/*
 * Registers the PangolinBannerAd adapter with a NetworkRegistry under its class name, its class
 * object and the codes "pl" and "plb", and declares that it runs on the main thread.
 */
package reporter;

import org.lorvaria.mediation.pangolin.adapter.PangolinBannerAd;

public final class PangolinBannerRegistrar2 implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        registry.register(
                "org.lorvaria.mediation.pangolin.adapter.PangolinBannerAd",
                PangolinBannerAd.class,
                "pl",
                "plb");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
