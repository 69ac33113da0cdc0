/*
 * View binding for the activity_h5 layout: inflate builds the view tree and bind then looks up the
 * loading frame, the web view, the status bar space and the title bar, wrapping the title bar in
 * its own binding. All four views are required, and the root view is cast to RelativeLayout, so
 * the layout's root must be one.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class H5ActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final WebView browserView;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TitleBarBinding titleBar;

  private H5ActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull WebView browserView, @NonNull Space statusBar, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.browserView = browserView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and the root is added by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5ActivityBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it identifies the view that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path after it.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.lite_browser_view;
      WebView browserView = rootView.findViewById(id);
      if (browserView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      // The title bar is fetched as a plain View because it is handed to TitleBarBinding.bind
      // rather than stored directly.
      View titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }
      TitleBarBinding titleBar = TitleBarBinding.bind(titleBarLayout);

      return new H5ActivityBinding((RelativeLayout) rootView, flLoading, browserView, statusBar,
          titleBar);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
