/*
 * Declares the five push callbacks a receiver implements. Each one takes the Context plus either a
 * message type from the push SDK or, for multi-action events, the raw Intent.
 */
package reporter;

import android.content.Context;
import android.content.Intent;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;

/**
 * Receives the push callbacks as PushInitializer forwards them.
 */
public interface PushCallbackHandler {
    void onCustomMessage(Context context, JCustomMessage message);

    void onNotifyMessage(Context context, JNotificationMessage message);

    void onNotifyMessageOpened(Context context, JNotificationMessage message);

    void onMultiAction(Context context, Intent intent);

    void onOfflineMessage(Context context, JOfflineMessage message);
}
