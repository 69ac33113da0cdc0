package reporter;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device state the no-SIM anti-fraud filter (StrategyVerifier) reads.
 */
public final class ProcessChecker {
    private ProcessChecker() {
    }

    /** Whether a SIM card is plugged in and ready. */
    public static boolean isPlugIn(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
