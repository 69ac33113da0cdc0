/*
 * Builds a one-button confirmation AlertDialog from a request's title, message and positive text.
 * It uses a Holo light dialog theme, a transparent window background and a dimmed backdrop.
 */
package reporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

public class ConfirmDialogFragment extends BaseDialog {

    public ConfirmDialogFragment(boolean autoDispose, boolean cancelable) {
        super(autoDispose, cancelable);
    }

    @NonNull
    @Override
    protected Dialog buildDialog(Activity activity, AdRequest2 request) {
        final Context context =activity.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity
                , android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
                .setTitle(request.title)
                .setMessage(request.message)
                .setPositiveButton(request.positiveText, createClickListener(context));
        // onShown is reported once the builder is set up, before the dialog is created or
        // displayed.
        request.onShown();
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();

        // getWindow can return null, so window styling is applied only when a window exists.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.6f);
        }
        return dialog;
    }
}
