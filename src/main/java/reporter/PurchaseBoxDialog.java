/*
 * A full-screen dialog fragment that offers one Goods item for purchase. Once payment succeeds, it
 * plays a box animation and then opens MainActivity for the author whose model name equals the
 * goods name. onCreate reads the arguments written by Companion.newInstance, and onCreateView
 * styles the window and inflates the binding. bindContent then attaches the dialog as the
 * presenter's view and wires up the close button, the buy area, the back key and the animation
 * end. The presenter answers through the PurchaseView callbacks. onPaySuccess sets isPaid, which,
 * like a running animation, makes shouldDismiss refuse the close button and the back key.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 购买盲盒
 */
public final class PurchaseBoxDialog extends DialogFragment implements PurchaseView {

    /**
     * Holds newInstance, which builds the dialog with its arguments.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Read from the arguments in onCreate and replaced by the goods passed to onPaySuccess; the
     * animation-end lookup matches on this name.
     */
    private Goods goods;
    /**
     * Null until onCreateView inflates it, so every user of it checks for null first.
     */
    private DialogBlindBoxBinding binding;
    /**
     * Stays null when onCreate dismisses for a missing price; each use is guarded by a null check.
     */
    private PurchasePresenter2 presenter;
    private int styleType;
    /**
     * isPaid turns true in onPaySuccess and is never reset here. payChannel keeps 52 only when
     * there are no arguments. When arguments exist but lack the key, Bundle.getInt returns 0.
     */
    private boolean isPaid;private int payChannel=52;

    // Accessors used by the click listeners.
    public static final boolean canDismiss(PurchaseBoxDialog dialog) {
        return dialog.shouldDismiss();
    }

    public static final Goods goodsOf(PurchaseBoxDialog dialog) {
        return dialog.goods;
    }

    public static final PurchasePresenter2 presenterOf(PurchaseBoxDialog dialog) {
        return dialog.presenter;
    }

    public static final int styleTypeOf(PurchaseBoxDialog dialog) {
        return dialog.styleType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goods = getArguments()==null?null:(Goods) getArguments().getParcelable("extra_goods");
        styleType =getArguments()==null?0:getArguments().getInt("extra_style_type",0);
        payChannel =getArguments()==null?52:getArguments().getInt("extra_pay_channel");
        CharSequence charSequence = goods == null?null:goods.getPrice();
        // A null or blank price dismisses the dialog and returns before the presenter is created,
        // so the later presenter calls are skipped.
        if (charSequence == null || StringUtils2.isBlank(charSequence)){
            dismissAllowingStateLoss();
            return;
        }
        presenter = new PurchasePresenter2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. Window features have to be requested before
            // content is set, so this runs before the binding is inflated.
            dialog2.requestWindowFeature(1);
        }
        Dialog dialog3 = getDialog();
        Window window3 = dialog3 != null ? dialog3.getWindow() : null;
        // Without a dialog window no view is created, and bindContent never runs.
        if (window3 == null) {
            return null;
        }
        window3.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window3.getAttributes();
        params.windowAnimations = R.style.AnimDialog;
        // Width and height of -1 are MATCH_PARENT, so the window covers the whole screen.
        params.width = -1;
        params.height = -1;
        params.dimAmount = 0.8f;
        // Color 0 is fully transparent, so only the inflated layout and the 0.8 dim show behind
        // it.
        Drawable drawable = new ColorDrawable(0);
        window3.setBackgroundDrawable(drawable);
        window3.setAttributes(params);
        Dialog dialog6 = getDialog();
        if (dialog6 != null) {
            dialog6.setCancelable(true);
        }
        Dialog dialog7 = getDialog();
        if (dialog7 != null) {
            // Outside taps never close the dialog. The back key is still cancelable, but
            // onDialogKey consumes it first.
            dialog7.setCanceledOnTouchOutside(false);
        }

        DialogBlindBoxBinding viewBinding = DialogBlindBoxBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater, container, false)");
        binding = viewBinding;

        // Makes the status and navigation bars transparent with dark status icons, and hides the
        // navigation bar while the dialog is shown.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparency)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .navigationBarColor(R.color.transparency)
                .statusBarDarkFont(true)
                .init();
        bindContent(viewBinding);
        return viewBinding.getRoot();
    }

    private final void bindContent(DialogBlindBoxBinding dialogBlindBoxBinding) {
        PresenterView v1;
        PurchasePresenter2 purchasePresenter2 = presenter;
        if (purchasePresenter2 != null) {
            v1 = this;
            // The view is attached before any other presenter call, so the callbacks triggered by
            // updatePayChannel or purchase reach this dialog.
            purchasePresenter2.attachView(v1);
        }
        AppCompatImageView backImg = dialogBlindBoxBinding.ivClose;
        PurchaseBoxDialog v2 = this;
        // Both listeners share the 800 ms throttle window and take the same view they are set on
        // as their target.
        backImg.setOnClickListener(new PurchaseBoxDialog$ThrottleClickListener(backImg,  800, v2));
        ConstraintLayout constraintLayout = dialogBlindBoxBinding.clBuyBox;
        constraintLayout.setOnClickListener(new PurchaseBoxDialog$PopSingleClickListener( constraintLayout,  800, v2));
        dialogBlindBoxBinding.lottieBox.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AuthorModel authorModel;
                PurchaseBoxDialog purchaseBoxDialog = PurchaseBoxDialog.this;
                // Scans the repository for the first author whose model name equals the goods
                // name. Intrinsics.areEqual is null-safe, so with null goods an author whose model
                // name is null would match.
                Iterator it = AuthorRepository.INSTANCE.getAuthors().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        authorModel = null;
                        break;
                    }
                    authorModel = (AuthorModel) it.next();
                    String str = authorModel.getModelName();
                    Goods goods = PurchaseBoxDialog.this.goods;
                    if (Intrinsics.areEqual(str, goods == null?null:goods.getName())) {
                        break;
                    }
                }
                AuthorModel authorModel2 = authorModel;
                // Without a matching author the method returns and the dialog stays open.
                if (authorModel2 == null) {
                    return;
                }
                FragmentActivity activity = PurchaseBoxDialog.this.getActivity();
                if (activity != null) {
                    // The next screen is started before the dialog is dismissed and the hosting
                    // activity finished, so the start call still has a live activity.
                    MainActivity.companion.start(activity, authorModel2, "Box", "iap_box");
                    PurchaseBoxDialog.this.dismissAllowingStateLoss();
                    activity.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Initial state: the static box image is visible and the animation view is hidden until
        // onPaySuccess swaps them.
        AppCompatImageView appCompatImageView2 = dialogBlindBoxBinding.ivBox;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ivBox");
        appCompatImageView2.setVisibility(View.VISIBLE);
        JsonAnimationView jsonAnimationView = dialogBlindBoxBinding.lottieBox;
        Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "lottieBox");
        jsonAnimationView.setVisibility(View.GONE);

        // Example: a price of "6" is shown as "¥6".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("¥");
        stringBuilder.append(goods == null?null:goods.getPrice());
        dialogBlindBoxBinding.tvGroupPrice.setText(stringBuilder.toString());
        dialogBlindBoxBinding.tvTitle.setText(getString(R.string.iap_new_buy_box_huawei));
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // The key listener forwards to the static onDialogKey together with the dialog
                    // instance.
                    return PurchaseBoxDialog.onDialogKey(PurchaseBoxDialog.this, dialogInterface, keyCode, event);
                }
            });
        }
        PurchasePresenter2 purchasePresenter22 = presenter;
        if (purchasePresenter22 != null) {
            // Sent after attachView, so any callback the presenter makes in response already has a
            // view.
            purchasePresenter22.updatePayChannel(payChannel);
        }
        // Logged once each time the view is created and bound.
        Analytics.trackEvent$default("purchase_page_pop_single_show", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
    }

    private static final boolean onDialogKey(PurchaseBoxDialog this$0, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Key code 4 is KeyEvent.KEYCODE_BACK. Other keys return false and keep their default
        // handling.
        if (keyCode != 4) {
            return false;
        }
        if (this$0.shouldDismiss()) {
            this$0.dismissAllowingStateLoss();
        }
        // Back is always consumed, even when shouldDismiss refuses, so pressing back during the
        // animation or after payment never cancels the dialog.
        return true;
    }


    // Closable only before payment and while the box animation isn't running.
    private final boolean  shouldDismiss(){
        DialogBlindBoxBinding dialogBlindBoxBinding = binding;
        // With no binding, or no animation view, nothing counts as playing.
        boolean playing =dialogBlindBoxBinding!=null&&dialogBlindBoxBinding.lottieBox!=null&&dialogBlindBoxBinding.lottieBox.isAnimating();
        return !playing&&!isPaid;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            // Any exception from super.show is swallowed, so a failed show leaves the dialog
            // unshown and the caller gets no error.
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPayCancel(Goods goods) {
        // The dialog stays open after a cancel, so the buy area can be used again.
        ToastUtil.show(getContext(), getString(R.string.vip_pay_cancel));
        Analytics.trackEvent$default("purchase_page_puechase_cancel", null, null, goods == null?null:goods.getPrice(), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    @Override
    public void onPaySuccess(Goods goods, String channelName) {
        Intrinsics.checkNotNullParameter(channelName, "channel");
        // Set first, so the close button and the back key are refused from here on, even before
        // the animation starts.
        isPaid = true;
        // The paid goods replace the ones from the arguments and are the ones matched against
        // author names once the animation ends.
        this.goods = goods;
        DialogBlindBoxBinding dialogBlindBoxBinding = binding;
        AppCompatImageView appCompatImageView = dialogBlindBoxBinding==null?null:dialogBlindBoxBinding.ivBox;
        if (appCompatImageView != null) {
            // Swaps the static box for the animation view and plays it; the listener added in
            // bindContent acts when playback ends.
            appCompatImageView.setVisibility(View.GONE);
        }
        DialogBlindBoxBinding dialogBlindBoxBinding2 = binding;
        JsonAnimationView jsonAnimationView = dialogBlindBoxBinding2 == null?null:dialogBlindBoxBinding2.lottieBox;
        if (jsonAnimationView != null) {
            jsonAnimationView.setVisibility(View.VISIBLE);
        }
        DialogBlindBoxBinding dialogBlindBoxBinding3 = binding;
        if (dialogBlindBoxBinding3 != null && (jsonAnimationView = dialogBlindBoxBinding3.lottieBox) != null) {
            jsonAnimationView.playAnimation();
        }
        Analytics.trackEvent$default("purchase_page_puechase_success", null, "disposable", goods == null?null:goods.getPrice(), null, null, String.valueOf(styleType), null, null, null, channelName, null, null, null, null, null, null, 129970, null);
    }

    @Override
    public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(box, "box");
        Intrinsics.checkNotNullParameter(last, "last");
    }

    @Override
    public void onLoadGoodFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onPayFailed() {
    }

    @Override
    public void showLoading() {
        WhiteProgressBar whiteProgressBar;
        DialogBlindBoxBinding dialogBlindBoxBinding = binding;
        if (dialogBlindBoxBinding != null && (whiteProgressBar = dialogBlindBoxBinding.circleProgressBar) != null) {
            // Guarded because the presenter may call this before the view exists or after it is
            // gone.
            whiteProgressBar.show();
        }
    }

    @Override
    public void hideLoading() {
        WhiteProgressBar whiteProgressBar;
        DialogBlindBoxBinding dialogBlindBoxBinding = binding;
        if (dialogBlindBoxBinding != null && (whiteProgressBar = dialogBlindBoxBinding.circleProgressBar) != null) {
            whiteProgressBar.hide();
        }
    }

    public Context getPayContext() {
        // Returns null while the fragment is not attached to a context.
        return getContext();
    }

    @Override
    public void onDestroy() {
        JsonAnimationView jsonAnimationView;
        super.onDestroy();
        DialogBlindBoxBinding dialogBlindBoxBinding = binding;
        if (!(dialogBlindBoxBinding == null || (jsonAnimationView = dialogBlindBoxBinding.lottieBox) == null)) {
            // The animation is cleared before the presenter is released.
            jsonAnimationView.clearAnimation();
        }
        PurchasePresenter2 purchasePresenter2 = presenter;
        if (purchasePresenter2 != null) {
            // The view is detached before destroy, so the presenter no longer holds this dialog.
            purchasePresenter2.detachView(this);
        }
        PurchasePresenter2 purchasePresenter22 = presenter;
        if (purchasePresenter22 != null) {
            purchasePresenter22.destroy();
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The bundle keys written here are the ones onCreate reads back, so the two must stay in
         * sync.
         */
        public final PurchaseBoxDialog newInstance(Goods goods, int styleType, int payChannel) {
            PurchaseBoxDialog purchaseBoxDialog = new PurchaseBoxDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_goods", goods);
            bundle.putInt("extra_style_type", styleType);
            bundle.putInt("extra_pay_channel", payChannel);
            purchaseBoxDialog.setArguments(bundle);
            return purchaseBoxDialog;
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the map when the view is destroyed, so no View stays referenced past that point.
        clearViewCache();
    }
}
