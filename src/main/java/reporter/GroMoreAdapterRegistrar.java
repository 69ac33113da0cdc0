/*
 * Registers the GroMore ad adapter classes with a NetworkRegistry, each under group "gm" and its
 * own format code, and asks to run on a worker thread. The native adapter is referenced directly,
 * while the other formats are loaded by name.
 */
package reporter;

import org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd;

public final class GroMoreAdapterRegistrar implements AdapterProvider {

    @Override
    public final void register(NetworkRegistry registry) {
        registry.register("org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd", GroMoreNativeAd.class, "gm", "gmn");
        // The other GroMore formats, which no provider registered.
        String[][] others = {
                {"GroMoreSplashAd", "gms"}, {"GroMoreInterstitialAd", "gm1"}, {"GroMoreInterstitialFullAd", "gm1f"},
                {"GroMoreFullScreenInterstitialAd", "gmfv"}, {"GroMoreRewardAd", "gmr"}, {"GroMoreNativeDrawExpressAd", "gmde"}};
        // Each pair holds a simple class name and its format code. A missing class is logged and
        // skips only that one entry.
        for (String[] other : others) {
            String className = "org.lorvaria.mediation.gromore.adapter." + other[0];
            try {
                registry.register(className, Class.forName(className), "gm", other[1]);
            } catch (ClassNotFoundException e) {
                AdLogger.log("GroMore adapter " + className + " not available");
            }
        }
    }

    @Override
    public final ExecutionMode.ThreadType getExecutionMode() {
        return ExecutionMode.ThreadType.WorkThread;
    }
}
