package reporter;

import android.text.TextUtils;

import org.bun.mittmdid.help.MiitHelper;

/**
 * Main process only: once an OAID is available, records it and runs the "adid" scene once.
 */
public class OaidWatcher extends PreferenceWatcher {

    @Override
    protected String getPreferenceName() {
        return AppContextHolder.getContext().getPackageName() + "_oaid";
    }

    @Override
    protected void syncData() {
        String oaid = MiitHelper.getOAID();
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        ActionState.putLong("nrf_act_has_oaid", 1L);
        SdkInitializer.getInstance().forwardEvent("adid");
    }

    @Override
    protected boolean isSyncNeeded() {
        return ActionState.has("nrf_act_has_oaid");
    }
}
