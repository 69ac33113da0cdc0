package reporter;

import android.content.Context;
import android.os.Bundle;

/**
 * The account SDK's status and analytics outlets, under their SDK names; they are the app's
 * (AppIdProvider) error reporter and tracker.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public interface StatusCallback {
        void onStatus(Context context, int code, String message);
    }

    public interface Analytics {
        void trackEvent(int eventId, Bundle bundle);
    }

    public static StatusCallback getStatusCallback() {
        AppIdProvider.ErrorReporter reporter = AppIdProvider.getErrorReporter();
        return reporter == null ? null : reporter::report;
    }

    public static Analytics getAnalytics() {
        AppIdProvider.Tracker tracker = AppIdProvider.getTracker();
        return tracker == null ? null : tracker::track;
    }
}
