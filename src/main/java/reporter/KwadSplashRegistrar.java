/*
 * Registers one splash adapter class with the network registry and asks for it to run on a work
 * thread.
 */
package reporter;

import org.lorvaria.mediation.kwad.adapter.KwadSplashAd;

public final class KwadSplashRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        // Registers under the class's full name with two short keys, "kw" and "kws".
        registry.register("org.lorvaria.mediation.kwad.adapter.KwadSplashAd", KwadSplashAd.class, "kw", "kws");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
