package reporter;

import android.content.Context;

/**
 * Starts the GroMore mediation SDK that the ad adapters load through.
 */
public final class AdInitTask extends InitTask {

    @Override
    public String getName() {
        return "Ad";
    }

    @Override
    public Class<? extends InitTask>[] getDependencies() {
        return new Class[]{TradeModuleInit.class};
    }

    @Override
    public void init(Context context) {
        GroMoreInitializer.initialize(context);
    }
}
