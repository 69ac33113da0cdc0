package reporter;

import android.content.Context;
import android.content.Intent;

public final class AccountBroadcaster {

    private AccountBroadcaster() {
    }

    /**
     * Sends the account action (login, register, logout) to this app's own receivers.
     */
    public static void send(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
