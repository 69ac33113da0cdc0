package reporter;

import android.content.Context;

/**
 * Entry of the mediation layer: AdGate.init(ctx, config) registers every adapter provider and
 * keeps the context and config the loaders check.
 */
public final class AdGate {
    private static volatile Context context;
    private static volatile AdConfig3 config;
    private static volatile boolean shielded;
    private static volatile boolean blocked;

    /** Every adapter provider of the tree, by name: a provider whose network is absent is skipped. */
    private static final String[] PROVIDERS = {
            "BaiduAdapterProvider", "BaiduInterstitialAdapterProvider", "BaiduInterstitialModule",
            "BaiduSplashRegistrar", "GDTUnionRegistrar", "GdtInterstitialRegistrar",
            "GdtSplashAdapterRegistrar", "GdtUnionAdapterProvider", "GroMoreAdapterRegistrar",
            "KwadAdRegistrar", "KwadDrawAdRegistrar", "KwadInterstitialRegistrar2",
            "KwadSplashRegistrar", "PangolinBannerRegistrar", "PangolinBannerRegistrar2",
            "PangolinFeedRegistry", "PangolinInterstitialRegistrar", "PangolinRegistrar"
    };

    public static synchronized void init(Context ctx, AdConfig3 adConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = adConfig;
        if (context instanceof android.app.Application) {
            ActivityTracker.getInstance().register((android.app.Application) context);
        }
        NetworkRegistry registry = NetworkRegistry.getInstance();
        for (String name : PROVIDERS) {
            try {
                registry.registerProvider((AdapterProvider) Class.forName("reporter." + name).newInstance());
            } catch (Throwable e) {
                AdLogger.log("adapter provider " + name + " not available: " + e);
            }
        }
    }

    public static boolean isInitialized() {
        return context != null && config != null;
    }

    public static AdConfig3 getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    /** Loads are refused while the device is shielded from ads. */
    public static boolean isShielded() {
        return shielded;
    }

    public static void setShielded(boolean value) {
        shielded = value;
    }

    /** Shows are refused while blocked. */
    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }
}
