/*
 * Singleton that shows toasts through a stored context. The static initializer takes the global
 * context from WeatherApp, and setAppContext can replace it. String messages use the short
 * duration and resource messages use the long one.
 */
package reporter;

import android.content.Context;
import android.widget.Toast;

import com.britetia.weatherprojects.WeatherApp;

public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();
    private static Context appContext;

    public final void setAppContext(Context context) {
        appContext = context;
    }

    public final void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(int messageResource) {
        Toast.makeText(appContext, messageResource, Toast.LENGTH_LONG).show();
    }

    private ToastHelper() {
    }

    static {
        Context context = (Context) WeatherApp.Companion.getGlobalContext();
        appContext = context;
    }
}
