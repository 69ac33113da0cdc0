package reporter;

import org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd;

public final class GroMoreAdapterRegistrar implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        // Maps the GroMore native ad class name to the network keys "gm" and "gmn".
        registry.register("org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd", GroMoreNativeAd.class, "gm", "gmn");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
