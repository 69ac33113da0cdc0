// Stand-in for the wasp JPush wrapper SDK (com.wasp.sdk.jpush, not served). There is no push
// service here: init registers the device and, like the real service on every start, hands the
// registration token to the callback (the token is the system property "stubs.jpush.token", or
// one made from the package name). deliver* hand the callback a message as the push service
// would; they are how a run or test sends a push (-Dstubs.jpush.message=FILE sends one at registration).
package com.wasp.sdk.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class JPushInit {
    private static final JPushInit INSTANCE = new JPushInit();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private JPushCallback callback;
    private String token;

    private JPushInit() {
    }

    public static JPushInit getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        token = System.getProperty("stubs.jpush.token",
                UUID.nameUUIDFromBytes(this.context.getPackageName().getBytes()).toString().replace("-", ""));
        deliverToken();
    }

    public synchronized void registerJPushCallback(JPushCallback callback) {
        this.callback = callback;
        deliverToken();
        // -Dstubs.jpush.message=FILE: a message waiting on the push service (the file's text is
        // its payload) arrives once the app has registered.
        String pending = System.getProperty("stubs.jpush.message");
        if (pending != null) {
            System.clearProperty("stubs.jpush.message");
            try {
                deliverCustomMessage(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(pending)), "UTF-8"));
            } catch (java.io.IOException e) {
                System.out.println("[stub jpush] no message file " + pending);
            }
        }
    }

    /** Hands the registration token to the callback again, as the service does on each start. */
    public synchronized void deliverToken() {
        final JPushCallback cb = callback;
        final String t = token;
        if (cb == null || t == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onNotifyTokenArrived(context, t);
            }
        });
    }

    public synchronized void deliverCustomMessage(final String payload) {
        final JPushCallback cb = callback;
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onCustomMessageArrived(context, new JCustomMessage(payload));
            }
        });
    }

    public synchronized void deliverOfflineClick(final String extras) {
        final JPushCallback cb = callback;
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onOfflineMessageClicked(context, new JOfflineMessage(extras));
            }
        });
    }
}
