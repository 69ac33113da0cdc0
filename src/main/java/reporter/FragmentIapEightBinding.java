/*
 * Binds the fragment_iap_eight layout to typed, final fields. inflate loads the layout and hands
 * its root to bind, which finds each of the nine required child views by ID and passes them with
 * the root to the private constructor; getRoot returns that root. Binding either yields every view
 * or throws, so callers never see a null field.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Holds the views of fragment_iap_eight (IapEightFragment): goods cards, pay types, tip, buy animation, agreement, retry.
 */
public final class FragmentIapEightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final RecyclerView rvPayType;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final JsonAnimationView lottiePurchase;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatTextView tvPurchasePrivacy;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final WhiteProgressBar progressBar;

  private FragmentIapEightBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvVip, @NonNull RecyclerView rvPayType, @NonNull AppCompatTextView tvTips, @NonNull JsonAnimationView lottiePurchase, @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatTextView tvPurchasePrivacy, @NonNull ConstraintLayout clRefresh, @NonNull AppCompatTextView btnRetry, @NonNull WhiteProgressBar progressBar) {
    this.rootView = rootView;
    this.rvVip = rvVip;
    this.rvPayType = rvPayType;
    this.tvTips = tvTips;
    this.lottiePurchase = lottiePurchase;
    this.checkbox = checkbox;
    this.tvPurchasePrivacy = tvPurchasePrivacy;
    this.clRefresh = clRefresh;
    this.btnRetry = btnRetry;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapEightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapEightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_iap_eight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from rvVip to progressBar. A missing view stops the search at
   * once, so only the first absent ID is reported.
   */
  @NonNull
  public static FragmentIapEightBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block bypasses the return, and id still holds the ID whose lookup
    // just returned null.
    missingId: {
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

      id = R.id.tvTips;
      AppCompatTextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.lottiePurchase;
      JsonAnimationView lottiePurchase = rootView.findViewById(id);
      if (lottiePurchase == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tvPurchasePrivacy;
      AppCompatTextView tvPurchasePrivacy = rootView.findViewById(id);
      if (tvPurchasePrivacy == null) {
        break missingId;
      }

      id = R.id.clRefresh;
      ConstraintLayout clRefresh = rootView.findViewById(id);
      if (clRefresh == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      AppCompatTextView btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WhiteProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view itself is cast to ConstraintLayout, so binding a root of another type throws
      // a ClassCastException even when all children exist.
      return new FragmentIapEightBinding((ConstraintLayout) rootView, rvVip, rvPayType, tvTips, lottiePurchase, checkbox, tvPurchasePrivacy, clRefresh, btnRetry, progressBar);
    }
    // The ID is turned into its full resource name so the exception message tells which view is
    // missing from the layout, for example one ending in id/btnRetry when the retry button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
