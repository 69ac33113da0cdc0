package reporter;

import android.app.ProgressDialog;
import android.content.Context;

import com.britetia.weatherprojects.R;

/**
 * The "locating" dialog shown while a user-asked location is pending; one at a time.
 */
public final class LocationWaiter {
    public static final LocationWaiter instance = new LocationWaiter();

    private ProgressDialog dialog;

    private LocationWaiter() {
    }

    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.in_this_location));
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismiss() {
        ProgressDialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (RuntimeException e) {
                // the window may already be gone with its activity
            }
        }
    }
}
