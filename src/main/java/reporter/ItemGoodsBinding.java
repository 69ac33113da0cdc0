/*
 * Binds one inflated item_goods card. Its ConstraintLayout root holds eight required children: a
 * layout, a plain background view and six text views, covering the tag, the name and the price
 * pieces. inflate and bind share the same path: look up each child in declared order, and throw a
 * NullPointerException naming the first one missing. getRoot and getRootLayout hand back the same
 * root object.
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
 * Holds the views of item_goods: one goods card of the style 6 list.
 */
public final class ItemGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutGoods;

  /**
   * Typed as a plain View, so any view class with this ID passes the lookup with no cast.
   */
  @NonNull
  public final View layoutGoodsBackground;

  @NonNull
  public final AppCompatTextView tvVipGoodsTag;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvPriceSymbol;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceSuffix;

  @NonNull
  public final AppCompatTextView tvPriceUnit;

  private ItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutGoods, @NonNull View layoutGoodsBackground, @NonNull AppCompatTextView tvVipGoodsTag, @NonNull AppCompatTextView tvGoodsName, @NonNull AppCompatTextView tvPriceSymbol, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPriceSuffix, @NonNull AppCompatTextView tvPriceUnit) {
    this.rootView = rootView;
    this.layoutGoods = layoutGoods;
    this.layoutGoodsBackground = layoutGoodsBackground;
    this.tvVipGoodsTag = tvVipGoodsTag;
    this.tvGoodsName = tvGoodsName;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvPrice = tvPrice;
    this.tvPriceSuffix = tvPriceSuffix;
    this.tvPriceUnit = tvPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, just under another name.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflater from attaching; the view is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skips the constructor and goes to the throw,
    // with id still set to the ID that was not found.
    missingId: {
      id = R.id.layoutGoods;
      ConstraintLayout layoutGoods = rootView.findViewById(id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutGoodsBackground;
      View layoutGoodsBackground = rootView.findViewById(id);
      if (layoutGoodsBackground == null) {
        break missingId;
      }

      id = R.id.tvVipGoodsTag;
      AppCompatTextView tvVipGoodsTag = rootView.findViewById(id);
      if (tvVipGoodsTag == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      AppCompatTextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvPriceSymbol;
      AppCompatTextView tvPriceSymbol = rootView.findViewById(id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceSuffix;
      AppCompatTextView tvPriceSuffix = rootView.findViewById(id);
      if (tvPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      AppCompatTextView tvPriceUnit = rootView.findViewById(id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemGoodsBinding((ConstraintLayout) rootView, layoutGoods, layoutGoodsBackground, tvVipGoodsTag, tvGoodsName, tvPriceSymbol, tvPrice, tvPriceSuffix, tvPriceUnit);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
