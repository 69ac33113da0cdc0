/*
 * A purchase screen fragment that shows a group offer and a single-box offer, gates buying on a
 * privacy check box, and hands purchases to a presenter. The creator stores the source tag and
 * style in the arguments and keeps three payment callbacks in fields. After the view binding
 * exists, the presenter is attached and asked for goods. Buy views stay invisible until
 * setupGoodsPrice shows them or onLoadGoodFailed reveals the retry area. The presenter then
 * reports price, loading and payment outcomes back through the view methods, and the pay results
 * go to the stored callbacks.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;

import android.widget.Checkable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the view half of a presenter pair; selectedGroup and selectedBox are null until
 * setupGoodsPrice runs, so clicks before prices load pass null on to the presenter or the dialog.
 */
final public class PurchaseFragment2 extends BaseFragment<IapFragmentBinding> implements PurchaseView {

    private String formSource;
    private PurchasePresenter2 presenter;
    private Goods selectedGroup;
    private Goods selectedBox;
    /**
     * The three payment callbacks live only in fields, not in the arguments bundle, so an instance
     * that the platform recreates from saved state has them null; the pay handlers check for null
     * before calling them.
     */
    private ResultConsumer<? super Goods, KotlinUnit> payCancelCallback;
    private ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccessCallback;
    private ResultSupplier<KotlinUnit> payFailedCallback;
    /**
     * Zero is the default style; only style 0 can show the single-box offer, and style 1 switches
     * the author name to a remotely configured string.
     */
    private int styleType;

    public static final Companion factory = new Companion();

    final public static class Companion {
        private Companion() {}

        final public PurchaseFragment2 newInstance(String from, int style,
                                                   ResultConsumer<? super Goods, KotlinUnit> payCancelCallback,
                                                   ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccessCallback,
                                                   ResultSupplier<KotlinUnit> payFailedCallback) {
            final PurchaseFragment2 instance = new PurchaseFragment2();
            // With a null source no bundle is set, so the style is dropped too and onCreate falls
            // back to a null source and style 0.
            if (from != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("form_source", from);
                bundle.putInt("extra_style_type", style);
                instance.setArguments(bundle);
            }
            instance.payCancelCallback = payCancelCallback;
            instance.paySuccessCallback = paySuccessCallback;
            instance.payFailedCallback = payFailedCallback;
            return instance;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the two keys written by newInstance; missing arguments give a null source and
        // style 0.
        formSource = getArguments() == null ? null : getArguments().getString("form_source");
        styleType = getArguments() == null ? 0 : getArguments().getInt("extra_style_type", 0);
    }

    @NonNull
    @Override
    protected IapFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return IapFragmentBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onBindingCreated(@NonNull IapFragmentBinding binding, @Nullable Bundle savedInstanceState) {
        initView(binding);
        presenter = new PurchasePresenter2();
        // The view is attached before loading starts, so the presenter can call back into this
        // fragment while the goods list is fetched.
        if (presenter != null) presenter.attachView(this);
        if (presenter != null) presenter.loadGoodList();
    }

    private void initView(IapFragmentBinding binding) {
        Logger.log("IAPCommonFragment: initView");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            PrivacyLinkHelper.attachPurchasePrivacyLinks$default(PrivacyLinkHelper.INSTANCE, activity, binding.tvPurchasePrivacy, 0, 4, null);
        }
        binding.tvTitle.setText(getString(R.string.iap_new_title, getString(R.string.app_name)));
        binding.tvBuyBoxHuawei.setText(getString(R.string.iap_new_buy_box_huawei));
        // The box offer is shown only when the primary flag is off and the style is 0; for
        // example, style 1 hides it whatever the flag is.
        binding.clBuyBox.setVisibility((!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && styleType == 0) ? View.VISIBLE : View.GONE);
        ViewAnimator.startPulse$default(binding.clBuyGroup, 0f, 0f, 0f, 0f, 0L, 0, false, 127, null);
        final ConstraintLayout buyGroupView = binding.clBuyGroup;
        buyGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated clicks within 800 ms; checkable views always pass
                long now = System.currentTimeMillis();
                // Debounce: a click at 1300 ms after a stored 1000 ms gives 300, which is not
                // above 800, so it is ignored; a ConstraintLayout is not Checkable, so the time
                // rule applies here.
                if (now - CommonUtilKt.getLastClickTime(buyGroupView) > 800L || buyGroupView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(buyGroupView, now);
                    // Buying needs the privacy box ticked; otherwise a toast is shown and the
                    // refusal is tracked, and nothing is bought.
                    if (!binding.cbPrivacy.isChecked()) {
                        ToastUtil.show(buyGroupView.getContext(), PurchaseFragment2.this.getString(R.string.please_agree_purchase_tip));
                        Analytics.track("purchase_page_purchase_privacy_disagree");
                    } else {
                        Analytics.track("purchase_page_purchase_group_click", null, null,
                                selectedGroup != null ? selectedGroup.getPrice() : null, null, null, String.valueOf(styleType));
                        Logger.log("IAPCommonFragment: clBuyGroup click");
                        // When the cycle flag is set, the purchase is skipped and the user goes
                        // straight to the main screen.
                        if (EquityStore.Companion.hasCycleFlag()) {
                            gotoMain();
                        } else {
                            if (presenter != null) presenter.purchase(selectedGroup);
                        }
                    }
                }
            }
        });
        final ConstraintLayout buyBoxView = binding.clBuyBox;
        buyBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Same 800 ms debounce as the group button, written as an early return.
                if (now - CommonUtilKt.getLastClickTime(buyBoxView) <= 800L && !(buyBoxView instanceof Checkable)) return;
                CommonUtilKt.setLastClickTime(buyBoxView, now);
                Analytics.track("purchase_page_puechase_single_click", null, null,
                        selectedBox != null ? selectedBox.getPrice() : null, null, null, String.valueOf(styleType));
                Logger.log("IAPCommonFragment: clBuyBox click");
                // The dialog receives the presenter's current pay channel, or 52 when no presenter
                // exists; it is shown only while the host activity is alive and not finishing.
                PurchaseBoxDialog boxDialog = PurchaseBoxDialog.Companion.newInstance(selectedBox, styleType, presenter == null ? 52 : presenter.currentPayChannel());
                if (getActivity() != null && !getActivity().isFinishing()) {
                    boxDialog.show(getChildFragmentManager(), "box");
                }
            }
        });
        // The id of the checked radio button is passed as-is to the presenter as the pay channel.
        binding.rgResultPayWays.setOnCheckedChangeListener((group, checkedId) -> {if (presenter != null) presenter.selectPayChannel(checkedId);});
        final AppCompatTextView backView = binding.btnBack;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - CommonUtilKt.getLastClickTime(backView) > 800L || backView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(backView, now);
                    // This button reloads the goods list, for example after a failed load.
                    if (presenter != null) presenter.loadGoodList();
                }
            }
        });
        // When opened from the main screen, the box offer is also hidden if any equity right is
        // stored.
        if (Objects.equals(formSource, "extra_from_main")) {
            Map<String, EquityRight> map = EquityStore.Companion.getEquityRights();
            final ConstraintLayout buyBoxView2 = binding.clBuyBox;
            buyBoxView2.setVisibility(map.isEmpty() && !PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && styleType == 0 ? View.VISIBLE : View.GONE);
        }
        final AppCompatCheckBox privacyCheckBoxView = binding.cbPrivacy;
        privacyCheckBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // AppCompatCheckBox is Checkable, so the time check never blocks this listener and
                // every toggle is tracked with the new checked state.
                if (now - CommonUtilKt.getLastClickTime(privacyCheckBoxView) > 800L || privacyCheckBoxView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(privacyCheckBoxView, now);
                    Analytics.track("purchase_page_purchase_privacy_state", null, null, null, null, null, null, null,
                            null, String.valueOf(binding.cbPrivacy.isChecked()));
                }
            }
        });
        // The box starts ticked when the primary flag is off, or when the remote value is
        // non-zero.
        binding.cbPrivacy.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.Companion.getInt("taRWNqv", 0) != 0);
        Context ctx = getContext();
        if (ctx != null) {
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.checkbox_iap_selector);
            // setCompoundDrawables draws nothing without bounds, so a 50 by 50 pixel box is set
            // first.
            if (drawable != null) drawable.setBounds(0, 0, 50, 50);
            binding.cbPrivacy.setCompoundDrawables(drawable, null, null, null);
        }
        // Remote value 1 selects pay way A; any other value, including the default 2, selects pay
        // way B.
        int payStyle = RemoteConfig.Companion.getInt("nxz7FJ", 2);
        if (payStyle == 1) binding.rbPayWayA.setChecked(true);
        else binding.rbPayWayB.setChecked(true);
        // Runs last, so the buy views and pay ways set up above stay invisible, with the pulse
        // cleared, until prices arrive.
        hideBuyViews();
    }

    private void hideBuyViews() {
        IapFragmentBinding binding = getBinding();
        // Returns quietly when the binding is gone, for example after the view was destroyed.
        if (binding == null) return;
        binding.clBuyGroup.clearAnimation();
        for (View view : CollectionUtils3.asList(binding.tvBossTip, binding.clBuyBox, binding.clBuyGroup, binding.rgResultPayWays)) {
            // INVISIBLE keeps the views' space in the layout, so the screen does not shift when
            // prices appear.
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadGoodFailed(@NonNull String errMsg) {
        Logger.log("IAPCommonFragment: onLoadGoodFailed");
        IapFragmentBinding binding = getBinding();
        if (binding != null) binding.clLoadFailed.setVisibility(View.VISIBLE);
        // The failure area becomes visible while the buy views are hidden again; setupGoodsPrice
        // reverses both.
        hideBuyViews();
    }

    @Override
    public void setupGoodsPrice(@NonNull Goods groupPrice, @NonNull Goods boxPrice, @NonNull Goods cyclePrice, @Nullable EquityItem proCyclePrice) {
        Logger.log("IAPCommonFragment: setupGoodsPrice");
        IapFragmentBinding binding = getBinding();
        if (binding != null) {
            binding.clLoadFailed.setVisibility(View.GONE);
            ViewAnimator.startPulse$default(binding.clBuyGroup, 0f, 0f, 0f, 0f, 0L, 0, false, 127, null);
            for (View view : CollectionUtils3.asList(binding.tvBossTip, binding.clBuyBox, binding.clBuyGroup, binding.rgResultPayWays)) {
                view.setVisibility(View.VISIBLE);
            }
            // Runs after the loop that shows every view, so the box offer ends up VISIBLE only
            // when the flag is off and the style is 0.
            binding.clBuyBox.setVisibility((!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && styleType == 0) ? View.VISIBLE : View.GONE);
        }

        if (Objects.equals(formSource, "extra_from_main")) {
            // From the main screen, users without equity rights are offered the group price; users
            // with rights are offered the cycle price, and the box offer is hidden.
            if (!EquityStore.Companion.hasEquityRights()) {
                if (getBinding() != null && getBinding().tvPrice != null) getBinding().tvPrice.setText("¥" + groupPrice.getPrice());
                selectedGroup = groupPrice;
                if (getBinding() != null && getBinding().clBuyBox != null) getBinding().clBuyBox.setVisibility((!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && styleType == 0) ? View.VISIBLE : View.GONE);
            } else {
                if (getBinding() != null && getBinding().tvPrice != null) getBinding().tvPrice.setText("¥" + cyclePrice.getPrice());
                selectedGroup = cyclePrice;
                if (getBinding() != null && getBinding().clBuyBox != null) getBinding().clBuyBox.setVisibility(View.GONE);
            }
        } else {
            if (getBinding() != null && getBinding().tvPrice != null) getBinding().tvPrice.setText("¥" + groupPrice.getPrice());
            selectedGroup = groupPrice;
        }
        if (getBinding() != null && getBinding().tvBoxPrice != null) getBinding().tvBoxPrice.setText("¥" + boxPrice.getPrice());
        // The box goods are stored for the box dialog whatever the source; the group choice above
        // is what the group button buys.
        selectedBox = boxPrice;
        if (getBinding() != null && getBinding().tvAuthorName != null) getBinding().tvAuthorName.setText((styleType == 1) ? RemoteConfig.Companion.getString("aPLS55X", getString(R.string.text_private_author)) : getString(R.string.text_private_author));
    }

    @Override
    public void onPayFailed() {
        Logger.log("IAPCommonFragment: payFailed");
        // Each outcome handler only logs and forwards to its callback, so a null callback means
        // the outcome is ignored here.
        if (payFailedCallback != null) payFailedCallback.invoke();
    }

    @Override
    public void onPayCancel(@Nullable Goods goods) {
        Logger.log("IAPCommonFragment: payCancel");
        if (payCancelCallback != null) payCancelCallback.invoke(goods);
    }

    @Override
    public void onPaySuccess(@Nullable Goods goods, @NonNull String channel) {
        if (paySuccessCallback != null) paySuccessCallback.invoke(goods, channel);
    }

    private void gotoMain() {
        Logger.log("IAPCommonFragment: gotoMain");
        // A random author from the repository is passed to the main screen, and this activity is
        // then finished so it does not stay in the back stack.
        final AuthorModel author = CollectionUtils3.pickRandom(AuthorRepository.INSTANCE.getAuthors());
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.companion.start(activity, author, "Group", "iap_group");
            activity.finish();
        }
    }

    @Override
    public void showLoading() {
        IapFragmentBinding binding = getBinding();
        // Both loading calls do nothing when the view is gone, so the presenter may call them
        // after destruction.
        if (binding != null && binding.progressBar != null) binding.progressBar.show();
    }

    @Override
    public void hideLoading() {
        IapFragmentBinding binding = getBinding();
        if (binding != null && binding.progressBar != null) binding.progressBar.hide();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IapFragmentBinding binding = getBinding();
        // Stops the pulse started on the group button, passing null when the binding is already
        // gone, and then detaches and destroys the presenter so it can no longer call back.
        ViewAnimator.stopPulse(binding == null ? null : binding.clBuyGroup);
        if (presenter != null) {
            presenter.detachView(this);
            presenter.destroy();
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views along with the view, since they belong to the destroyed view
        // hierarchy.
        clearViewCache();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

}
