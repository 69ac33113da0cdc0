// Stand-in for the wasp JPush wrapper SDK (com.wasp.sdk.jpush, not served): a custom
// (pass-through) message; message is its payload.
package com.wasp.sdk.jpush;

public class JCustomMessage {
    public String message;

    public JCustomMessage(String message) {
        this.message = message;
    }
}
