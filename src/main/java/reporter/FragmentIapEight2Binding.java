/*
 * Binds the fragment_iap_eight2 layout to typed fields. inflate loads the layout and passes its
 * root to bind, which looks up each required child by ID and hands them all to the private
 * constructor. Every field is set once at construction and never changes, and getRoot returns the
 * inflated root. A layout lacking any of the nine child views cannot be bound: bind throws instead
 * of returning a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of fragment_iap_eight2 (IapEightFragment2): the 3-day trial offer, its countdown and close.
 */
public final class FragmentIapEight2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCycleHead;

  @NonNull
  public final AppCompatTextView headTipsText;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView ivGetAnchor;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final ConstraintLayout closeLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final WhiteProgressBar progressBar;

  private FragmentIapEight2Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCycleHead, @NonNull AppCompatTextView headTipsText, @NonNull AppCompatTextView tipsText, @NonNull AppCompatTextView ivGetAnchor, @NonNull AppCompatTextView tvPurchasePrivacy, @NonNull AppCompatTextView tvTime, @NonNull ConstraintLayout closeLayout, @NonNull AppCompatImageView ivClose, @NonNull WhiteProgressBar progressBar) {
    this.rootView = rootView;
    this.ivCycleHead = ivCycleHead;
    this.headTipsText = headTipsText;
    this.tipsText = tipsText;
    this.ivGetAnchor = ivGetAnchor;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.tvTime = tvTime;
    this.closeLayout = closeLayout;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentIapEight2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapEight2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens on the next lines instead. So
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_iap_eight2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in field order. The first one not found ends the search, so the error names
   * only that ID even if later ones are missing too.
   */
  @NonNull
  public static FragmentIapEight2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leaves id holding the ID of the view
    // just looked up, which the code after the block turns into the message.
    missingId: {
      id = R.id.ivCycleHead;
      AppCompatImageView ivCycleHead = rootView.findViewById(id);
      if (ivCycleHead == null) {
        break missingId;
      }

      id = R.id.headTipsText;
      AppCompatTextView headTipsText = rootView.findViewById(id);
      if (headTipsText == null) {
        break missingId;
      }

      id = R.id.tipsText;
      AppCompatTextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.ivGetAnchor;
      AppCompatTextView ivGetAnchor = rootView.findViewById(id);
      if (ivGetAnchor == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrivacy;
      AppCompatTextView tvPurchasePrivacy = rootView.findViewById(id);
      if (tvPurchasePrivacy == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      ConstraintLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WhiteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, otherwise this cast throws a
      // ClassCastException even after all children were found.
      return new FragmentIapEight2Binding((ConstraintLayout) rootView, ivCycleHead, headTipsText, tipsText, ivGetAnchor, tvPurchasePrivacy, tvTime, closeLayout, ivClose, progressBar);
    }
    // getResourceName gives the full name of the missing ID, for example one ending in id/tvTime
    // when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
