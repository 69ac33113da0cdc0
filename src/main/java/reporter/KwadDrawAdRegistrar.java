/*
 * Registers the KwadDrawNativeVideoAd adapter class under its full class name and the source tags
 * kw and kwd, and reports WorkThread as its execution mode.
 */
package reporter;

import org.lorvaria.mediation.kwad.adapter.KwadDrawNativeVideoAd;

public final class KwadDrawAdRegistrar implements AdapterProvider {


    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }

    @Override
    public final void register(NetworkRegistry registry) {
        registry
                .register("org.lorvaria.mediation.kwad.adapter.KwadDrawNativeVideoAd",
                        KwadDrawNativeVideoAd.class,
                        "kw", "kwd");
    }
}
