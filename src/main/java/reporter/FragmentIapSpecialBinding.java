/*
 * Exposes the views of the fragment_iap_special layout as final fields, so callers reach them
 * without further lookups. inflate builds the layout and hands its root to bind. bind looks up
 * each required child ID in a fixed order and calls the private constructor only when all of them
 * are found. A missing child stops the lookup at that ID and throws NullPointerException naming
 * the resource, so a layout edit that drops or renames one of these IDs fails at bind time rather
 * than at first use.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

public final class FragmentIapSpecialBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is private, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btBuyGroup;

  @NonNull
  public final AppCompatCheckBox cbResultPrivacyAgree;

  /**
   * A WhiteProgressBar from the app's own view package, so the layout must declare that class for
   * this ID.
   */
  @NonNull
  public final WhiteProgressBar circleProgressBar;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clBuyGroup;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final AppCompatImageView ivSpecialHead;

  /**
   * Looked up on their own from the root; bind does not check that the two buttons sit inside
   * rgResultPayWays.
   */
  @NonNull
  public final RadioButton rbResultAlipay;

  @NonNull
  public final RadioButton rbResultWeChatPay;

  @NonNull
  public final RadioGroup rgResultPayWays;

  @NonNull
  public final AppCompatTextView tvBossTip;

  @NonNull
  public final AppCompatTextView tvExclusiveAnchor;

  @NonNull
  public final AppCompatTextView tvExclusiveService;

  @NonNull
  public final AppCompatTextView tvGroupPrice;

  @NonNull
  public final AppCompatTextView tvIapTitle;

  @NonNull
  public final AppCompatTextView tvLifetimeValid;

  @NonNull
  public final AppCompatTextView tvNetError;

  @NonNull
  public final AppCompatTextView tvNoGoodsTitle;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final AppCompatTextView tvRefresh;

  private FragmentIapSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btBuyGroup, @NonNull AppCompatCheckBox cbResultPrivacyAgree,
      @NonNull WhiteProgressBar circleProgressBar, @NonNull ConstraintLayout clAgree,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clBuyGroup,
      @NonNull ConstraintLayout clRefresh, @NonNull AppCompatImageView ivSpecialHead,
      @NonNull RadioButton rbResultAlipay, @NonNull RadioButton rbResultWeChatPay,
      @NonNull RadioGroup rgResultPayWays, @NonNull AppCompatTextView tvBossTip,
      @NonNull AppCompatTextView tvExclusiveAnchor, @NonNull AppCompatTextView tvExclusiveService,
      @NonNull AppCompatTextView tvGroupPrice, @NonNull AppCompatTextView tvIapTitle,
      @NonNull AppCompatTextView tvLifetimeValid, @NonNull AppCompatTextView tvNetError,
      @NonNull AppCompatTextView tvNoGoodsTitle, @NonNull AppCompatTextView tvPurchasePrivacy,
      @NonNull AppCompatTextView tvRefresh) {
    this.rootView = rootView;
    this.btBuyGroup = btBuyGroup;
    this.cbResultPrivacyAgree = cbResultPrivacyAgree;
    this.circleProgressBar = circleProgressBar;
    this.clAgree = clAgree;
    this.clBottom = clBottom;
    this.clBuyGroup = clBuyGroup;
    this.clRefresh = clRefresh;
    this.ivSpecialHead = ivSpecialHead;
    this.rbResultAlipay = rbResultAlipay;
    this.rbResultWeChatPay = rbResultWeChatPay;
    this.rgResultPayWays = rgResultPayWays;
    this.tvBossTip = tvBossTip;
    this.tvExclusiveAnchor = tvExclusiveAnchor;
    this.tvExclusiveService = tvExclusiveService;
    this.tvGroupPrice = tvGroupPrice;
    this.tvIapTitle = tvIapTitle;
    this.tvLifetimeValid = tvLifetimeValid;
    this.tvNetError = tvNetError;
    this.tvNoGoodsTitle = tvNoGoodsTitle;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.tvRefresh = tvRefresh;
  }

  /**
   * Implements ViewBinding.getRoot with the stored root, the view a host shows as the fragment's
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs to search and cast; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_iap_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIapSpecialBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break the error message names exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the return is
    // reached only when all 21 lookups succeed.
    missingId: {
      id = R.id.bt_buy_group;
      // findViewById searches the whole subtree, and assigning its generic result casts it, so a
      // view of the wrong type under this ID throws ClassCastException here instead of returning
      // null.
      AppCompatTextView btBuyGroup = rootView.findViewById(id);
      if (btBuyGroup == null) {
        break missingId;
      }

      id = R.id.cbResultPrivacyAgree;
      AppCompatCheckBox cbResultPrivacyAgree = rootView.findViewById(id);
      if (cbResultPrivacyAgree == null) {
        break missingId;
      }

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

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clBuyGroup;
      ConstraintLayout clBuyGroup = rootView.findViewById(id);
      if (clBuyGroup == null) {
        break missingId;
      }

      id = R.id.clRefresh;
      ConstraintLayout clRefresh = rootView.findViewById(id);
      if (clRefresh == null) {
        break missingId;
      }

      id = R.id.iv_special_head;
      AppCompatImageView ivSpecialHead = rootView.findViewById(id);
      if (ivSpecialHead == null) {
        break missingId;
      }

      id = R.id.rbResultAlipay;
      RadioButton rbResultAlipay = rootView.findViewById(id);
      if (rbResultAlipay == null) {
        break missingId;
      }

      id = R.id.rbResultWeChatPay;
      RadioButton rbResultWeChatPay = rootView.findViewById(id);
      if (rbResultWeChatPay == null) {
        break missingId;
      }

      id = R.id.rgResultPayWays;
      RadioGroup rgResultPayWays = rootView.findViewById(id);
      if (rgResultPayWays == null) {
        break missingId;
      }

      id = R.id.tvBossTip;
      AppCompatTextView tvBossTip = rootView.findViewById(id);
      if (tvBossTip == null) {
        break missingId;
      }

      id = R.id.tvExclusiveAnchor;
      AppCompatTextView tvExclusiveAnchor = rootView.findViewById(id);
      if (tvExclusiveAnchor == null) {
        break missingId;
      }

      id = R.id.tvExclusiveService;
      AppCompatTextView tvExclusiveService = rootView.findViewById(id);
      if (tvExclusiveService == null) {
        break missingId;
      }

      id = R.id.tvGroupPrice;
      AppCompatTextView tvGroupPrice = rootView.findViewById(id);
      if (tvGroupPrice == null) {
        break missingId;
      }

      id = R.id.tv_iap_title;
      AppCompatTextView tvIapTitle = rootView.findViewById(id);
      if (tvIapTitle == null) {
        break missingId;
      }

      id = R.id.tvLifetimeValid;
      AppCompatTextView tvLifetimeValid = rootView.findViewById(id);
      if (tvLifetimeValid == null) {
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

      // The root cast throws ClassCastException unless the layout's top-level view is a
      // ConstraintLayout.
      return new FragmentIapSpecialBinding((ConstraintLayout) rootView, btBuyGroup,
          cbResultPrivacyAgree, circleProgressBar, clAgree, clBottom, clBuyGroup, clRefresh,
          ivSpecialHead, rbResultAlipay, rbResultWeChatPay, rgResultPayWays, tvBossTip,
          tvExclusiveAnchor, tvExclusiveService, tvGroupPrice, tvIapTitle, tvLifetimeValid,
          tvNetError, tvNoGoodsTitle, tvPurchasePrivacy, tvRefresh);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, such as a
    // name ending in id/tvRefresh, and throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers handling a missing view must catch NullPointerException, not an inflation exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
