/*
 * Holds the four text views of the privacy permission dialog under its root LinearLayout. inflate
 * builds the layout and passes the root to bind, which looks up each view by id in order and fails
 * on the first one it cannot find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * View binding for the dialog_privacy_permission layout (the location permission sheet).
 */
public final class PrivacyPermissionBinding implements ViewBinding {
  public final TextView title;

  public final TextView description;

  public final TextView allowButton;

  public final TextView closeButton;

  private final LinearLayout rootLayout;

  private PrivacyPermissionBinding(LinearLayout rootLayout, TextView title, TextView description, TextView allowButton, TextView closeButton) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.description = description;
    this.allowButton = allowButton;
    this.closeButton = closeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static PrivacyPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the root as the
    // inflated layout itself rather than the parent, which bind needs so it can cast the root to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_privacy_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrivacyPermissionBinding bind(View rootView) {
    // missingId always holds the id being looked up at that moment, so when a lookup returns null
    // the exception names exactly that id; for example, a layout without permission_allow fails
    // with that resource's name.
    int missingId = R.id.permission_title;
    TextView title = (TextView) rootView.findViewById(missingId);
    if (title != null) {
      missingId = R.id.permission_description;
      TextView description = (TextView) rootView.findViewById(missingId);
      if (description != null) {
        missingId = R.id.permission_allow;
        TextView allowButton = (TextView) rootView.findViewById(missingId);
        if (allowButton != null) {
          missingId = R.id.permission_close;
          TextView closeButton = (TextView) rootView.findViewById(missingId);
          if (closeButton != null) {
            return new PrivacyPermissionBinding((LinearLayout) rootView, title, description, allowButton, closeButton);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
