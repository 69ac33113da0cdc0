package reporter;

import android.content.Context;

import java.io.File;

/**
 * WebView helpers: clearing the WebView's disk cache (JsBridge.cacheClean, run off the main thread).
 */
public final class WebUtils {
    private WebUtils() {
    }

    /**
     * Deletes this app's WebView cache folders: cache/WebView on newer WebViews, app_webview/Cache
     * on older ones.
     */
    public static void clearWebCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
        delete(new File(context.getCacheDir().getParentFile(), "app_webview/Cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
