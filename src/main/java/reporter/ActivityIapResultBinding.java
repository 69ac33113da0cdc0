/*
 * Binds the five required views of activity_iap_result under a ConstraintLayout root: the back and
 * skip images, the skip and replay texts and a WhiteProgressBar loading view. bind looks them up
 * in that order and stops at the first missing one, throwing a NullPointerException with its
 * resource name. inflate only builds the tree and delegates to bind.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of activity_iap_result: the fragment container's exits and the loading overlay.
 */
public final class ActivityIapResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSkip;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvReplay;

  /**
   * This field uses the project's own WhiteProgressBar type, so a view of another class at
   * loadingView makes bind fail with a ClassCastException.
   */
  @NonNull
  public final WhiteProgressBar loadingView;

  private ActivityIapResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivSkip, @NonNull TextView tvSkip, @NonNull TextView tvReplay, @NonNull WhiteProgressBar loadingView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSkip = ivSkip;
    this.tvSkip = tvSkip;
    this.tvReplay = tvReplay;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIapResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so nothing is added to any
    // view group here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIapResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_iap_result, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly. The
    // inflate call above passes false, so the parent supplies layout params without the view being
    // attached twice.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIapResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSkip;
      ImageView ivSkip = rootView.findViewById(id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvReplay;
      TextView tvReplay = rootView.findViewById(id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.loadingView;
      WhiteProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned views. The cast to ConstraintLayout
      // throws ClassCastException if the root is of another type.
      return new ActivityIapResultBinding((ConstraintLayout) rootView, ivBack, ivSkip, tvSkip, tvReplay, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
