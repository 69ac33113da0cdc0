package reporter;

import org.lorvaria.mediation.kwad.adapter.KwadNativeAd;

public final class KwadAdRegistrar implements AdapterProvider {

    @Override
    public final void register(final NetworkRegistry registry) {
        // Registers the adapter under its class name, with "kw" passed for both tags.
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadNativeAd", KwadNativeAd.class, "kw", "kw");
    }

    @Override
    public final  ExecutionMode.Mode threadMode() {
        // This adapter's work runs on a worker thread.
        return ExecutionMode.Mode.WorkThread;
    }
}
