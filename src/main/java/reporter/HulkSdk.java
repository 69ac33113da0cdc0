/*
 * Deprecated static reporter that sends a Bundle of event extras to a shared EventLogger under one
 * fixed event code.
 */
package reporter;

import android.os.Bundle;

@Deprecated
public final class HulkSdk {

    private static final EventLogger logger = ServiceFacade.getLogger("HulkSDK");

    @Deprecated
    public static void report(final Bundle eventExtras) {
        logger.log(67244405, eventExtras);
    }

}
