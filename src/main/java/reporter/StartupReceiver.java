package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the SDK's own start and action broadcasts (SdkInitializer.maybeSendStartBroadcast and
 * sendAction) and runs the strategy request for the scene they name.
 */
public class StartupReceiver extends BroadcastReceiver {
    static final String ACTION_START = "bd70e.d65-5155-4416-8682-e02ec5db7c45";
    static final String ACTION_NAMED = "02115f5b-0ad3-49fd-afeb-655c.2463b6fa";

    public StartupReceiver() {
        Context context = AppContextHolder.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_NAMED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_START.equals(intent.getAction())) {
            handleAction("start");
        } else if (ACTION_NAMED.equals(intent.getAction())) {
            handleAction(intent.getStringExtra("extra_action_name"));
        }
    }

    /**
     * "start" runs unforced; a named action forces its scene.
     */
    public void handleAction(String action) {
        if (action == null || action.length() == 0) {
            return;
        }
        SdkInitializer.getInstance().runTask(action, !"start".equals(action));
    }
}
