/*
 * Inflates or wraps the settings screen layout, whose root must be a LinearLayout, and finds its
 * back image and seven text rows by id. When a view is not found it throws with that view's
 * resource name.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * View binding for the activity_setting layout.
 */
public final class SettingBinding implements ViewBinding {
  public final ImageView backView;

  public final TextView versionText;

  public final TextView privacyView;

  public final TextView userAgreementView;

  public final TextView aboutView;

  public final TextView updateView;

  public final TextView logoutView;

  public final TextView loginView;

  private final LinearLayout rootLayout;

  /**
   * rows must hold the seven views in the order of the ids in bind: version, privacy, agreement,
   * about, update, logout, login.
   */
  private SettingBinding(LinearLayout rootLayout, ImageView backView, TextView[] rows) {
    this.rootLayout = rootLayout;
    this.backView = backView;
    this.versionText = rows[0];
    this.privacyView = rows[1];
    this.userAgreementView = rows[2];
    this.aboutView = rows[3];
    this.updateView = rows[4];
    this.logoutView = rows[5];
    this.loginView = rows[6];
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static SettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that addView below attaches it once, only when asked.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingBinding bind(View rootView) {
    int[] ids = {R.id.setting_version, R.id.setting_privacy, R.id.setting_agreement, R.id.setting_about, R.id.setting_update, R.id.setting_logout, R.id.setting_login};
    // missingId always holds the last id looked up, so on failure it names the view that was not
    // found.
    int missingId = R.id.setting_back;
    ImageView backView = (ImageView) rootView.findViewById(missingId);
    if (backView != null) {
      TextView[] rows = new TextView[ids.length];
      for (int i = 0; i < ids.length; i++) {
        missingId = ids[i];
        rows[i] = (TextView) rootView.findViewById(missingId);
        if (rows[i] == null) {
          break;
        }
      }
      // The loop stops at the first missing row, so a non-null last row means all seven were
      // found; a missing setting_about leaves rows[3] onward null and missingId at setting_about.
      if (rows[ids.length - 1] != null) {
        return new SettingBinding((LinearLayout) rootView, backView, rows);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
