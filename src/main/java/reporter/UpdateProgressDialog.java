/*
 * Dialog with an image, title, message, two buttons and a progress area, all bound from one layout
 * in the constructor. The image, title, buttons and progress area start hidden and appear only
 * when their setter is called. Setters return the dialog so calls can be chained. The positive
 * button either dismisses the dialog or, when APKs can be installed and the launch source is
 * "apk", swaps the buttons for the progress area and leaves the dialog open, so setProgress can
 * update it until it reaches 100.
 */
package reporter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

class UpdateProgressDialog extends Dialog {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttonContainer;
    private final Button negativeButton;
    private final Button positiveButton;

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final RelativeLayout progressLayout;

    private int accentColor;

    UpdateProgressDialog(Context context) {
        super(context);

        // Window features must be requested before setContentView, so this block has to run first;
        // it also sets the background and dims what lies behind at 0.6.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(R.drawable.nox_dialog_bg);
            window.setDimAmount(0.6f);
        }

        // Used only when the positive button is highlighted.
        accentColor = ContextCompat.getColor(context, R.color.app_update_accent_color);

        // Tapping outside does not close the dialog; it closes through its buttons, dismiss or
        // back.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.nox_dialog);

        imageView = (ImageView) findViewById(R.id.dialog_img);
        imageView.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setVisibility(View.GONE);

        contentView = (TextView) findViewById(R.id.dialog_content);

        buttonContainer = (LinearLayout) findViewById(R.id.common_dialog_button_container);
        negativeButton = (Button) findViewById(R.id.dialog_neg_button);
        negativeButton.setVisibility(View.GONE);

        positiveButton = (Button) findViewById(R.id.dialog_pos_button);
        positiveButton.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.nox_dialog_progressBar);
        progressText = (TextView) findViewById(R.id.nox_dialog_progressText);

        progressLayout = (RelativeLayout) findViewById(R.id.nox_dialog_rl);
        progressLayout.setVisibility(View.GONE);

        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public UpdateProgressDialog setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public void setProgress(int progress) {
        // At 100 the dialog is dismissed first, but the bar and text are still updated, so the
        // dismissed view reads "100%". No range check is made here.
        if (progress == 100) {
            dismiss();
        }
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    public ImageView getImageView() {
        return imageView;
    }

    public UpdateProgressDialog showTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public UpdateProgressDialog setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    UpdateProgressDialog setPositiveButton(CharSequence text, boolean highlight, final DialogInterface.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        // Without highlight the button keeps the text color from the layout.
        if (highlight) {
            positiveButton.setTextColor(accentColor);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the progress area is never shown, but the dialog is still
                // dismissed unless the install condition holds.
                if (listener != null) {
                    if(AdManager.getInstance().getSettings().isApkInstallable() && "apk".equals(AdLauncherActivity.getSource())){
                        buttonContainer.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);

                    }
                    listener.onClick(UpdateProgressDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // The install condition is checked again after the listener has run, so the dialog
                // stays open only when both parts still hold at this point.
                if(!AdManager.getInstance().getSettings().isApkInstallable() ||
                        !"apk".equals(AdLauncherActivity.getSource())){
                    dismiss();
                }
            }
        });
        return this;
    }

}
