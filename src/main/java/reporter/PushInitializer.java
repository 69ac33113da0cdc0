/*
 * Starts the push SDK with the application context and registers one callback that forwards every
 * SDK event to an optional static handler. Token and message events also do their own bookkeeping.
 * A new token is saved locally and reported only when it differs from the saved one. Custom
 * messages and offline-message clicks are parsed into PushMessage objects, broadcast, and logged
 * as analytics events. No callback can fire before init, because registration happens there.
 */
package reporter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;
import com.wasp.sdk.jpush.JPushCallback;
import com.wasp.sdk.jpush.JPushInit;

public class PushInitializer {

    /**
     * Optional receiver of the raw SDK callbacks; each callback checks it for null, so leaving it
     * unset only skips the forwarding, not the bookkeeping.
     */
    private static PushCallbackHandler callbackHandler;

    /**
     * The SDK is initialized before the callback is registered on the same singleton instance.
     */
    public static void init() {
        JPushInit.getInstance().init(AppContextHolder.getApplicationContext());
        registerCallback();
    }


    private static void registerCallback() {
        JPushInit.getInstance().registerJPushCallback(new JPushCallback() {

            @Override
            public void onNotifyTokenArrived(Context context, String token) {
                // A null or empty token is ignored entirely, including the analytics event further
                // down.
                if (TextUtils.isEmpty(token)) {
                    return;
                }

                String oldToken = PrefsStore.getString(AppContextHolder.getContext(), "_fcm_token_jpush");

                // The token is saved to both stores and reported when none is stored yet or it
                // differs from the stored one. For example, stored "abc" and new "abc" skips this,
                // while new "abd" stores and reports it, so repeated deliveries of one token are
                // reported once.
                if (TextUtils.isEmpty(oldToken) || !oldToken.equals(token)) {
                    TokenStore.setJpushRefreshToken(token);
                    PrefsStore.putString("_fcm_token_jpush", token);
                    PushTokenReporter.getInstance().report(token);
                }
                // The token event is logged for every non-empty token, changed or not, but only
                // while the channel check for 1 passes.
                if (ChannelChecker.isEnabled(context, 1)) {
                    Bundle params = new Bundle();
                    params.putString("name_s", "_push");
                    params.putString("action_s", "token");
                    AppInfoHolder.getInstance().logEvent(67244405, params);
                }
            }

            @Override
            public void onCustomMessageArrived(Context context, JCustomMessage message) {
                if (callbackHandler != null) {
                    callbackHandler.onCustomMessage(context, message);
                }

                // Forwarding above runs before parsing, so the handler sees the message even when
                // it cannot be parsed.
                String str = message.message;
                PushMessage msg = null;

                // A null or empty payload is not parsed; msg then stays null and nothing is
                // broadcast or logged.
                if (str != null && !TextUtils.isEmpty(str)) {
                    msg = MessageParser.parse(str);
                }

                if (msg != null) {
                    msg.sendReceivedBroadcast();
                    Bundle params = new Bundle();
                    params.putString("name_s", "_push");
                    params.putString("action_s", "sdk_receive_msg");
                    params.putString("trigger_s", msg.remoteId);
                    params.putString("container_s", msg.contactId);
                    AppInfoHolder.getInstance().logEvent(67244405, params);
                }
            }

            @Override
            public void onNotifyMessageArrived(Context context, JNotificationMessage message) {
                if (callbackHandler != null) {
                    callbackHandler.onNotifyMessage(context, message);
                }
            }

            @Override
            public void onNotifyMessageOpened(Context context, JNotificationMessage message) {
                if (callbackHandler != null) {
                    callbackHandler.onNotifyMessageOpened(context, message);
                }
            }

            @Override
            public void onMultiActionClicked(Context context, Intent intent) {
                if (callbackHandler != null) {
                    callbackHandler.onMultiAction(context, intent);
                }
            }

            @Override
            public void onOfflineMessageClicked(Context context, JOfflineMessage message) {
                if (callbackHandler != null) {
                    callbackHandler.onOfflineMessage(context, message);
                }
                // The offline extras are parsed every time; the click broadcast and the event
                // happen only when the parsed content is non-empty.
                String msgExtras = message.msgExtras;
                PushMessage message1 = MessageParser.parseOffline(msgExtras);

                if (!TextUtils.isEmpty(message1.content)) {

                    //发送点击广播
                    message1.sendClickBroadcast();

                    Bundle params = new Bundle();
                    params.putString("name_s", "_push");
                    params.putString("action_s", "jpush_offline_msg_click");
                    params.putString("trigger_s", message1.remoteId);
                    params.putString("container_s", message1.contactId);
                    AppInfoHolder.getInstance().logEvent(67244405, params);
                }
            }

        });
    }

}
