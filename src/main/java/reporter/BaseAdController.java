package reporter;

/**
 * What the app holds of a loaded placement: its load listener, its event callback, and its age.
 */
public abstract class BaseAdController {
    /** A loaded placement is kept at most this long before it counts as expired. */
    public static final long MAX_AGE_MILLIS = 60 * 60 * 1000L;

    private final long createdAt = System.currentTimeMillis();
    private ListenerBase loadCallback;
    private AdCallbackTarget callback;

    public void setLoadCallback(ListenerBase loadCallback) {
        this.loadCallback = loadCallback;
    }

    public ListenerBase getLoadCallback() {
        return loadCallback;
    }

    public void setCallback(AdCallbackTarget callback) {
        this.callback = callback;
        onResult(callback);
    }

    public AdCallbackTarget getCallback() {
        return callback;
    }

    /** Hands the event callback to the loaded ad. */
    public void onResult(AdCallbackTarget callback) {
    }

    public boolean isExpired() {
        long age = System.currentTimeMillis() - createdAt;
        return age < 0 || age > MAX_AGE_MILLIS;
    }

    public String getRequestId() {
        return "";
    }
}
