// Stand-in for the wasp JPush wrapper SDK (com.wasp.sdk.jpush, not served): an offline message
// that the user tapped; msgExtras is its payload.
package com.wasp.sdk.jpush;

public class JOfflineMessage {
    public String msgExtras;

    public JOfflineMessage(String msgExtras) {
        this.msgExtras = msgExtras;
    }
}
