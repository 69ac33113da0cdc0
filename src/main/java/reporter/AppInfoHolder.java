package reporter;

import android.os.Bundle;

/**
 * The push module's app identity (app id, product id, version), set once by InitPushTask, which
 * also starts push. Its events go to the stats upload with the app id attached.
 */
public final class AppInfoHolder {
    private static volatile AppInfoHolder current;
    private final int appId;
    private final int productId;
    private final int version;

    private AppInfoHolder(int appId, int productId, int version) {
        this.appId = appId;
        this.productId = productId;
        this.version = version;
    }

    public static synchronized void init(int appId, int productId, int version) {
        if (current != null) {
            return;
        }
        current = new AppInfoHolder(appId, productId, version);
        PushInitializer.init();
    }

    public static AppInfoHolder getInstance() {
        return current;
    }

    public static AppInfoHolder getCurrent() {
        return current;
    }

    public int getVersion() {
        return version;
    }

    public void logEvent(int eventId, Bundle params) {
        Bundle data = new Bundle(params);
        data.putInt("push_app_id", appId);
        data.putInt("push_product_id", productId);
        EventLogger.log(eventId, data);
    }
}
