package reporter;

import android.content.Context;

/**
 * Runs what waited for the privacy policy once the user agreed to it on the privacy page.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        Logger.log("AppInitializer: init after privacy agreed");
        InitTaskManager.onPrivacyAgreed();
        // The guest session opens now, while the splash polls the user source; its result reaches
        // the splash's login listener (AdConfigManager), which then loads the rights.
        AdConfigManager.INSTANCE.fetchConfig();
    }
}
