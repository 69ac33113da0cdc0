// Stand-in for the wasp JPush wrapper SDK (com.wasp.sdk.jpush, not served): a notification
// shown by the push service.
package com.wasp.sdk.jpush;

public class JNotificationMessage {
}
