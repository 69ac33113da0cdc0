/*
 * Listens for a custom install broadcast and stores each entry it carries. register attaches a new
 * receiver to the given context. onReceive reads a Bundle extra and records every non-empty key,
 * with its int value, through InstallDataStore.
 */
package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

/**
 * 接收其他模块应用安装信息
 */
public class InstalledReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter("org.itkn.action.HBPI_INSTALLED");
        // Each call registers another new receiver, so calling register twice handles every
        // broadcast twice.
        context.registerReceiver(new InstalledReceiver(), intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        if ("org.itkn.action.HBPI_INSTALLED".equals(intentAction)) {
            Bundle bundle = intent.getBundleExtra("org.itkn.extra.BUNDLE");
            // A broadcast without the bundle extra, or with an empty bundle, records nothing.
            if (bundle == null) {
                return;
            }
            Set<String> keys = bundle.keySet();
            if (keys.isEmpty()) {
                return;
            }
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    // bundle.getInt returns 0 when the value under a key is not an int, so such
                    // entries are recorded as 0.
                    InstallDataStore.record(context, key, bundle.getInt(key), false);
                }
            }
        }
    }
}
