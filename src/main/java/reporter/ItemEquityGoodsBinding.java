/*
 * Binds one inflated item_equity_goods card: a ConstraintLayout root with eight required children,
 * two of them nested layouts and six text views. bind finds the children in the order they are
 * declared here, and the first one missing ends the search with a NullPointerException that names
 * it. When both checks pass, the view passed to bind is stored as rootView and the view with ID
 * layoutEquityGoods as root.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Holds the views of item_equity_goods: one equity goods card.
 */
public final class ItemEquityGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID layoutEquityGoods, so it is a child found under rootView, not rootView itself;
   * getRoot returns rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final AppCompatTextView tvVipGoodsTag;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvDesc;

  private ItemEquityGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutContainer, @NonNull AppCompatTextView tvVipGoodsTag, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvValue, @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.root = root;
    this.layoutContainer = layoutContainer;
    this.tvVipGoodsTag = tvVipGoodsTag;
    this.tvName = tvName;
    this.tvValue = tvValue;
    this.tvUnit = tvUnit;
    this.tvPrice = tvPrice;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquityGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquityGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_equity_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquityGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first null lookup, and id then still holds the ID
    // that failed, for the message below.
    missingId: {
      // The field called root is filled from this lookup, not from the inflated root.
      id = R.id.layoutEquityGoods;
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvVipGoodsTag;
      AppCompatTextView tvVipGoodsTag = rootView.findViewById(id);
      if (tvVipGoodsTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvValue;
      AppCompatTextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout; the cast fails for any other root type.
      return new ItemEquityGoodsBinding((ConstraintLayout) rootView, root, layoutContainer, tvVipGoodsTag, tvName, tvValue, tvUnit, tvPrice, tvDesc);
    }
    // Only reached after a break: getResourceName turns the failing ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
