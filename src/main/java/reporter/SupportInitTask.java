package reporter;

import android.content.Context;

/**
 * Registers the receiver that install broadcasts reach (AppStartReceiver is outside the build: README).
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
        InstalledReceiver.register(context);
    }
}
