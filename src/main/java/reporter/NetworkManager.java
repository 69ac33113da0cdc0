package reporter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class NetworkManager {
    public static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * Both clients are fetched when this class loads, before init runs.
     */
    private static final CityManager apiClient = CityManager.Companion.getInstance();
    private static final DbExecutor cdnClient = DbExecutor.Companion.getInstance();
    private static List<DbCommands> interceptors = new ArrayList<>();
    /**
     * Used until init replaces it.
     */
    private static String mainHost = "main.host.example";

    private NetworkManager() {
    }

    public final String getMainHost() {
        return mainHost;
    }

    public final CityManager getApiClient() {
        return apiClient;
    }

    public final DbExecutor getCdnClient() {
        return cdnClient;
    }

    /**
     * Preferences are reset and the host replaced before any client registers.
     */
    public final void init(Context context, String mainHostValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainHostValue, "mainHost");
        PreferenceReset.reset();
        mainHost = mainHostValue;
        initClients(context);
    }

    // Registers each client once
    private final void initClients(Context context) {
        AppContextHolder.INSTANCE.setContext(context);
        List<DbCommands> list = interceptors;
        if (list != null) {
            if (!list.contains(INSTANCE.getApiClient())) {
                registerClient(INSTANCE.getApiClient());
            }
            if (!list.contains(INSTANCE.getCdnClient())) {
                registerClient(INSTANCE.getCdnClient());
            }
        }
    }

    private final void registerClient(DbCommands interceptor) {
        // init runs before the add, so a client whose init throws is not recorded and is tried
        // again on the next init call.
        interceptor.init();
        List<DbCommands> list = interceptors;
        if (list != null) {
            list.add(interceptor);
        }
    }
}
