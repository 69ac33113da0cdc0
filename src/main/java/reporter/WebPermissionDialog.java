/*
 * Shows a two-button permission prompt in a title-less dialog and reports the choice to an
 * optional Listener. The view fields are looked up in onCreate. setTitle, setDescription,
 * setCancelText, setConfirmText and resizeContainer therefore need the dialog to have been created
 * through show() or create(); called earlier, they meet null fields.
 */
package reporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebPermissionDialog extends Dialog {
    private Activity activity;
    private Listener listener;
    private LinearLayout container;
    private TextView titleView;
    private TextView descView;
    private TextView cancelView;
    private TextView confirmView;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public WebPermissionDialog(Activity context) {
        super(context, AppResources.Styles.tersearch_dialog);
        this.activity = context;
    }

    /**
     * Rounds to the nearest pixel. For example, 50dp at density 2.75 gives 137.5 + 0.5, which
     * truncates to 138.
     */
    private int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
     * 重置容器宽度
     */
    public void resizeContainer() {
        // This relies on the container's parent being a FrameLayout, because its params are cast.
        // For example, a screen 1080px wide at density 3 gives 1080 − 150 = 930px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // 宽度为屏幕宽度减去 50dp
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(this.activity, 50);
        // 居中
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(params);
    }

    public void setCancelText(int cancelText) {
        cancelView.setText(cancelText);
    }

    public void setDescription(String description) {
        descView.setText(description);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setConfirmText(int confirmText) {
        confirmView.setText(confirmText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.LayoutIds.tersearch_dialog_web_permission);

        container = findViewById(AppResources.Ids.search_web_permission_layout);
        titleView = findViewById(AppResources.Ids.search_web_permission_title);
        descView = findViewById(AppResources.Ids.search_web_permission_desc);
        cancelView = findViewById(AppResources.Ids.search_web_permission_cancel);
        confirmView = findViewById(AppResources.Ids.search_web_permission_confirm);

        // Both buttons notify the listener first, if one is set, and then dismiss the dialog, so
        // the dialog also closes when there is no listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Overrides Dialog.setTitle(int) to write into the custom title view rather than the window
     * title, which onCreate turns off.
     */
    @Override
    public void setTitle(int titleText) {
        titleView.setText(titleText);
    }
}
