/*
 * Binds the activity_selection_result layout. inflate builds the view tree, and bind looks up its
 * nine child views by id in a fixed order and stores each in a final field for the screen to use.
 * The first id that findViewById cannot resolve stops binding with a NullPointerException naming
 * that id, so a layout lacking any of these views fails when it is bound rather than later when
 * the view is used.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of activity_selection_result: the chosen reporter, random, use, buy entry and close.
 */
public final class SelectionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the id rootLayout inside the bound view, separately from rootView, which is the view
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView constellationImage;

  @NonNull
  public final TextView constellationNameText;

  @NonNull
  public final TextView randomText;

  @NonNull
  public final TextView useText;

  @NonNull
  public final LinearLayout buyAnchorTipLayout;

  @NonNull
  public final TextView goBuyAnchorText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WhiteProgressBar progressBar;

  private SelectionResultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView constellationImage, @NonNull TextView constellationNameText, @NonNull TextView randomText, @NonNull TextView useText, @NonNull LinearLayout buyAnchorTipLayout, @NonNull TextView goBuyAnchorText, @NonNull ImageView closeButton, @NonNull WhiteProgressBar progressBar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.constellationImage = constellationImage;
    this.constellationNameText = constellationNameText;
    this.randomText = randomText;
    this.useText = useText;
    this.buyAnchorTipLayout = buyAnchorTipLayout;
    this.goBuyAnchorText = goBuyAnchorText;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for an activity's content: no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned root is the layout's own root. With attachToParent
    // true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_selection_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break, id names exactly the view that was
    // missing and the later lookups are skipped.
    missingId: {
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.constellationImage;
      ImageView constellationImage = rootView.findViewById(id);
      if (constellationImage == null) {
        break missingId;
      }

      id = R.id.constellationNameText;
      TextView constellationNameText = rootView.findViewById(id);
      if (constellationNameText == null) {
        break missingId;
      }

      id = R.id.randomText;
      TextView randomText = rootView.findViewById(id);
      if (randomText == null) {
        break missingId;
      }

      id = R.id.useText;
      TextView useText = rootView.findViewById(id);
      if (useText == null) {
        break missingId;
      }

      id = R.id.buyAnchorTipLayout;
      LinearLayout buyAnchorTipLayout = rootView.findViewById(id);
      if (buyAnchorTipLayout == null) {
        break missingId;
      }

      id = R.id.goBuyAnchorText;
      TextView goBuyAnchorText = rootView.findViewById(id);
      if (goBuyAnchorText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // findViewById is generic. A view of another class under this id fails with a
      // ClassCastException at this assignment, not with the missing-view error.
      WhiteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new SelectionResultBinding((ConstraintLayout) rootView, rootLayout, constellationImage, constellationNameText, randomText, useText, buyAnchorTipLayout, goBuyAnchorText, closeButton, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
