/*
 * Base type for objects that send a Bundle of event data for an app id.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

public abstract class AbstractEventSender {
    public abstract void send(Context context, String appId, Bundle stringBuilder);
}
