/*
 * Binds the views of the dialog_blind_box layout to typed fields. inflate builds the view tree
 * without attaching it, adds it to the parent only on request, and hands it to bind. bind looks up
 * each required child by ID and either returns a binding or throws. The root must be a
 * ConstraintLayout, because bind casts it. All fields are final and are set once in the private
 * constructor, so a binding can only be obtained through inflate or bind.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

public final class DialogBlindBoxBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. It is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btBuyGroup;

  @NonNull
  public final WhiteProgressBar circleProgressBar;

  @NonNull
  public final ConstraintLayout clBuyBox;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guideLine3;

  @NonNull
  public final AppCompatImageView ivBox;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final JsonAnimationView lottieBox;

  @NonNull
  public final AppCompatTextView tvGroupPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private so that every instance comes from bind, which has already checked
   * that none of the twelve child views is null.
   */
  private DialogBlindBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btBuyGroup, @NonNull WhiteProgressBar circleProgressBar,
      @NonNull ConstraintLayout clBuyBox, @NonNull Guideline guideLine1,
      @NonNull Guideline guideLine2, @NonNull Guideline guideLine3, @NonNull AppCompatImageView ivBox,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTitle,
      @NonNull JsonAnimationView lottieBox, @NonNull AppCompatTextView tvGroupPrice,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btBuyGroup = btBuyGroup;
    this.circleProgressBar = circleProgressBar;
    this.clBuyBox = clBuyBox;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.ivBox = ivBox;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.lottieBox = lottieBox;
    this.tvGroupPrice = tvGroupPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. parent is passed only
    // so the root gets layout params generated from it, and the attach is done explicitly just
    // below.
    View root = inflater.inflate(R.layout.dialog_blind_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlindBoxBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break the lookup that failed can
    // be reported by name.
    int id;
    // Inside this labeled block, any missing view breaks out to the throw below. The block returns
    // only when all lookups succeed.
    missingId: {
      id = R.id.bt_buy_group;
      AppCompatTextView btBuyGroup = rootView.findViewById(id);
      if (btBuyGroup == null) {
        break missingId;
      }

      id = R.id.circle_progress_bar;
      WhiteProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.clBuyBox;
      ConstraintLayout clBuyBox = rootView.findViewById(id);
      if (clBuyBox == null) {
        break missingId;
      }

      id = R.id.guide_line1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.guide_line3;
      Guideline guideLine3 = rootView.findViewById(id);
      if (guideLine3 == null) {
        break missingId;
      }

      id = R.id.iv_box;
      AppCompatImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.lottie_box;
      JsonAnimationView lottieBox = rootView.findViewById(id);
      if (lottieBox == null) {
        break missingId;
      }

      id = R.id.tvGroupPrice;
      AppCompatTextView tvGroupPrice = rootView.findViewById(id);
      if (tvGroupPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout. Any other root type would
      // throw ClassCastException here.
      return new DialogBlindBoxBinding((ConstraintLayout) rootView, btBuyGroup, circleProgressBar,
          clBuyBox, guideLine1, guideLine2, guideLine3, ivBox, ivClose, ivTitle, lottieBox,
          tvGroupPrice, tvTitle);
    }
    // getResourceName turns the numeric ID of the first missing view into its full resource name.
    // For example, a missing tvTitle gives a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
