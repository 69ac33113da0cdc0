/*
 * Binds the five required views of the activity_new_user_weal layout to typed fields. inflate
 * always inflates unattached and adds the root itself when asked, and bind then looks up each view
 * by id. The root must be a ConstraintLayout because bind casts it.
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
import com.britetia.weatherprojects.view.CountdownView;

/**
 * Holds the views of activity_new_user_weal: the native ad, the countdowns, the reward button and close.
 */
public final class NewUserWealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdContainer flAdContainer;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private NewUserWealBinding(@NonNull ConstraintLayout rootView, @NonNull NativeAdContainer flAdContainer, @NonNull TextView countdownText, @NonNull CountdownView countdownView, @NonNull TextView actionButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.countdownText = countdownText;
    this.countdownView = countdownView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserWealBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewUserWealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while the parent still supplies
    // layout params; an attach request with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_new_user_weal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserWealBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, and the constructor is reached only
    // when all five views were found.
    missingId: {
      id = R.id.flAdContainer;
      // findViewById searches the root and its descendants. A view of another type under this id
      // fails with ClassCastException, not the missing-view error.
      NativeAdContainer flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.countdownView;
      CountdownView countdownView = rootView.findViewById(id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new NewUserWealBinding((ConstraintLayout) rootView, flAdContainer, countdownText, countdownView, actionButton, closeButton);
    }
    // Gives the full resource name, for example "package:id/closeButton", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
