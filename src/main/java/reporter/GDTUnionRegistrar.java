/*
 * Registers the GDTUnionRewardAd adapter class in the network registry under its fully qualified
 * name and the keys "tx" and "txr", and asks for execution on a work thread.
 */
package reporter;

import org.lorvaria.mediation.gdtunion.adapter.GDTUnionRewardAd;

public final class GDTUnionRegistrar implements AdapterProvider {
    @Override
    public final void register(NetworkRegistry registry) {
        String className = "org.lorvaria.mediation.gdtunion.adapter.GDTUnionRewardAd";
        registry.register(className, GDTUnionRewardAd.class, "tx", "txr");
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
