package reporter;

import android.content.Context;

/**
 * Shows a notice for a request (ToastDisplay shows it as a toast).
 */
interface NoticeDisplay {
    void show(Context context, AdRequest2 request);
}
