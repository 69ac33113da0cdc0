/*
 * An init task that routes log events to AppContextHolder and then configures AdGate. It reports
 * no dependencies, is always enabled, and its attach step only checks its argument for null.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.R;
import com.britetia.weatherprojects.WeatherApp;

public final class TradeModuleInit extends InitTask {

    private final String appId = "YOUR_APP_ID";

    @Override
    public void init(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        // Set before AdGate.init, so the listener is in place when initialization starts; every
        // event is logged under one fixed tag.
        LogManager.setLogListener((type, bundle) -> logEvent(type, bundle));

        // The ad unit id is the app_name string from the imported R class. The checker lambda
        // calls isSwitchOn each time it is consulted, not once here.
        AdConfig3 adConfig =  new AdConfig3.Builder()
                .setAdUnitId(applicationContext.getString(R.string.app_name))
                .setEnableChecker(() -> isSwitchOn())
                .setRequestTimeout(30)
                .build();
        // Initialization uses the global app context, not the applicationContext passed in.
        AdGate.init(WeatherApp.Companion.getGlobalContext(), adConfig);
    }

    private static final void logEvent(int type, Bundle bundle) {
        AppContextHolder.log("HulkSDK", type, bundle);
    }

    private static final boolean isSwitchOn() {
        return JuheSwitchChecker.isEnabled();
    }

    @Override
    public Class<? extends InitTask>[] getDependencies() {
        // An empty array, so this task waits on no other task.
        return new Class[0];
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return "TradeModule";
    }


    @Override
    public void attach(Context p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
