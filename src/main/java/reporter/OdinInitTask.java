package reporter;

import android.content.Context;

/**
 * Fetches the remote config ("x_odin") set up in WeatherApp.onCreate. It holds no personal data, so
 * it runs before the privacy policy is agreed.
 */
public final class OdinInitTask extends InitTask {

    @Override
    public String getName() {
        return "Odin";
    }

    @Override
    public boolean needsPrivacy() {
        return false;
    }

    @Override
    public void init(Context context) {
        RemoteConfigFetcher.schedule();
    }
}
