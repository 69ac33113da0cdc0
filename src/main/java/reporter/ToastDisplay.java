/*
 * Shows a notice as a short toast, cancelling the previous toast first so they do not queue.
 * Subclasses can supply the text by overriding getMessage, or the whole toast by overriding
 * makeToast.
 */
package reporter;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

abstract class ToastDisplay implements NoticeDisplay {

    /**
     * The reference is static, so it is shared by every subclass. It is held weakly, so once the
     * toast has been collected, get returns null and no cancel happens.
     */
    private static WeakReference<Toast> lastToast = new WeakReference<>(null);

    @Override
    public void show(Context context, AdRequest2 request) {
        Toast toast = lastToast.get();
        if (toast != null) {
            toast.cancel();
        }

        toast = makeToast(context, request);
        lastToast = new WeakReference<>(toast);
        toast.show();
    }

    protected Toast makeToast(Context context, AdRequest2 request) {
        String msg = getMessage(context, request);
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    protected String getMessage(Context context, AdRequest2 request) {
        return "";
    }
}
