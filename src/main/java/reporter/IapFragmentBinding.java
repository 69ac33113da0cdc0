/*
 * Binds the views of the fragment_iap layout to typed final fields. Both inflate overloads build
 * the view tree and hand it to bind. bind looks up each required view by ID in a fixed order, and
 * either returns a binding holding all of them or throws, naming the first ID it could not find.
 * The root view must be the ConstraintLayout that getRoot returns, because bind casts it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of fragment_iap (PurchaseFragment2): group and box buttons, pay ways, agreement, retry.
 */
public final class IapFragmentBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvBossTip;

  @NonNull
  public final AppCompatTextView tvAuthorName;

  @NonNull
  public final ConstraintLayout clBuyGroup;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final ConstraintLayout clBuyBox;

  @NonNull
  public final AppCompatTextView tvBuyBoxHuawei;

  @NonNull
  public final AppCompatTextView tvBoxPrice;

  @NonNull
  public final RadioGroup rgResultPayWays;

  @NonNull
  public final RadioButton rbPayWayA;

  @NonNull
  public final RadioButton rbPayWayB;

  @NonNull
  public final AppCompatCheckBox cbPrivacy;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final ConstraintLayout clLoadFailed;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final WhiteProgressBar progressBar;

  private IapFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvBossTip, @NonNull AppCompatTextView tvAuthorName, @NonNull ConstraintLayout clBuyGroup, @NonNull AppCompatTextView tvPrice, @NonNull ConstraintLayout clBuyBox, @NonNull AppCompatTextView tvBuyBoxHuawei, @NonNull AppCompatTextView tvBoxPrice, @NonNull RadioGroup rgResultPayWays, @NonNull RadioButton rbPayWayA, @NonNull RadioButton rbPayWayB, @NonNull AppCompatCheckBox cbPrivacy, @NonNull AppCompatTextView tvPurchasePrivacy, @NonNull ConstraintLayout clLoadFailed, @NonNull AppCompatTextView btnBack, @NonNull WhiteProgressBar progressBar) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvBossTip = tvBossTip;
    this.tvAuthorName = tvAuthorName;
    this.clBuyGroup = clBuyGroup;
    this.tvPrice = tvPrice;
    this.clBuyBox = clBuyBox;
    this.tvBuyBoxHuawei = tvBuyBoxHuawei;
    this.tvBoxPrice = tvBoxPrice;
    this.rgResultPayWays = rgResultPayWays;
    this.rbPayWayA = rbPayWayA;
    this.rbPayWayB = rbPayWayB;
    this.cbPrivacy = cbPrivacy;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.clLoadFailed = clLoadFailed;
    this.btnBack = btnBack;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done by the explicit
    // addView below, so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_iap, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    // The labelled block is an early exit: any null lookup breaks out to the throw below and skips
    // the return inside the block.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBossTip;
      AppCompatTextView tvBossTip = rootView.findViewById(id);
      if (tvBossTip == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      AppCompatTextView tvAuthorName = rootView.findViewById(id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.clBuyGroup;
      ConstraintLayout clBuyGroup = rootView.findViewById(id);
      if (clBuyGroup == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.clBuyBox;
      ConstraintLayout clBuyBox = rootView.findViewById(id);
      if (clBuyBox == null) {
        break missingId;
      }

      id = R.id.tvBuyBoxHuawei;
      AppCompatTextView tvBuyBoxHuawei = rootView.findViewById(id);
      if (tvBuyBoxHuawei == null) {
        break missingId;
      }

      id = R.id.tvBoxPrice;
      AppCompatTextView tvBoxPrice = rootView.findViewById(id);
      if (tvBoxPrice == null) {
        break missingId;
      }

      id = R.id.rgResultPayWays;
      RadioGroup rgResultPayWays = rootView.findViewById(id);
      if (rgResultPayWays == null) {
        break missingId;
      }

      // The two radio-button fields are found under layout IDs that differ from their field names,
      // so searching the layout by field name will not find them.
      id = R.id.rbResultWeChatPay;
      RadioButton rbPayWayA = rootView.findViewById(id);
      if (rbPayWayA == null) {
        break missingId;
      }

      id = R.id.rbResultAlipay;
      RadioButton rbPayWayB = rootView.findViewById(id);
      if (rbPayWayB == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      AppCompatCheckBox cbPrivacy = rootView.findViewById(id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrivacy;
      AppCompatTextView tvPurchasePrivacy = rootView.findViewById(id);
      if (tvPurchasePrivacy == null) {
        break missingId;
      }

      id = R.id.clLoadFailed;
      ConstraintLayout clLoadFailed = rootView.findViewById(id);
      if (clLoadFailed == null) {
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

      // The cast assumes the root passed in is a ConstraintLayout; any other view type fails here
      // with ClassCastException. Arguments must follow the constructor's parameter order, and
      // several share the AppCompatTextView type, so swapping two of them would still compile.
      return new IapFragmentBinding((ConstraintLayout) rootView, tvTitle, tvBossTip, tvAuthorName, clBuyGroup, tvPrice, clBuyBox, tvBuyBoxHuawei, tvBoxPrice, rgResultPayWays, rbPayWayA, rbPayWayB, cbPrivacy, tvPurchasePrivacy, clLoadFailed, btnBack, progressBar);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, which makes
    // the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so a layout missing any of these views fails
    // at bind time instead of at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
