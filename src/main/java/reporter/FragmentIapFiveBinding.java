/*
 * Holds typed references to the root ConstraintLayout of the fragment_iap_five layout and to its
 * fourteen child views with ids. inflate builds the view tree from the layout resource, attaches
 * it to the parent if asked, and passes it to bind. bind looks up every child by id in a fixed
 * order and creates the binding only when all of them are found; otherwise it throws, naming the
 * first id that was missing. A binding that exists therefore never holds a null view.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

/**
 * Each public field is final and set once in the constructor, so the references stay tied to the
 * one view tree passed to bind.
 */
public final class FragmentIapFiveBinding implements ViewBinding {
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
   public final ConstraintLayout layoutBottom;
   @NonNull
   public final AppCompatImageView lottieBg;
   @NonNull
   public final JsonAnimationView lottiePurchase;
   @NonNull
   public final AppCompatImageView lottieSingleBox;
   @NonNull
   public final RecyclerView rvPayType;
   @NonNull
   public final AppCompatTextView tvNetError;
   @NonNull
   public final AppCompatTextView tvNoGoodsTitle;
   @NonNull
   public final AppCompatTextView tvPurchasePrivacy;
   @NonNull
   public final AppCompatTextView tvRefresh;
   @NonNull
   public final TextView tvTitle;

   /**
    * Private, so bind is the only way to get an instance, and it calls this only after every
    * lookup has returned a non-null view.
    */
   private FragmentIapFiveBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbResultPrivacyAgree, @NonNull WhiteProgressBar circleProgressBar, @NonNull ConstraintLayout clAgree, @NonNull ConstraintLayout clRefresh, @NonNull ConstraintLayout layoutBottom, @NonNull AppCompatImageView lottieBg, @NonNull JsonAnimationView lottiePurchase, @NonNull AppCompatImageView lottieSingleBox, @NonNull RecyclerView rvPayType, @NonNull AppCompatTextView tvNetError, @NonNull AppCompatTextView tvNoGoodsTitle, @NonNull AppCompatTextView tvPurchasePrivacy, @NonNull AppCompatTextView tvRefresh, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.cbResultPrivacyAgree = cbResultPrivacyAgree;
      this.circleProgressBar = circleProgressBar;
      this.clAgree = clAgree;
      this.clRefresh = clRefresh;
      this.layoutBottom = layoutBottom;
      this.lottieBg = lottieBg;
      this.lottiePurchase = lottiePurchase;
      this.lottieSingleBox = lottieSingleBox;
      this.rvPayType = rvPayType;
      this.tvNetError = tvNetError;
      this.tvNoGoodsTitle = tvNoGoodsTitle;
      this.tvPurchasePrivacy = tvPurchasePrivacy;
      this.tvRefresh = tvRefresh;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FragmentIapFiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false returns the layout's own root rather than the parent,
      // which bind needs; any attaching happens on the next lines instead.
      View root = inflater.inflate(com.britetia.weatherprojects.R.layout.fragment_iap_five, parent, false);
      // When attachToParent is true, parent must not be null, because addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentIapFiveBinding bind(@NonNull View rootView) {
      // id always holds the id of the most recent lookup. When a lookup returns null, the nested
      // ifs end with id unchanged, so the message below names that view. For example, if clAgree
      // is absent, the first two lookups pass, id is left at clAgree, and the eleven later views
      // are never looked up.
      int id = com.britetia.weatherprojects.R.id.cbResultPrivacyAgree;
      // findViewById searches the whole subtree below the root, so a view with this id nested at
      // any depth counts. The cast fails with ClassCastException if that view has a different
      // type.
      AppCompatCheckBox cbResultPrivacyAgree = (AppCompatCheckBox)rootView.findViewById(id);
      if (cbResultPrivacyAgree != null) {
         id = com.britetia.weatherprojects.R.id.circle_progress_bar;
         WhiteProgressBar circleProgressBar = (WhiteProgressBar)rootView.findViewById(id);
         if (circleProgressBar != null) {
            id = com.britetia.weatherprojects.R.id.clAgree;
            ConstraintLayout clAgree = (ConstraintLayout)rootView.findViewById(id);
            if (clAgree != null) {
               id = com.britetia.weatherprojects.R.id.clRefresh;
               ConstraintLayout clRefresh = (ConstraintLayout)rootView.findViewById(id);
               if (clRefresh != null) {
                  id = com.britetia.weatherprojects.R.id.layout_bottom;
                  ConstraintLayout layoutBottom = (ConstraintLayout)rootView.findViewById(id);
                  if (layoutBottom != null) {
                     id = com.britetia.weatherprojects.R.id.lottie_bg;
                     AppCompatImageView lottieBg = (AppCompatImageView)rootView.findViewById(id);
                     if (lottieBg != null) {
                        id = com.britetia.weatherprojects.R.id.lottie_purchase;
                        JsonAnimationView lottiePurchase = (JsonAnimationView)rootView.findViewById(id);
                        if (lottiePurchase != null) {
                           id = com.britetia.weatherprojects.R.id.lottie_single_box;
                           AppCompatImageView lottieSingleBox = (AppCompatImageView)rootView.findViewById(id);
                           if (lottieSingleBox != null) {
                              id = com.britetia.weatherprojects.R.id.rv_pay_type;
                              RecyclerView rvPayType = (RecyclerView)rootView.findViewById(id);
                              if (rvPayType != null) {
                                 id = com.britetia.weatherprojects.R.id.tvNetError;
                                 AppCompatTextView tvNetError = (AppCompatTextView)rootView.findViewById(id);
                                 if (tvNetError != null) {
                                    id = com.britetia.weatherprojects.R.id.tvNoGoodsTitle;
                                    AppCompatTextView tvNoGoodsTitle = (AppCompatTextView)rootView.findViewById(id);
                                    if (tvNoGoodsTitle != null) {
                                       id = com.britetia.weatherprojects.R.id.tvPurchasePrivacy;
                                       AppCompatTextView tvPurchasePrivacy = (AppCompatTextView)rootView.findViewById(id);
                                       if (tvPurchasePrivacy != null) {
                                          id = com.britetia.weatherprojects.R.id.tvRefresh;
                                          AppCompatTextView tvRefresh = (AppCompatTextView)rootView.findViewById(id);
                                          if (tvRefresh != null) {
                                             id = com.britetia.weatherprojects.R.id.tv_title;
                                             TextView tvTitle = (TextView)rootView.findViewById(id);
                                             if (tvTitle != null) {
                                                // The root itself is cast too, so a layout whose top
                                                // view is not a ConstraintLayout fails here even
                                                // when all fourteen children were found.
                                                return new FragmentIapFiveBinding((ConstraintLayout)rootView, cbResultPrivacyAgree, circleProgressBar, clAgree, clRefresh, layoutBottom, lottieBg, lottiePurchase, lottieSingleBox, rvPayType, tvNetError, tvNoGoodsTitle, tvPurchasePrivacy, tvRefresh, tvTitle);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName returns the full package:type/entry name of the id that was not found,
      // which makes the error point at one exact view.
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing here means callers never receive a partly filled binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
