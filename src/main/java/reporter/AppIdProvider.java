package reporter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's settings for the account screens: the app id, the login layout, and where errors and
 * tracking events of those screens go.
 */
public final class AppIdProvider {

    private static final AppIdProvider INSTANCE = new AppIdProvider();

    private final Bundle extras = new Bundle();

    private AppIdProvider() {
    }

    public static AppIdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The app itself provides the settings, so there is always a provider.
     */
    public static AppIdProvider getProvider() {
        return INSTANCE;
    }

    public String getAppId() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getPackageName();
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * 0 means the chooser uses its own layout (aty_new_login).
     */
    public static int getLayoutId() {
        return 0;
    }

    /**
     * Requests come from the app, not from a web page.
     */
    public static int getWebFlag() {
        return 0;
    }

    public static ErrorReporter getErrorReporter() {
        return ERROR_REPORTER;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public interface ErrorReporter {
        void report(Context context, int code, String message);
    }

    public interface Tracker {
        void track(int eventId, Bundle bundle);
    }

    /** Account errors are shown to the user. */
    private static final ErrorReporter ERROR_REPORTER = (context, code, message) ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    /** Account-screen events go to the log. */
    private static final Tracker TRACKER = (eventId, bundle) ->
            Log.d("AccountTracker", eventId + " " + bundle);
}
