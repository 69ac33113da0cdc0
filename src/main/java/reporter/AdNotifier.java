/*
 * A callback pair the app implements to hear that an ad's app download ended or that the app was
 * installed, with the same seven descriptive strings for both events.
 */
package reporter;

/**
 * Told when an ad's app download ends or the app is installed.
 */
public interface AdNotifier {
    /**
     * Does nothing on either event, for callers that have no app notifier to hand.
     */
    AdNotifier noOp = new AdNotifier() {
        @Override
        public void onDownloadEnd(String url, String packageName, String appName, String md5, String placementId, String version, String type) {
        }

        @Override
        public void onInstalled(String url, String packageName, String appName, String md5, String placementId, String version, String type) {
        }
    };

    void onDownloadEnd(String url, String packageName, String appName, String md5, String placementId, String version, String type);

    void onInstalled(String url, String packageName, String appName, String md5, String placementId, String version, String type);
}
