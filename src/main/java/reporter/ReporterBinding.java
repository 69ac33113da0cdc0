/*
 * View binding for the fragment_iap_six layout, holding typed references to its root
 * ConstraintLayout and sixteen child views. inflate builds the view tree and hands it to bind,
 * which looks up every required child by id and builds the binding only when all of them are
 * found. A missing view stops binding with an exception naming that view's resource. The fields
 * are final and set once in the private constructor, so a binding always refers to the tree it was
 * bound from.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

public final class ReporterBinding implements ViewBinding {
    public final AppCompatCheckBox cbResultPrivacyAgree;
    public final WhiteProgressBar circleProgressBar;
    public final ConstraintLayout clAgree;
    public final ConstraintLayout clRefresh;
    public final Guideline guideGoods;
    public final Guideline guidePay;
    public final Guideline guidePrivacy;
    public final Guideline guidePurchase;
    public final AppCompatImageView ivCardHead;
    public final JsonAnimationView lottiePurchase;
    public final RecyclerView rvPayType;
    public final RecyclerView rvVip;
    /**
     * Kept private and exposed through getRootLayout, and as a plain View through getRoot, as the
     * ViewBinding contract requires.
     */
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvNetError;
    public final AppCompatTextView tvNoGoodsTitle;
    public final AppCompatTextView tvPurchasePrivacy;
    public final AppCompatTextView tvRefresh;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View for ViewBinding callers.
        return getRootLayout();
    }

    /**
     * Private so that instances come only from bind, which checks every argument for null first.
     */
    private ReporterBinding(ConstraintLayout rootView2, AppCompatCheckBox cbResultPrivacyAgree2, WhiteProgressBar circleProgressBar2, ConstraintLayout clAgree2, ConstraintLayout clRefresh2, Guideline guideGoods2, Guideline guidePay2, Guideline guidePrivacy2, Guideline guidePurchase2, AppCompatImageView ivCardHead2, JsonAnimationView lottiePurchase2, RecyclerView rvPayType2, RecyclerView rvVip2, AppCompatTextView tvNetError2, AppCompatTextView tvNoGoodsTitle2, AppCompatTextView tvPurchasePrivacy2, AppCompatTextView tvRefresh2) {
        this.rootView = rootView2;
        this.cbResultPrivacyAgree = cbResultPrivacyAgree2;
        this.circleProgressBar = circleProgressBar2;
        this.clAgree = clAgree2;
        this.clRefresh = clRefresh2;
        this.guideGoods = guideGoods2;
        this.guidePay = guidePay2;
        this.guidePrivacy = guidePrivacy2;
        this.guidePurchase = guidePurchase2;
        this.ivCardHead = ivCardHead2;
        this.lottiePurchase = lottiePurchase2;
        this.rvPayType = rvPayType2;
        this.rvVip = rvVip2;
        this.tvNetError = tvNetError2;
        this.tvNoGoodsTitle = tvNoGoodsTitle2;
        this.tvPurchasePrivacy = tvPurchasePrivacy2;
        this.tvRefresh = tvRefresh2;
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static ReporterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false always returns the layout's own root view; attaching
        // it to parent is a separate step below.
        View root = inflater.inflate(R.layout.fragment_iap_six, parent, false);
        // parent must be non-null when attachToParent is true, or addView fails; with false,
        // parent only supplies layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws only once the root is already in
        // parent.
        return bind(root);
    }

    /**
     * Works on any view tree from this layout, including one inflated elsewhere; rootView2 itself
     * must be a ConstraintLayout.
     */
    public static ReporterBinding bind(View rootView2) {
        View view = rootView2;
        // id always holds the last id looked up, so when a lookup fails the exception below names
        // exactly that view.
        int id = R.id.cbResultPrivacyAgree;
        // findViewById searches the root and its descendants; a view of the wrong type fails the
        // cast with ClassCastException rather than the null check.
        AppCompatCheckBox cbResultPrivacyAgree2 = (AppCompatCheckBox) view.findViewById(R.id.cbResultPrivacyAgree);
        // Lookups go in field order and stop at the first missing view, so only the first absent
        // one is reported even when several are absent.
        if (cbResultPrivacyAgree2 != null) {
            id = R.id.circle_progress_bar;
            WhiteProgressBar circleProgressBar2 = (WhiteProgressBar) view.findViewById(R.id.circle_progress_bar);
            if (circleProgressBar2 != null) {
                id = R.id.clAgree;
                ConstraintLayout clAgree2 = (ConstraintLayout) view.findViewById(R.id.clAgree);
                if (clAgree2 != null) {
                    id = R.id.clRefresh;
                    ConstraintLayout clRefresh2 = (ConstraintLayout) view.findViewById(R.id.clRefresh);
                    if (clRefresh2 != null) {
                        id = R.id.guide_goods;
                        Guideline guideGoods2 = (Guideline) view.findViewById(R.id.guide_goods);
                        if (guideGoods2 != null) {
                            id = R.id.guide_pay;
                            Guideline guidePay2 = (Guideline) view.findViewById(R.id.guide_pay);
                            if (guidePay2 != null) {
                                id = R.id.guide_privacy;
                                Guideline guidePrivacy2 = (Guideline) view.findViewById(R.id.guide_privacy);
                                if (guidePrivacy2 != null) {
                                    id = R.id.guide_purchase;
                                    Guideline guidePurchase2 = (Guideline) view.findViewById(R.id.guide_purchase);
                                    if (guidePurchase2 != null) {
                                        id = R.id.iv_card_head;
                                        AppCompatImageView ivCardHead2 = (AppCompatImageView) view.findViewById(R.id.iv_card_head);
                                        if (ivCardHead2 != null) {
                                            id = R.id.lottie_purchase;
                                            // JsonAnimationView and WhiteProgressBar are the app's
                                            // custom view classes and need the same layout types
                                            // as these casts.
                                            JsonAnimationView lottiePurchase2 = (JsonAnimationView) view.findViewById(R.id.lottie_purchase);
                                            if (lottiePurchase2 != null) {
                                                id = R.id.rv_pay_type;
                                                RecyclerView rvPayType2 = (RecyclerView) view.findViewById(R.id.rv_pay_type);
                                                if (rvPayType2 != null) {
                                                    id = R.id.rv_vip;
                                                    RecyclerView rvVip2 = (RecyclerView) view.findViewById(R.id.rv_vip);
                                                    if (rvVip2 != null) {
                                                        id = R.id.tvNetError;
                                                        AppCompatTextView tvNetError2 = (AppCompatTextView) view.findViewById(R.id.tvNetError);
                                                        if (tvNetError2 != null) {
                                                            id = R.id.tvNoGoodsTitle;
                                                            AppCompatTextView tvNoGoodsTitle2 = (AppCompatTextView) view.findViewById(R.id.tvNoGoodsTitle);
                                                            if (tvNoGoodsTitle2 != null) {
                                                                id = R.id.tvPurchasePrivacy;
                                                                AppCompatTextView tvPurchasePrivacy2 = (AppCompatTextView) view.findViewById(R.id.tvPurchasePrivacy);
                                                                if (tvPurchasePrivacy2 != null) {
                                                                    id = R.id.tvRefresh;
                                                                    AppCompatTextView tvRefresh2 = (AppCompatTextView) view.findViewById(R.id.tvRefresh);
                                                                    if (tvRefresh2 != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // the root cast to ConstraintLayout throws
                                                                        // ClassCastException for any other root type.
                                                                        return new ReporterBinding((ConstraintLayout) view, cbResultPrivacyAgree2, circleProgressBar2, clAgree2, clRefresh2, guideGoods2, guidePay2, guidePrivacy2, guidePurchase2, ivCardHead2, lottiePurchase2, rvPayType2, rvVip2, tvNetError2, tvNoGoodsTitle2, tvPurchasePrivacy2, tvRefresh2);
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
            }
        }
        // Every failed null check lands here; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
