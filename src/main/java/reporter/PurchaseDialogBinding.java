/*
 * View binding for the purchase dialog layout: inflate builds the view tree and hands its root to
 * bind, which looks up 29 child views by id and passes them to the private constructor, which
 * stores them in public final fields. bind checks each lookup in turn and stops at the first
 * missing view, throwing a NullPointerException that names that view's resource. The root must be
 * a ConstraintLayout, and getRoot and getRootLayout return the same object.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.WhiteProgressBar;

public final class PurchaseDialogBinding implements ViewBinding {
    /**
     * Holds the view with id vgPurchaseAvatarBg; like every field here it is set once in the
     * constructor and is never null once bind has returned.
     */
    public final FrameLayout avatarBgLayout;
    /**
     * Holds ivPurchaseReporterAvatar.
     */
    public final ImageView avatarIcon;
    /**
     * Holds clAgree, cast to ConstraintLayout in bind.
     */
    public final ConstraintLayout agreeLayout;
    /**
     * Holds tvPurchaseAnchorTitle.
     */
    public final TextView anchorTitleText;
    /**
     * Holds rbPurchaseAlipay; it and wechatPayButton are both RadioButtons, so swapping them in
     * the constructor call would still compile.
     */
    public final RadioButton alipayButton;
    /**
     * Holds viewBottomLine; looked up as a plain View with no cast, so any view class in the
     * layout is accepted.
     */
    public final View bottomLine;
    /**
     * Holds vgPurchaseConfirm, the frame around confirmText.
     */
    public final FrameLayout confirmLayout;
    /**
     * Holds tvPurchaseConfirm.
     */
    public final TextView confirmText;
    /**
     * Holds ivCancel.
     */
    public final ImageView cancelIcon;
    /**
     * Holds cbPurchasePrivacyAgree, the first view bind looks up; the layout must declare
     * AppCompatCheckBox or a subclass, otherwise bind fails with ClassCastException instead of the
     * missing-view error.
     */
    public final AppCompatCheckBox privacyAgreeBox;
    /**
     * Holds tvPurchaseDiscountDesc.
     */
    public final TextView discountDescText;
    /**
     * Holds vgPurchaseDiscountInfoWrapper.
     */
    public final ConstraintLayout discountInfoLayout;
    /**
     * Holds tvPurchaseDiscountTitle.
     */
    public final TextView discountTitleText;
    /**
     * Holds layoutExclusiveAnchor.
     */
    public final LinearLayout exclusiveAnchorLayout;
    /**
     * Holds layoutExclusiveService.
     */
    public final LinearLayout exclusiveServiceLayout;
    /**
     * Holds guideline3; a Guideline is still a view, so it must be present in the layout like the
     * others.
     */
    public final Guideline guideline;
    /**
     * Holds ivIconRedPacket.
     */
    public final ImageView redPacketIcon;
    /**
     * Holds layoutLifetimeValid.
     */
    public final LinearLayout lifetimeValidLayout;
    /**
     * Holds tvPurchaseNoGoodsDesc.
     */
    public final TextView noGoodsDescText;
    /**
     * Holds tvPurchaseNoGoodsTitle.
     */
    public final TextView noGoodsTitleText;
    /**
     * The inflated root, private and reached only through getRoot or getRootLayout.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Holds tvPurchaseOriginPrice.
     */
    public final TextView originPriceText;
    /**
     * Holds viewPurchaseOriginDeleteLine, the last view bind looks up; like bottomLine it is taken
     * as a plain View.
     */
    public final View originDeleteLine;
    /**
     * Holds circle_progress_bar, the one id here written with underscores, cast to the app's
     * WhiteProgressBar.
     */
    public final WhiteProgressBar progressBar;
    /**
     * Holds rbPurchaseWeChatPay.
     */
    public final RadioButton wechatPayButton;
    /**
     * Holds rgPurchasePayWays, the RadioGroup looked up right after both pay buttons.
     */
    public final RadioGroup payWaysGroup;
    /**
     * Holds tvPurchasePrice.
     */
    public final TextView priceText;
    /**
     * Holds tvPurchasePrivacy, the only text view cast to AppCompatTextView, so a plain TextView
     * in the layout would make bind throw ClassCastException.
     */
    public final AppCompatTextView privacyText;
    /**
     * Holds vgPurchaseRefresh.
     */
    public final FrameLayout refreshLayout;
    /**
     * Holds tvPurchaseRefresh.
     */
    public final TextView refreshText;

    /**
     * Same object as getRoot, but typed as ConstraintLayout so callers can use layout-specific
     * methods without casting.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Parameters arrive in the order bind looks the views up, not in field order. Many share a
     * type such as TextView or FrameLayout, so a swapped argument in the call from bind would
     * compile and quietly bind the wrong view to a field.
     */
    private PurchaseDialogBinding(ConstraintLayout rootView, AppCompatCheckBox cbPurchasePrivacyAgree, WhiteProgressBar circleProgressBar, ConstraintLayout clAgree, Guideline guideline3, ImageView ivCancel, ImageView ivIconRedPacket, ImageView ivPurchaseReporterAvatar, LinearLayout layoutExclusiveAnchor, LinearLayout layoutExclusiveService, LinearLayout layoutLifetimeValid, RadioButton rbPurchaseAlipay, RadioButton rbPurchaseWeChatPay, RadioGroup rgPurchasePayWays, TextView tvPurchaseAnchorTitle, TextView tvPurchaseConfirm, TextView tvPurchaseDiscountDesc, TextView tvPurchaseDiscountTitle, TextView tvPurchaseNoGoodsDesc, TextView tvPurchaseNoGoodsTitle, TextView tvPurchaseOriginPrice, TextView tvPurchasePrice, AppCompatTextView tvPurchasePrivacy, TextView tvPurchaseRefresh, FrameLayout vgPurchaseAvatarBg, FrameLayout vgPurchaseConfirm, ConstraintLayout vgPurchaseDiscountInfoWrapper, FrameLayout vgPurchaseRefresh, View viewBottomLine, View viewPurchaseOriginDeleteLine) {
        this.rootLayout = rootView;
        this.privacyAgreeBox = cbPurchasePrivacyAgree;
        this.progressBar = circleProgressBar;
        this.agreeLayout = clAgree;
        this.guideline = guideline3;
        this.cancelIcon = ivCancel;
        this.redPacketIcon = ivIconRedPacket;
        this.avatarIcon = ivPurchaseReporterAvatar;
        this.exclusiveAnchorLayout = layoutExclusiveAnchor;
        this.exclusiveServiceLayout = layoutExclusiveService;
        this.lifetimeValidLayout = layoutLifetimeValid;
        this.alipayButton = rbPurchaseAlipay;
        this.wechatPayButton = rbPurchaseWeChatPay;
        this.payWaysGroup = rgPurchasePayWays;
        this.anchorTitleText = tvPurchaseAnchorTitle;
        this.confirmText = tvPurchaseConfirm;
        this.discountDescText = tvPurchaseDiscountDesc;
        this.discountTitleText = tvPurchaseDiscountTitle;
        this.noGoodsDescText = tvPurchaseNoGoodsDesc;
        this.noGoodsTitleText = tvPurchaseNoGoodsTitle;
        this.originPriceText = tvPurchaseOriginPrice;
        this.priceText = tvPurchasePrice;
        this.privacyText = tvPurchasePrivacy;
        this.refreshText = tvPurchaseRefresh;
        this.avatarBgLayout = vgPurchaseAvatarBg;
        this.confirmLayout = vgPurchaseConfirm;
        this.discountInfoLayout = vgPurchaseDiscountInfoWrapper;
        this.refreshLayout = vgPurchaseRefresh;
        this.bottomLine = viewBottomLine;
        this.originDeleteLine = viewPurchaseOriginDeleteLine;
    }

    public static PurchaseDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, which bind needs; passing parent still lets the inflater create matching
        // layout params for the root.
        View root = inflater.inflate(R.layout.purchase_dialog, parent, false);
        // Attaching is done by hand only on request; with attachToParent true a null parent throws
        // here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Each lookup runs only if every earlier one found its view, so the first null skips all
     * deeper nesting and falls through to the throw at the end. Example: if tvPurchasePrice is
     * absent, every lookup up to tvPurchaseOriginPrice succeeds, id is left as
     * R.id.tvPurchasePrice, and the exception names that resource. A view that exists but has an
     * incompatible class fails sooner, with a ClassCastException from its cast.
     */
    public static PurchaseDialogBinding bind(View rootView) {
        // id is reassigned just before each lookup so that, at the throw, it always names the view
        // that failed; any new view must follow the same assign-then-find pattern.
        int id = R.id.cbPurchasePrivacyAgree;
        AppCompatCheckBox cbPurchasePrivacyAgree = (AppCompatCheckBox) rootView.findViewById(R.id.cbPurchasePrivacyAgree);
        if (cbPurchasePrivacyAgree != null) {
            // Reached only once the privacy checkbox has been found.
            id = R.id.circle_progress_bar;
            WhiteProgressBar circleProgressBar = (WhiteProgressBar) rootView.findViewById(R.id.circle_progress_bar);
            if (circleProgressBar != null) {
                id = R.id.clAgree;
                ConstraintLayout clAgree = (ConstraintLayout) rootView.findViewById(R.id.clAgree);
                if (clAgree != null) {
                    // The guideline is checked like any other view; removing it from the layout
                    // makes bind fail at this step.
                    id = R.id.guideline3;
                    Guideline guideline3 = (Guideline) rootView.findViewById(R.id.guideline3);
                    if (guideline3 != null) {
                        id = R.id.ivCancel;
                        ImageView ivCancel = (ImageView) rootView.findViewById(R.id.ivCancel);
                        if (ivCancel != null) {
                            id = R.id.ivIconRedPacket;
                            ImageView ivIconRedPacket = (ImageView) rootView.findViewById(R.id.ivIconRedPacket);
                            if (ivIconRedPacket != null) {
                                id = R.id.ivPurchaseReporterAvatar;
                                ImageView ivPurchaseReporterAvatar = (ImageView) rootView.findViewById(R.id.ivPurchaseReporterAvatar);
                                if (ivPurchaseReporterAvatar != null) {
                                    id = R.id.layoutExclusiveAnchor;
                                    LinearLayout layoutExclusiveAnchor = (LinearLayout) rootView.findViewById(R.id.layoutExclusiveAnchor);
                                    if (layoutExclusiveAnchor != null) {
                                        id = R.id.layoutExclusiveService;
                                        LinearLayout layoutExclusiveService = (LinearLayout) rootView.findViewById(R.id.layoutExclusiveService);
                                        if (layoutExclusiveService != null) {
                                            id = R.id.layoutLifetimeValid;
                                            LinearLayout layoutLifetimeValid = (LinearLayout) rootView.findViewById(R.id.layoutLifetimeValid);
                                            if (layoutLifetimeValid != null) {
                                                // The two pay buttons are looked up before their
                                                // RadioGroup, so a layout missing both buttons
                                                // reports rbPurchaseAlipay first.
                                                id = R.id.rbPurchaseAlipay;
                                                RadioButton rbPurchaseAlipay = (RadioButton) rootView.findViewById(R.id.rbPurchaseAlipay);
                                                if (rbPurchaseAlipay != null) {
                                                    id = R.id.rbPurchaseWeChatPay;
                                                    RadioButton rbPurchaseWeChatPay = (RadioButton) rootView.findViewById(R.id.rbPurchaseWeChatPay);
                                                    if (rbPurchaseWeChatPay != null) {
                                                        id = R.id.rgPurchasePayWays;
                                                        RadioGroup rgPurchasePayWays = (RadioGroup) rootView.findViewById(R.id.rgPurchasePayWays);
                                                        if (rgPurchasePayWays != null) {
                                                            // From here down, the text views are checked in the
                                                            // same order as their constructor parameters.
                                                            id = R.id.tvPurchaseAnchorTitle;
                                                            TextView tvPurchaseAnchorTitle = (TextView) rootView.findViewById(R.id.tvPurchaseAnchorTitle);
                                                            if (tvPurchaseAnchorTitle != null) {
                                                                id = R.id.tvPurchaseConfirm;
                                                                TextView tvPurchaseConfirm = (TextView) rootView.findViewById(R.id.tvPurchaseConfirm);
                                                                if (tvPurchaseConfirm != null) {
                                                                    id = R.id.tvPurchaseDiscountDesc;
                                                                    TextView tvPurchaseDiscountDesc = (TextView) rootView.findViewById(R.id.tvPurchaseDiscountDesc);
                                                                    if (tvPurchaseDiscountDesc != null) {
                                                                        id = R.id.tvPurchaseDiscountTitle;
                                                                        TextView tvPurchaseDiscountTitle = (TextView) rootView.findViewById(R.id.tvPurchaseDiscountTitle);
                                                                        if (tvPurchaseDiscountTitle != null) {
                                                                            id = R.id.tvPurchaseNoGoodsDesc;
                                                                            TextView tvPurchaseNoGoodsDesc = (TextView) rootView.findViewById(R.id.tvPurchaseNoGoodsDesc);
                                                                            if (tvPurchaseNoGoodsDesc != null) {
                                                                                id = R.id.tvPurchaseNoGoodsTitle;
                                                                                TextView tvPurchaseNoGoodsTitle = (TextView) rootView.findViewById(R.id.tvPurchaseNoGoodsTitle);
                                                                                if (tvPurchaseNoGoodsTitle != null) {
                                                                                    id = R.id.tvPurchaseOriginPrice;
                                                                                    TextView tvPurchaseOriginPrice = (TextView) rootView.findViewById(R.id.tvPurchaseOriginPrice);
                                                                                    if (tvPurchaseOriginPrice != null) {
                                                                                        id = R.id.tvPurchasePrice;
                                                                                        TextView tvPurchasePrice = (TextView) rootView.findViewById(R.id.tvPurchasePrice);
                                                                                        if (tvPurchasePrice != null) {
                                                                                            id = R.id.tvPurchasePrivacy;
                                                                                            // A view with this id that is not an
                                                                                            // AppCompatTextView throws ClassCastException here,
                                                                                            // and the NullPointerException path is never
                                                                                            // reached.
                                                                                            AppCompatTextView tvPurchasePrivacy = (AppCompatTextView) rootView.findViewById(R.id.tvPurchasePrivacy);
                                                                                            if (tvPurchasePrivacy != null) {
                                                                                                id = R.id.tvPurchaseRefresh;
                                                                                                TextView tvPurchaseRefresh = (TextView) rootView.findViewById(R.id.tvPurchaseRefresh);
                                                                                                if (tvPurchaseRefresh != null) {
                                                                                                // The frame-layout containers come after all text
                                                                                                // views, so a missing text view is reported even
                                                                                                // when a container is also absent.
                                                                                                id = R.id.vgPurchaseAvatarBg;
                                                                                                FrameLayout vgPurchaseAvatarBg = (FrameLayout) rootView.findViewById(R.id.vgPurchaseAvatarBg);
                                                                                                if (vgPurchaseAvatarBg != null) {
                                                                                                id = R.id.vgPurchaseConfirm;
                                                                                                FrameLayout vgPurchaseConfirm = (FrameLayout) rootView.findViewById(R.id.vgPurchaseConfirm);
                                                                                                if (vgPurchaseConfirm != null) {
                                                                                                id = R.id.vgPurchaseDiscountInfoWrapper;
                                                                                                ConstraintLayout vgPurchaseDiscountInfoWrapper = (ConstraintLayout) rootView.findViewById(R.id.vgPurchaseDiscountInfoWrapper);
                                                                                                if (vgPurchaseDiscountInfoWrapper != null) {
                                                                                                id = R.id.vgPurchaseRefresh;
                                                                                                FrameLayout vgPurchaseRefresh = (FrameLayout) rootView.findViewById(R.id.vgPurchaseRefresh);
                                                                                                if (vgPurchaseRefresh != null) {
                                                                                                id = R.id.viewBottomLine;
                                                                                                // No cast here: the bottom line and the delete line
                                                                                                // may be any View subclass.
                                                                                                View viewBottomLine = rootView.findViewById(R.id.viewBottomLine);
                                                                                                if (viewBottomLine != null) {
                                                                                                id = R.id.viewPurchaseOriginDeleteLine;
                                                                                                View viewPurchaseOriginDeleteLine = rootView.findViewById(R.id.viewPurchaseOriginDeleteLine);
                                                                                                if (viewPurchaseOriginDeleteLine != null) {
                                                                                                // rootView is cast to ConstraintLayout only here,
                                                                                                // after every child lookup has passed, so a root of
                                                                                                // another class throws ClassCastException only at
                                                                                                // this last step.
                                                                                                return new PurchaseDialogBinding((ConstraintLayout) rootView, cbPurchasePrivacyAgree, circleProgressBar, clAgree, guideline3, ivCancel, ivIconRedPacket, ivPurchaseReporterAvatar, layoutExclusiveAnchor, layoutExclusiveService, layoutLifetimeValid, rbPurchaseAlipay, rbPurchaseWeChatPay, rgPurchasePayWays, tvPurchaseAnchorTitle, tvPurchaseConfirm, tvPurchaseDiscountDesc, tvPurchaseDiscountTitle, tvPurchaseNoGoodsDesc, tvPurchaseNoGoodsTitle, tvPurchaseOriginPrice, tvPurchasePrice, tvPurchasePrivacy, tvPurchaseRefresh, vgPurchaseAvatarBg, vgPurchaseConfirm, vgPurchaseDiscountInfoWrapper, vgPurchaseRefresh, viewBottomLine, viewPurchaseOriginDeleteLine);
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
        // getResourceName turns the integer id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name of the first missing view, which identifies
        // the layout entry to check.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw nullPointerException;
    }
}
