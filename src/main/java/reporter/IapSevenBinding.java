/*
 * Binds the views of the fragment_iap_seven layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind finds each view by ID in
 * declaration order and builds the binding only once all ten child views are present; otherwise it
 * throws with the name of the first missing ID.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of fragment_iap_seven (IapSevenFragment): video head, goods cards, pay types, agreement, buy.
 */
public final class IapSevenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final AppCompatImageView ivCardHead;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final RecyclerView rvPayType;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final WhiteProgressBar progressBar;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private IapSevenBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView surfaceView, @NonNull AppCompatImageView ivCardHead, @NonNull RecyclerView rvVip, @NonNull RecyclerView rvPayType, @NonNull AppCompatCheckBox cbAgree, @NonNull AppCompatTextView tvPurchasePrivacy, @NonNull AppCompatTextView tvPurchase, @NonNull ConstraintLayout clRefresh, @NonNull AppCompatTextView btnBack, @NonNull WhiteProgressBar progressBar) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.ivCardHead = ivCardHead;
    this.rvVip = rvVip;
    this.rvPayType = rvPayType;
    this.cbAgree = cbAgree;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.tvPurchase = tvPurchase;
    this.clRefresh = clRefresh;
    this.btnBack = btnBack;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapSevenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapSevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to addView, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_iap_seven, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapSevenBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the throw after the block can report which view was
    // absent.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw; a full pass returns
    // from inside it.
    missingId: {
      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.ivCardHead;
      AppCompatImageView ivCardHead = rootView.findViewById(id);
      if (ivCardHead == null) {
        break missingId;
      }

      id = R.id.rvVip;
      RecyclerView rvVip = rootView.findViewById(id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.rvPayType;
      RecyclerView rvPayType = rootView.findViewById(id);
      if (rvPayType == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      AppCompatCheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrivacy;
      AppCompatTextView tvPurchasePrivacy = rootView.findViewById(id);
      if (tvPurchasePrivacy == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      AppCompatTextView tvPurchase = rootView.findViewById(id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.clRefresh;
      ConstraintLayout clRefresh = rootView.findViewById(id);
      if (clRefresh == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WhiteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Argument order must match the constructor. tvPurchasePrivacy, tvPurchase and btnBack share
      // one type, so swapping them would still compile.
      return new IapSevenBinding((ConstraintLayout) rootView, surfaceView, ivCardHead, rvVip, rvPayType, cbAgree, tvPurchasePrivacy, tvPurchase, clRefresh, btnBack, progressBar);
    }
    // Resolves the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking one of these views breaks at bind time, not later at
    // first access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
