package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Starts the hot-patch checks: schedule() listens for tinker.prop and lets the manager record its
 * state and check (message 1); prepare() re-checks whenever the user unlocks the screen;
 * cancel() stops that.
 */
public final class PatchScheduler {
    private static BroadcastReceiver receiver;

    private PatchScheduler() {
    }

    public static void schedule() {
        PatchManager.loadTinkerProps();
        PatchManager manager = PatchManager.getInstance();
        manager.handler.sendEmptyMessage(1);
    }

    public static synchronized void prepare() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PatchManager.getInstance().scheduleCheck();
            }
        };
        AppContextHolder.getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public static synchronized void cancel() {
        if (receiver != null) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
