package reporter;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/**
 * The steps of WeatherApp.onCreate that the background services rest on (context, remote config
 * endpoints, SDK parameters). They are done here only where the app has not done them, so the
 * tests also run while WeatherApp is outside the build.
 */
final class InfraStartSupport {
    private InfraStartSupport() {
    }

    static Object newAppObject(String className) throws Exception {
        Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (AppContextHolder.getContext() != app) {
            AppContextHolder.init(app);
        }
        if (UrlConfig.getActive() == null || RemoteConfig.readFile("crash.captures") == null) {
            RemoteConfig.instance.setUrlConfig((UrlConfig) newAppObject("com.britetia.weatherprojects.ApiUrlConfig"));
        }
        if (SdkInitializer.getInstance().getConfig() == null) {
            SdkFacade.init((ReportParamProvider) newAppObject("com.britetia.weatherprojects.NetworkConfig"));
        }
        return app;
    }
}
