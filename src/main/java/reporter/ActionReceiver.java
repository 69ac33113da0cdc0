package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the update broadcast that SdkFacade.release sends once the user agreed, and starts the
 * SDK's refresh (which raises the consent counter, so the broadcast is sent only once).
 */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SdkInitializer.getInstance().startRefresh();
    }
}
