/*
 * Registers the PangolinBannerExpressAd adapter class in the network registry under its fully
 * qualified name and the keys "pl" and "plbe", and asks for execution on the main thread.
 */
package reporter;

import org.lorvaria.mediation.pangolin.adapter.PangolinBannerExpressAd;

public final class PangolinBannerRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        String className = "org.lorvaria.mediation.pangolin.adapter.PangolinBannerExpressAd";
        registry.register(className, PangolinBannerExpressAd.class, "pl", "plbe");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }
}
