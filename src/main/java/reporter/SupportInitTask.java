package reporter;

import android.content.Context;

/**
 * Registers the receivers that other modules' start and install broadcasts reach.
 */
public final class SupportInitTask extends InitTask {

    @Override
    public String getName() {
        return "Support";
    }

    @Override
    public boolean needsPrivacy() {
        return false;
    }

    @Override
    public void init(Context context) {
        AppStartReceiver.register(context);
        InstalledReceiver.register(context);
    }
}
