/*
 * Bottom-sheet purchase dialog that serves as the view side of a presenter pair. onCreate reads
 * the AuthorModel argument and builds the presenter; onCreateView inflates the binding, and
 * bindView attaches this view, requests pay channels and goods, and wires the click and key
 * handlers. The presenter then calls back through the PurchaseSheetView methods to show goods,
 * failure, loading and the red-packet animation, and each callback that touches views checks
 * binding for null because onDestroyView clears it. purchaseFailed and giftStatus are shared
 * state: callbacks set them, handleBackPress reads purchaseFailed to decide whether closing needs
 * a second press, and analytics events report giftStatus.
 */
package reporter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.account.LoginActivity;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 购买弹窗。
 */
public final class GiftPurchaseSheet extends BottomSheetDialogFragment implements PurchaseSheetView {

    /**
     * Map keyed by integer; it is emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();
    /**
     * Argument key that newInstance writes the AuthorModel under and onCreate reads it back from.
     */
    private static final String REPORTER = "constellation_reporter";
    /**
     * Created in onCreate only when the AuthorModel argument is present and otherwise left null,
     * which is why every use is null-checked.
     */
    private PurchasePresenter presenter;
    public void clearViewCache(){
        viewCache.clear();
    }
    /**
     * Assigned in onCreateView and set to null in onDestroyView; presenter callbacks that arrive
     * outside that window return without touching views.
     */
    private PurchaseDialogBinding binding;
    private AuthorModel mAuthorModel;
    /**
     * Called with the paid model from onPaySuccess; if it was never set, a successful payment only
     * logs an event.
     */
    private KotlinFunction1<? super AuthorModel, KotlinUnit> successCallback;
    /**
     * When true, handleBackPress closes at once instead of asking for a second press within 2 s.
     * showPurchaseFailed and showGoods with isLock true set it, and showGoods with isLock false
     * clears it.
     */
    private boolean purchaseFailed = false;

    public void setSuccessCallback(KotlinFunction1<? super AuthorModel, KotlinUnit> success) {
        this.successCallback = success;
    }

    /**
     * Reported in the close and confirm analytics events. It starts as gift_forward, becomes
     * gift_back after the discount area is tapped, and becomes gift_fail after a failed load.
     */
    private String giftStatus = "gift_forward";

    public static final Companion Companion = new Companion();

    /**
     * These static accessors let the listener classes in this package reach private state of the
     * sheet.
     */
    public static final PurchasePresenter getPresenter(GiftPurchaseSheet sheet) {
        return sheet.presenter;
    }

    public static final void showRedPacketResult(GiftPurchaseSheet sheet, Goods goods) {
        sheet.showRedPacketResult(goods);
    }

    public static final String getGiftStatus(GiftPurchaseSheet sheet) {
        return sheet.giftStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        Bundle arguments = getArguments();
        AuthorModel reporter = (arguments == null
                ? null
                : (AuthorModel) arguments.getParcelable(REPORTER));
        // Without an AuthorModel the sheet dismisses itself and presenter stays null, so later
        // lifecycle methods skip all presenter work.
        if (reporter == null) {
            dismiss();
            return;
        }
        mAuthorModel = reporter;
        presenter = new PurchasePresenter(mAuthorModel);
        // Non-cancelable so that the dialog itself does not close on back or outside taps; the
        // back key is routed through onDialogKey into handleBackPress instead.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        PurchaseDialogBinding binding = PurchaseDialogBinding.inflate(inflater, container, false);
        this.binding = binding;
        bindView(binding);
        return binding.getRoot();
    }

    private final void bindView(PurchaseDialogBinding binding) {
        // The view is attached before pay channels and goods are requested, and binding is
        // assigned in onCreateView before bindView runs, so callbacks these calls make can already
        // reach the views.
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (presenter != null) {
            presenter.updatePayChannelView();
        }
        if (presenter != null) {
            presenter.refreshGoods();
        }
        binding.payWaysGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                GiftPurchaseSheet.this.onCheckedChanged(radioGroup, i);
            }
        }); // 选择支付渠道
        
        // Refresh and confirm both use an 800 ms debounce, and each listener stores its last-click
        // time on the view it was given.
        binding.refreshLayout.setOnClickListener(new CloseClickListener(binding.refreshLayout, 800, GiftPurchaseSheet.this)); // 防止重复点击
        binding.confirmText.setOnClickListener(new GiftPurchaseClickListener(binding.confirmText, 800, binding, GiftPurchaseSheet.this));

        binding.discountInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GiftPurchaseSheet.this.onDiscountInfoClicked(view);
            }
        });

        binding.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GiftPurchaseSheet.this.onCloseClicked(view);
            }
        });

        // Posted so it runs after layout, when the root has a measured height; read here during
        // bindView, the height would still be zero.
        binding.getRoot().post(new Runnable() {
            @Override
            public final void run() {
                GiftPurchaseSheet.this.updatePeekHeight(binding);
            }
        });
        // The key listener replaces default back handling with handleBackPress; nothing is
        // installed when there is no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    return GiftPurchaseSheet.this.onDialogKey(dialogInterface, i, keyEvent);
                }
            });
            
        }

        Bundle arguments = getArguments();
        // A checkout event tagged with the caller's from_source is logged each time the view is
        // bound.
        Analytics.track("checkout_counter",
                arguments == null ? null : arguments.getString("from_source"),
                null, null, null, null, null, null, null, null, null, 2044, null);
    }

    private final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (presenter != null) {
            presenter.selectPayChannel(checkedId); // 选择支付渠道
        }
    }

    /**
     * Tapping the discount area switches to the default goods and marks later events with
     * gift_back.
     */
    private final void onDiscountInfoClicked(View view) {
        if (presenter != null) {
            presenter.selectDefaultGoods();
        }
        giftStatus = "gift_back";

    }

    /**
     * Closing goes through the same two-press logic as the back key, then logs a close event with
     * the current gift status.
     */
    private final void onCloseClicked(View view) {
        handleBackPress(); // 关闭操作
        Bundle arguments = getArguments();
        Analytics.track("checkout_counter", arguments == null ? null : arguments.getString("from_source"),
                        null, null, null, null, giftStatus, null, null, null, null, null, null,
                        "close", null, null, null, 122812, null);
    }

    /**
     * Peek height is set to the content height, so the collapsed sheet shows all of its content;
     * nothing happens if the dialog is not a BottomSheetDialog.
     */
    private final void updatePeekHeight(PurchaseDialogBinding binding) {
        Dialog dialog = getDialog();
        BottomSheetDialog bottomSheetDialog = (dialog instanceof BottomSheetDialog
                ? (BottomSheetDialog) dialog
                : null);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = (bottomSheetDialog == null
                ? null
                : bottomSheetDialog.getBehavior());
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(binding.getRoot().getHeight());
        }
    }

    /**
     * Acts once per press, on key release, and returns true to consume it; every other key and the
     * back key's ACTION_DOWN fall through.
     */
    private final boolean onDialogKey(DialogInterface dialogInterface, int keyEvent, KeyEvent event) {
        if (keyEvent == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handleBackPress(); // 返回按钮抬起的时候
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here. Detaching pairs with
        // attachView in bindView.
        this.binding = null;
        if (presenter != null) {
            presenter.detachView(this); // 解除视图绑定
        }
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // The presenter is created in onCreate and released here, so it survives a view being
        // destroyed and rebuilt.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy(); // 释放的处理
        }
    }

    @Override
    public void showPurchaseFailed(String message) {
        // The flags change before the binding check, so back-press behaviour and event status
        // switch even if the view is already gone.
        purchaseFailed = true;
        giftStatus = "gift_fail";
        PurchaseDialogBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        // Swaps the goods area for the empty-state texts and the refresh button. INVISIBLE keeps
        // the hidden views' space, so the sheet's height stays the same.
        for (View view : CollectionUtils3.toList(binding.noGoodsTitleText, binding.noGoodsDescText, binding.refreshLayout)) {
            view.setVisibility(View.VISIBLE);
        }
        for (View view2 : CollectionUtils3.toList(binding.discountDescText, binding.discountTitleText, binding.redPacketIcon, binding.payWaysGroup, binding.bottomLine, binding.priceText, binding.originPriceText, binding.originDeleteLine, binding.agreeLayout, binding.bottomLine)) {
            view2.setVisibility(View.INVISIBLE);
        }
        Analytics.track("checkout_counter",
                null,
                null, null, null, "gift_fail",
                null, null, null, null, null, 2014, null);
    }

    @Override
    public void showGoods(Goods goods, boolean isLock) {
        PurchaseDialogBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        // The reverse of showPurchaseFailed: the empty-state views are removed from layout and the
        // goods views are shown.
        for (View view : CollectionUtils3.toList(binding.noGoodsTitleText, binding.noGoodsDescText, binding.refreshLayout)) {
            view.setVisibility(View.GONE);
        }
        for (View view2 : CollectionUtils3.toList(binding.discountDescText, binding.discountTitleText, binding.redPacketIcon, binding.payWaysGroup, binding.bottomLine, binding.priceText, binding.originPriceText, binding.originDeleteLine, binding.agreeLayout, binding.bottomLine)) {
            view2.setVisibility(View.VISIBLE);
        }

        //绑定用户协议和隐私政策点击
        PrivacyLinkHelper.attachPurchasePrivacyLinks$default(PrivacyLinkHelper.INSTANCE, binding.getRoot().getContext(), binding.privacyText, 0, 4, null);

        // Any exception while filling in the goods is swallowed, so the analytics event below is
        // still sent.
        try {
            binding.discountInfoLayout.setVisibility(View.VISIBLE);
            // 设置默认标题左边、右边引导文案
            GoodsExtra extra = goods.getExtra();
            String copywriting1 = extra == null ? null : extra.getCopywriting1();
            // Server copy wins, and the string resources are used only when the extra or its text
            // is missing.
            binding.discountTitleText.setText(copywriting1 == null
                    ? getString(R.string.purchase_tip_discount_tip_1)
                    : copywriting1);
            GoodsExtra extra2 = goods.getExtra();
            String copywriting2 = extra2 == null ? null : extra2.getCopywriting2();
            binding.discountDescText.setText(copywriting2 == null
                    ? getString(R.string.purchase_tip_discount_tip_2)
                    : copywriting2);
            SpannableString spannableString = new SpannableString(getString(R.string.price_yuan_format, goods.getPrice()));
            // Only the number is enlarged: the span covers price.length() characters from index 0,
            // so the format must put the price first. For example, price "9.9" enlarges characters
            // 0 to 2.
            spannableString.setSpan(new RelativeSizeSpan(2.2857144f), 0, goods.getPrice().length(), 33);
            binding.priceText.setText(spannableString);
            // isLock decides how closing behaves. Unlocked goods hide the original price and need
            // two presses to close, while locked goods set purchaseFailed so that one press closes
            // the sheet.
            if (!isLock) {
                binding.originPriceText.setText("");
                binding.originPriceText.setVisibility(View.GONE);
                binding.originDeleteLine.setVisibility(View.GONE);
                purchaseFailed = false;
            } else {
                purchaseFailed = true;
            }
            ViewAnimator.startPulse$default(binding.discountInfoLayout, 0.0f, 0.0f, 0.0f, 0.0f, 0L, 3, false, 95, null);
        } catch (Exception e) {
        }
        Bundle arguments = getArguments();
        // This event reports gift_back for locked goods and gift_forward otherwise, whatever the
        // giftStatus field holds.
        Analytics.track("checkout_counter",
                arguments == null ? null : arguments.getString("from_source"),
                null, null, null, isLock ? "gift_back" : "gift_forward",
                null, null, null, null, null, 2012, null);
    }

    @Override
    public void animateRedPacket(final Goods goods) {
        // The price roll runs only when both prices parse; the scale animation below runs either
        // way.
        Float parseFloat = StringUtils2.parse(goods.getStartPrice());
        Float parseFloat2 = StringUtils2.parse(goods.getPrice());
        if (parseFloat != null && parseFloat2 != null) {
            // 价格滚动动画
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{parseFloat.floatValue(), parseFloat2.floatValue()});
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    GiftPurchaseSheet.this.onPriceAnimationUpdate(valueAnimator);
                }
            });

            ofFloat.setDuration(1000L);
            ofFloat.start();
        }
        // If the view is already gone, the method returns before the scale animation and its
        // listener are created.
        ConstraintLayout discountInfoLayout = binding == null ? null : binding.discountInfoLayout;
        if (discountInfoLayout == null) {
            return;
        }
        //红包缩小 开启
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(400L);
        scaleAnimation3.setRepeatMode(2);
        // fillAfter keeps the shrunk 0.7 scale in place until ScaleAnimationListener starts the
        // grow-back animation.
        scaleAnimation3.setFillAfter(true);

        // The full sequence is a 400 ms shrink, then the opened red-packet content is filled in,
        // then a 400 ms grow back to full size.
        scaleAnimation3.setAnimationListener(new ScaleAnimationListener(discountInfoLayout, this, goods));
        discountInfoLayout.startAnimation(scaleAnimation3);
    }

    /**
     * Called for every frame of the price animation. A frame value of 14.93 is shown as "14.9";
     * Locale.US fixes a dot as the decimal separator.
     */
    private final void onPriceAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue instanceof Float) {
            } else {
                animatedValue = null;
            }
            // Any value that is not a Float was set to null above, and the update stops here.
            if (!((Float) animatedValue != null ? true : false)) {
                return;
            }
            float floatValue = ((Number) animatedValue).floatValue();
            String format = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
            TextView priceText = binding == null ? null : binding.priceText;
            if (priceText != null) {
                // Uses the same enlarged-number span as showGoods.
                priceText.setText(buildPriceText(format));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hideDiscountInfo() {
        ConstraintLayout discountInfoLayout = binding == null ? null : binding.discountInfoLayout;
        if (discountInfoLayout != null) {
            discountInfoLayout.setVisibility(View.INVISIBLE); // 隐藏优惠信息
        }
    }

    /**
     * 显示最终红包金额结果
     */
    private final void showRedPacketResult(Goods goods) {
        try {
            if (binding == null) {
                return;
            }
            // The original price shown is the fixed text 49.9, not a value taken from goods.
            binding.originPriceText.setText(getString(R.string.origin_price_yuan_format, "49.9"));
            binding.originPriceText.setVisibility(View.VISIBLE);
            binding.originDeleteLine.setVisibility(View.VISIBLE);

            binding.redPacketIcon.setImageResource(R.drawable.ic_purchase_red_packet_open);
            GoodsExtra extra = goods.getExtra();
            binding.discountTitleText.setText(extra == null ? null : extra.getCopywriting1());
            // copywriting2 is used as a format string with the red-packet amount as its one
            // argument. A missing extra sets both texts to null.
            binding.discountDescText.setText(extra == null
                    ? null
                    : extra.getCopywriting2() == null ? null
                            : String.format(extra.getCopywriting2(), Arrays.copyOf(new Object[]{goods.getRedPacketAmount()}, 1)));

        } catch (Exception e) {
        }
    }

    /**
     * Same span rule as showGoods: only the first price.length() characters are enlarged.
     */
    private final SpannableString buildPriceText(String price) {
        SpannableString spannableString = new SpannableString(getString(R.string.price_yuan_format, price));
        spannableString.setSpan(new RelativeSizeSpan(2.2857144f), 0, price.length(), 33);
        return spannableString;
    }
    @Override
    public void hideLoading() {
        // Reports a cancelled payment: it shows the cancel toast and logs a cancel event, and it
        // leaves the progress bar alone.
        ToastUtil.show(getContext(), getString(R.string.vip_pay_cancel));
        Bundle arguments = getArguments();
        Analytics.track(
                "checkout_counter",
                arguments == null ? null : arguments.getString("from_source"), 
                null, null, null, null, null, null, "cancel", 
                null, null, null, null, null, null, 32508, null);
    }

    @Override
    public void onPaySuccess(AuthorModel model) {
        // The callback runs before the success event is logged; the sheet is not dismissed here.
        KotlinFunction1<? super AuthorModel, KotlinUnit> function1 = successCallback;
        if (function1 != null) {
            function1.invoke(model);
        }
        Bundle arguments = getArguments();
        Analytics.track(
                "checkout_counter",
                arguments == null ? null : arguments.getString("from_source"),
                                null, null, null, null, null, null, "success",
                                null, null, null, null, null, null, 32508, null);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void clearCache() {
        // This callback closes the sheet and does nothing else.
        dismiss();
    }

    @Override
    public void setCity(String city) {
        // Opens the login screen with the application context, passing along the caller's
        // from_source and the given string.
        LoginActivity.Companion companion = LoginActivity.Companion;
        Context context = AppContextHolder.getApplication();
        Bundle args = getArguments();
        companion.start(context, args == null ? null : args.getString("from_source"), city);
    }

    @Override
    public void checkPayChannel(int checkedId) {
        // Checking a different button fires the group's listener, which passes the same id back to
        // presenter.selectPayChannel.
        PurchaseDialogBinding purchaseDialogBinding = binding;
        if (purchaseDialogBinding != null) {
            RadioGroup radioGroup = purchaseDialogBinding.payWaysGroup;
            if (radioGroup != null) {
                radioGroup.check(checkedId);
            }
        }
    }

    @Override
    public void setTemperatureUnit(int drawableId) {
        PurchaseDialogBinding purchaseDialogBinding = binding;
        if (purchaseDialogBinding != null) {
            ImageView imageView = purchaseDialogBinding.avatarIcon;
            if (imageView != null) {
                imageView.setImageResource(drawableId);
            }
        }
    }

    @Override
    public void showMessage(String title) {
        PurchaseDialogBinding purchaseDialogBinding = binding;
        TextView textView = purchaseDialogBinding == null ? null : purchaseDialogBinding.anchorTitleText;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void showLoading() {
        PurchaseDialogBinding purchaseDialogBinding = binding;
        if (purchaseDialogBinding != null) {
            WhiteProgressBar whiteProgressBar = purchaseDialogBinding.progressBar;
            if (whiteProgressBar != null) {
                whiteProgressBar.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        PurchaseDialogBinding purchaseDialogBinding = binding;
        if (purchaseDialogBinding != null) {
            WhiteProgressBar whiteProgressBar = purchaseDialogBinding.progressBar;
            if (whiteProgressBar != null) {
                whiteProgressBar.hide();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * newInstance fills both arguments that onCreate and the analytics calls read. A sheet
         * created without the AuthorModel argument dismisses itself in onCreate.
         */
        public final GiftPurchaseSheet newInstance(AuthorModel reporter, String from) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(REPORTER, reporter);
            bundle.putString("from_source", from);
            GiftPurchaseSheet purchaseDialog = new GiftPurchaseSheet();
            purchaseDialog.setArguments(bundle);
            return purchaseDialog;
        }
    }

    /**
     * Time of the last back press that only shook the sheet. It starts at 0, so the first press
     * always shakes.
     */
    private long lastBackTime;

    /**
     * Two-press close. For example, a press at t=10000 shakes the sheet and stores 10000; a press
     * at 11500 (1500 is not above 2000) dismisses it, while a press at 12500 would shake again.
     * The state-loss variant lets the dismiss go through even after state has been saved.
     */
    private final void handleBackPress(){
        if (purchaseFailed) {
            dismissAllowingStateLoss(); // 关闭弹窗
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackTime > 2000) {
                // 首次返回只做提示，2秒内再次返回才关闭
                PurchaseDialogBinding purchaseDialogBinding = binding;
                ViewAnimator.shake(purchaseDialogBinding == null ? null : purchaseDialogBinding.discountInfoLayout);
                lastBackTime = currentTimeMillis;
            } else {
                dismissAllowingStateLoss(); // 关闭弹窗
            }
        }
    }
}
