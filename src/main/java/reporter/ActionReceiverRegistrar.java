/*
 * Overrides ReportBuilder hooks so that most of them follow one long stored under a fixed key in
 * ActionState. isNetworkAllowed always returns false, so that stored value alone decides the
 * pending checks. flush seeds the value once and, while it is zero, registers an ActionReceiver
 * whose callbacks run on the TaskRunner3 handler thread.
 */
package reporter;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public class ActionReceiverRegistrar extends ReportBuilder {

    @Override
    public boolean isTestMode() {
        return hasPendingAction();
    }

    @Override
    public boolean isSignatureEnabled() {
        return false;
    }

    @Override
    public boolean isSupported() {
        // Below API 26 the answer is false whatever the stored state holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (ConfigHolder.isEnabled()) {
            return hasPendingAction();
        }
        return true;
    }

    @Override
    public boolean hasPendingFlag() {
        return hasPendingAction();
    }

    @Override
    public boolean shouldCompress() {
        return isNetworkAllowed() || ActionState.getLong("nrf_act_u_csn_ud", 0) > 0;
    }

    @Override
    public boolean isNetworkAllowed() {
        return false;
    }

    /**
     * With isNetworkAllowed fixed at false, this is true only when the stored long is positive; a
     * missing key reads as 0.
     */
    private boolean hasPendingAction() {
        return isNetworkAllowed() || ActionState.getLong("nrf_act_u_csn_ud", 0) > 0;
    }

    @Override
    public void flush() {
        // The key is written only when absent, so the first flush fixes the value for every later
        // call. When isAllowed() is false it stores 1; otherwise it stores 0, because
        // isNetworkAllowed is false.
        if (!AppContextHolder.isAllowed()) {
            if (!ActionState.contains("nrf_act_u_csn_ud")) {
                ActionState.put("nrf_act_u_csn_ud", 1L);
            }
        } else {
            if (!ActionState.contains("nrf_act_u_csn_ud")) {
                ActionState.put("nrf_act_u_csn_ud", isNetworkAllowed() ? 1L : 0L);
            }
        }
        // Only a stored 0 leads to registration, and each flush that sees 0 registers a new
        // receiver instance.
        if (ActionState.getLong("nrf_act_u_csn_ud", 0) == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("316cbc92-c9f7-4a8.9-bdf1-f80f1192c703");
            // The Handler built on the TaskRunner3 looper makes onReceive run on that thread
            // rather than the main thread; the null permission means senders need none.
            AppContextHolder.getContext().registerReceiver(new ActionReceiver(), filter, null, new Handler(TaskRunner3.getHandlerThread().getLooper()));
        }
    }
}
