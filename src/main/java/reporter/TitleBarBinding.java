/*
 * Wraps an inflated title bar whose root is a RelativeLayout. bind looks up the back view and the
 * title text, and it fails fast with the resource name of the first id it cannot find.
 */
package reporter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * View binding for the layout_title_bar layout (included by activity_h5 and activity_about).
 * backIcon and backButton are the same back view, under the names H5 and About use.
 */
public final class TitleBarBinding implements ViewBinding {
  public final TextView titleText;

  public final ImageView backIcon;

  public final ImageView backButton;

  private final RelativeLayout rootLayout;

  private TitleBarBinding(RelativeLayout rootLayout, ImageView backIcon, TextView titleText) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.backButton = backIcon;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static TitleBarBinding bind(View rootView) {
    // missingId always holds the id being looked up, so the exception names the first one not
    // found, with title_back checked before title_text.
    int missingId = R.id.title_back;
    ImageView backIcon = (ImageView) rootView.findViewById(missingId);
    if (backIcon != null) {
      missingId = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(missingId);
      if (titleText != null) {
        // rootView must itself be the RelativeLayout, or this cast throws ClassCastException.
        return new TitleBarBinding((RelativeLayout) rootView, backIcon, titleText);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
