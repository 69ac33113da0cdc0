// Stand-in for the wasp JPush wrapper SDK (com.wasp.sdk.jpush, not served): the callbacks the
// wrapper delivers to the app.
package com.wasp.sdk.jpush;

import android.content.Context;
import android.content.Intent;

public interface JPushCallback {
    void onNotifyTokenArrived(Context context, String token);

    void onCustomMessageArrived(Context context, JCustomMessage message);

    void onNotifyMessageArrived(Context context, JNotificationMessage message);

    void onNotifyMessageOpened(Context context, JNotificationMessage message);

    void onMultiActionClicked(Context context, Intent intent);

    void onOfflineMessageClicked(Context context, JOfflineMessage message);
}
