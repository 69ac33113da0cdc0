/*
 * Shows a guide dialog whose text and banner name a switch in the system Settings app, using that
 * app's own label when it can be read. onCreate sets up the window and inflates the layout, then
 * wires the OK button to dismiss. It calls loadLabels before filling the content text and the
 * banner, because both read the title and summary that loadLabels sets.
 */
package reporter;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britetia.weatherprojects.R;

import okhttp3.internal.BannerImageView;

public class UnknownSourceDialog extends Dialog {
    private String title;
    private String summary;

    public UnknownSourceDialog(Context context) {
        super(context);
    }

    /**
     * getIdentifier returns 0 for a missing name, and getString(0) then throws; loadLabels catches
     * that exception.
     */
    private static String getSettingsString(Resources res, String s) {
        return res.getString(res.getIdentifier(s, "string","com.android.settings"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // Window features must be requested before setContentView adds content, so this call
            // has to stay ahead of it.
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }

        // Touching outside the dialog dismisses it, as does the OK button.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.nox_unknown_source_guide);

        findViewById(R.id.app_update_guide_ok).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dismiss();
           }
        });

        loadLabels();

        TextView content = (TextView) findViewById(R.id.guide_dialog_content);
        String format = getContext().getResources().getString(R.string.nox_guide_text_content, title);
        content.setText(format);

        BannerImageView bannerImageView = (BannerImageView) findViewById(R.id.guide_banner);
        bannerImageView.setTexts(title, summary);
    }

    private void loadLabels() {
        Context context = getContext();
        title = context.getString(R.string.app_update_guide_switch_title);
        // From API 26 on, summary is never set and stays null when passed to the banner.
        if(Build.VERSION.SDK_INT < 26) {
            summary = context.getString(R.string.app_update_guide_switch_summary);
        }

        // The Settings label replaces the app string when it can be read: on API 26 and later it
        // is looked up as external_source_switch_title, on earlier versions as
        // install_applications. Any failure keeps the app's own title.
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources = pm.getResourcesForApplication("com.android.settings");
            if(Build.VERSION.SDK_INT >= 26) {
                title = getSettingsString(resources, "external_source_switch_title");
            } else {
                title = getSettingsString(resources, "install_applications");
            }
        } catch (Exception e) {
        }
    }
}
