package reporter;

import android.os.Bundle;

/**
 * Where the ad mediation (HulkSDK) hands its log events: TradeModuleInit sets the listener that
 * forwards them to the app's event log.
 */
public final class LogManager {

    public interface LogListener {
        void onLog(int type, Bundle bundle);
    }

    private static volatile LogListener logListener;

    private LogManager() {
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void log(int type, Bundle bundle) {
        LogListener listener = logListener;
        if (listener != null) {
            listener.onLog(type, bundle);
        }
    }
}
