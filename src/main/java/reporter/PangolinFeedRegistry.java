/*
 * Registers one native feed adapter class with the network registry and asks that it run on the
 * main thread.
 */
package reporter;

import org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedAd;

public final class PangolinFeedRegistry implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {

            // Maps the adapter's class name to its class under the keys "pl" and "plnf".
            registry.register("org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedAd", PangolinNativeFeedAd.class, "pl", "plnf");

    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.MainThread;
    }

}
