/*
 * Sends "neptune" events with a scene id and a Bundle, first checking through EventFilter that the
 * context allows the channel.
 */
package reporter;

import android.os.Bundle;

public class NeptuneEvents {
    public static void send(int scene, Bundle bundle, boolean checkChannel) {
        if (checkChannel) {
            // The channel comes from config with a default of 10; Integer.parseInt throws
            // NumberFormatException when the stored value is not a number.
            int channel = Integer.parseInt(AppContextHolder.getConfig("", String.valueOf(10)));
            if (!EventFilter.isAllowed(AppContextHolder.getContext(), channel)) {
                return;
            }
        }
        AppContextHolder.sendEvent("neptune", scene, bundle);
    }

    /**
     * Same as the other overload but with the channel given directly, so the filter check always
     * runs.
     */
    public static void send(int scene, Bundle bundle, int channel) {
        if (!EventFilter.isAllowed(AppContextHolder.getContext(), channel)) {
            return;
        }
        AppContextHolder.sendEvent("neptune", scene, bundle);
    }
}
