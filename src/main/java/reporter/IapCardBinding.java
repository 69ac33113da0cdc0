/*
 * View binding for the fragment_iap_card layout. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by resource ID and wraps them in one immutable holder.
 * If any lookup fails, it throws a NullPointerException naming the missing ID.
 */
package reporter;

import android.view.LayoutInflater;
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

public final class IapCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbResultPrivacyAgree;

  @NonNull
  public final WhiteProgressBar circleProgressBar;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final AppCompatImageView ivCardHead;

  @NonNull
  public final View line;

  /**
   * This is the same object as rootView. bind casts the root to get it and does not look it up by
   * ID.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView rvPayType;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final AppCompatTextView tvNetError;

  @NonNull
  public final AppCompatTextView tvNoGoodsTitle;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final AppCompatTextView tvRefresh;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view for null.
   */
  private IapCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbResultPrivacyAgree,
      @NonNull WhiteProgressBar circleProgressBar, @NonNull ConstraintLayout clAgree,
      @NonNull ConstraintLayout clRefresh, @NonNull AppCompatImageView ivCardHead,
      @NonNull View line, @NonNull ConstraintLayout containerLayout,
      @NonNull RecyclerView rvPayType, @NonNull RecyclerView rvVip,
      @NonNull AppCompatTextView tvNetError, @NonNull AppCompatTextView tvNoGoodsTitle,
      @NonNull AppCompatTextView tvPurchase, @NonNull AppCompatTextView tvPurchasePrivacy,
      @NonNull AppCompatTextView tvRefresh) {
    this.rootView = rootView;
    this.cbResultPrivacyAgree = cbResultPrivacyAgree;
    this.circleProgressBar = circleProgressBar;
    this.clAgree = clAgree;
    this.clRefresh = clRefresh;
    this.ivCardHead = ivCardHead;
    this.line = line;
    this.containerLayout = containerLayout;
    this.rvPayType = rvPayType;
    this.rvVip = rvVip;
    this.tvNetError = tvNetError;
    this.tvNoGoodsTitle = tvNoGoodsTitle;
    this.tvPurchase = tvPurchase;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachRoot false makes inflate return the layout's own root rather than
    // parent, so bind receives the ConstraintLayout. A non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_iap_card, parent, false);
    // Passing attachToParent true with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapCardBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break the error names exactly the view that
    // was not found.
    int id;
    // Any break in this labeled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.cbResultPrivacyAgree;
      AppCompatCheckBox cbResultPrivacyAgree = rootView.findViewById(id);
      if (cbResultPrivacyAgree == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.circle_progress_bar;
      WhiteProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.clAgree;
      ConstraintLayout clAgree = rootView.findViewById(id);
      if (clAgree == null) {
        break missingId;
      }

      id = R.id.clRefresh;
      ConstraintLayout clRefresh = rootView.findViewById(id);
      if (clRefresh == null) {
        break missingId;
      }

      id = R.id.iv_card_head;
      AppCompatImageView ivCardHead = rootView.findViewById(id);
      if (ivCardHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root is cast without any lookup. A layout whose root is not a ConstraintLayout fails
      // here with ClassCastException, not the missing-view exception.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.rv_pay_type;
      RecyclerView rvPayType = rootView.findViewById(id);
      if (rvPayType == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      RecyclerView rvVip = rootView.findViewById(id);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.tvNetError;
      AppCompatTextView tvNetError = rootView.findViewById(id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tvNoGoodsTitle;
      AppCompatTextView tvNoGoodsTitle = rootView.findViewById(id);
      if (tvNoGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvPurchase;
      AppCompatTextView tvPurchase = rootView.findViewById(id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrivacy;
      AppCompatTextView tvPurchasePrivacy = rootView.findViewById(id);
      if (tvPurchasePrivacy == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      AppCompatTextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // This is reached only after all 13 findViewById calls returned non-null views.
      return new IapCardBinding((ConstraintLayout) rootView, cbResultPrivacyAgree,
          circleProgressBar, clAgree, clRefresh, ivCardHead, line, containerLayout, rvPayType, rvVip,
          tvNetError, tvNoGoodsTitle, tvPurchase, tvPurchasePrivacy, tvRefresh);
    }
    // getResourceName returns the fully qualified name, such as package:id/tvRefresh, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
