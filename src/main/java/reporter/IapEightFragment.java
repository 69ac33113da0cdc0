/*
 * Shows a purchase page with two lists: a grid of pay channels and a row of goods boxes, each
 * filled by a lazily built adapter. initView wires the views, creates a PurchasePresenter2,
 * attaches this fragment as its view and asks it to load goods; the presenter answers through
 * setupGoodsPrice, onLoadGoodFailed, the loading methods and the pay result methods. The purchase
 * button checks the privacy checkbox, then goes to the main screen, buys directly or opens a box
 * dialog, depending on the selected good's type. Pay outcomes are forwarded to callbacks that only
 * Companion.newInstance sets.
 */
package reporter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IapEightFragment extends BaseFragment implements PurchaseView {
    /**
     * Argument key under which newInstance stores the entry source; onCreate reads it back into
     * formSource.
     */
    private static final String ARG_FORM_SOURCE = "form_source";
    /**
     * The three pay result callbacks are assigned only in newInstance and are not kept in the
     * arguments. A fragment built through the no-arg constructor therefore has them null, and the
     * matching pay events are only logged.
     */
    private ResultSupplier<KotlinUnit> onPayFailed;
    private ResultFunction<? super Goods, ? super String, KotlinUnit> onPaySuccess;
    private PurchasePresenter2 presenter;
    /**
     * Holds the equity good of type "month" found in setupGoodsPrice, not the box the user picked.
     * Its price fills the tip text.
     */
    private Goods selectedGood;
    private ResultConsumer<? super Goods, KotlinUnit> onPayCancel;
    /**
     * Entry source from the arguments; the value "extra_from_main" changes which goods
     * setupGoodsPrice offers.
     */
    private String formSource;
    /**
     * Emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Passed to both adapters and to the box dialog, and sent as a string in the click analytics.
     * Each adapter reads it only once, when it is first built.
     */
    private int goodsCount = 8;
    /**
     * The try-button text is read from the property store on first use and then kept.
     */
    private final ValueProvider cycleTextLazy = LazyFactory.lazy(IapEightFragment$CycleTextProvider.INSTANCE);
    /**
     * Both adapters are created on first access rather than in the field initializers, so their
     * initializers can capture this fragment and read goodsCount.
     */
    private final ValueProvider goodsAdapterLazy;
    private final ValueProvider boxAdapterLazy;
    public static final Companion Companion = new Companion();

    public IapEightFragment() {
        final class GoodsAdapterInitializer extends LambdaBase<CardSelectAdapter> implements ResultSupplier<CardSelectAdapter> {
            GoodsAdapterInitializer() {
                super(0);
            }

            @Override
            public final CardSelectAdapter invoke() {
                // The channel grid reports picks through ChannelSelector, which hands the channel
                // to the presenter.
                return new CardSelectAdapter(IapEightFragment.this.goodsCount, new IapEightFragment$ChannelSelector(IapEightFragment.this));
            }
        }
        goodsAdapterLazy = LazyFactory.lazy(new GoodsAdapterInitializer());
        final class BoxAdapterInitializer extends LambdaBase<BoxAdapter> implements ResultSupplier<BoxAdapter> {
            BoxAdapterInitializer() {
                super(0);
            }

            @Override
            public final BoxAdapter invoke() {
                // The goods row reports picks through GoodSelector, which toggles try mode by the
                // good's type.
                return new BoxAdapter(IapEightFragment.this.goodsCount, new IapEightFragment$GoodSelector(IapEightFragment.this));
            }
        }
        boxAdapterLazy = LazyFactory.lazy(new BoxAdapterInitializer());
    }

    /**
     * These static accessors let the selector classes reach private state. presenterOf returns
     * null until initView has assigned a presenter.
     */
    public static final PurchasePresenter2 presenterOf(IapEightFragment fragment) {
        return fragment.presenter;
    }

    public static final void showTryButton(IapEightFragment fragment, boolean tryMode) {
        fragment.updateTryButton(tryMode);
    }

    /**
     * onBindingCreated casts to FragmentIapEightBinding, so the binding must come from
     * inflateBinding.
     */
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle bundle) {
        initView((FragmentIapEightBinding) binding, bundle);
    }

    private final String getCycleText() {
        return (String) this.cycleTextLazy.getValue();
    }

    private final CardSelectAdapter getGoodsAdapter() {
        return (CardSelectAdapter) this.goodsAdapterLazy.getValue();
    }

    private final BoxAdapter getBoxAdapter() {
        return (BoxAdapter) this.boxAdapterLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments leave formSource null, and setupGoodsPrice treats that like any source
        // other than "extra_from_main".
        this.formSource = arguments == null ? null : arguments.getString(ARG_FORM_SOURCE);
    }

    protected FragmentIapEightBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // false keeps the inflated view out of container; attaching it is left to the fragment
        // machinery.
        return FragmentIapEightBinding.inflate(inflater, container, false);
    }

    /**
     * Views and adapters are wired before the presenter exists. The goods request issued at the
     * end therefore finds the lists and buttons ready for its callbacks.
     */
    protected void initView(FragmentIapEightBinding binding, Bundle bundle) {
        setupViews(binding);
        PurchasePresenter2 purchasePresenter = new PurchasePresenter2();
        this.presenter = purchasePresenter;
        if (purchasePresenter != null) {
            purchasePresenter.attachView(this);
        }
        PurchasePresenter2 currentPresenter = this.presenter;
        if (currentPresenter == null) {
            return;
        }
        currentPresenter.loadGoodList();
    }

    private final void setupViews(final FragmentIapEightBinding fragmentIapEightBinding) {
        FragmentActivity activity = getActivity();
        // Links in the privacy text need an activity; without one they are skipped.
        if (activity != null) {
            PrivacyLinkHelper.attachPurchasePrivacyLinks$default(PrivacyLinkHelper.INSTANCE, activity, fragmentIapEightBinding.tvPurchasePrivacy, 0, 4, null);
        }
        RecyclerView recyclerView = fragmentIapEightBinding.rvPayType;
        // Pay channels sit in a two-column grid with 6.0 horizontal spacing between items.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(getGoodsAdapter());
        recyclerView.addItemDecoration(new HorizontalSpacingDecoration(6.0f));
        fragmentIapEightBinding.lottiePurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated clicks within 800 ms
                long currentTimeMillis = System.currentTimeMillis();
                // The last click time is stored per view. For example, after a click at 1000 ms,
                // one at 1700 ms (700 ≤ 800) is dropped, while one at 1900 ms passes. Checkable
                // views skip this gate.
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(view) <= 800 && !(view instanceof Checkable)) {
                    return;
                }
                CommonUtilKt.setLastClickTime(view, currentTimeMillis);
                JsonAnimationView jsonAnimationView = (JsonAnimationView) view;
                Logger.log("IapEightFragment: tvPurchase click");
                // The privacy checkbox must be ticked. Otherwise a tip is shown, the refusal is
                // tracked, and no purchase starts.
                if (!fragmentIapEightBinding.checkbox.isChecked()) {
                    ToastUtil.show(jsonAnimationView.getContext(), IapEightFragment.this.getString(R.string.please_agree_purchase_tip));
                    Analytics.trackEventWithDefaults("purchase_page_purchase_privacy_disagree", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                    return;
                }
                // When EquityStore already has the cycle flag, the user goes straight to the main
                // screen instead of buying.
                if (EquityStore.INSTANCE.hasCycleFlag()) {
                    IapEightFragment.this.gotoMain();
                    return;
                }
                // The good comes from the box row's selection, not from selectedGood. With no
                // selection the click does nothing further.
                Goods goods = IapEightFragment.this.getBoxAdapter().getSelectedGood();
                if (goods == null) {
                    return;
                }
                String cycleType = goods.getGoodType();
                // Types are routed as follows: "three" buys at once and logs a renewal click;
                // "Group" and "Last" break out to the direct purchase after the switch; any other
                // type opens PurchaseBoxDialog.
                switch (cycleType) {
                    case "three": {
                        PurchasePresenter2 purchasePresenter = IapEightFragment.this.presenter;
                        if (purchasePresenter != null) {
                            purchasePresenter.purchase(goods);
                        }
                        Analytics.trackEventWithDefaults("purchase_page_puechase_renewal_click", null, null, goods.getPrice(), null, null, String.valueOf(IapEightFragment.this.goodsCount), null, null, null, null, null, null, null, null, null, null, 130998, null);
                        return;
                    }
                    case "Group":
                    case "Last":
                        break;
                    default: {
                        PurchasePresenter2 purchasePresenter = IapEightFragment.this.presenter;
                        // The dialog gets the presenter's current pay channel, or 52 when there is
                        // no presenter.
                        PurchaseBoxDialog dialog = PurchaseBoxDialog.Companion.newInstance(goods, IapEightFragment.this.goodsCount, purchasePresenter == null ? 52 : purchasePresenter.currentPayChannel());
                        FragmentActivity hostActivity = IapEightFragment.this.getActivity();
                        // On a missing or finishing activity the dialog is not shown, but the
                        // analytics event below is still sent.
                        if (hostActivity != null && !hostActivity.isFinishing()) {
                            dialog.show(IapEightFragment.this.getChildFragmentManager(), "box");
                        }
                        Analytics.trackEventWithDefaults("purchase_page_puechase_single_click", null, null, goods.getPrice(), null, null, String.valueOf(IapEightFragment.this.goodsCount), null, null, null, null, null, null, null, null, null, null, 130998, null);
                        return;
                    }
                }
                // Reached only for "Group" and "Last", which buy directly and log a group click.
                PurchasePresenter2 purchasePresenter = IapEightFragment.this.presenter;
                if (purchasePresenter != null) {
                    purchasePresenter.purchase(goods);
                }
                Analytics.trackEventWithDefaults("purchase_page_purchase_group_click", null, null, goods.getPrice(), null, null, String.valueOf(IapEightFragment.this.goodsCount), null, null, null, null, null, null, null, null, null, null, 130998, null);
            }
        });
        // Retry uses the same 800 ms gate and reloads the goods list. A later setupGoodsPrice call
        // hides the retry panel again.
        fragmentIapEightBinding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(view) <= 800 && !(view instanceof Checkable)) {
                    return;
                }
                CommonUtilKt.setLastClickTime(view, currentTimeMillis);
                AppCompatTextView appCompatTextView = (AppCompatTextView) view;
                PurchasePresenter2 purchasePresenter = IapEightFragment.this.presenter;
                if (purchasePresenter == null) {
                    return;
                }
                purchasePresenter.loadGoodList();
            }
        });
        // The checkbox starts ticked when the primary flag is off, or when the remote integer is
        // nonzero. With the flag on and a value of 0 it starts unticked, so the user must tick it
        // before buying.
        fragmentIapEightBinding.checkbox.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.INSTANCE.getInt("taRWNqv", 0) != 0);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // setCompoundDrawables draws nothing without explicit bounds, so the selector is fixed at
        // 50 by 50 pixels. Without a context this whole step is skipped.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.checkbox_iap_card_selector_light);
        if (drawable != null) {
            drawable.setBounds(0, 0, 50, 50);
        }
        fragmentIapEightBinding.checkbox.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * flag true shows the channel grid, goods row and purchase animation, starts the animation and
     * hides the retry panel. false stops the animation, shows the retry panel and hides the three
     * views. Nothing happens without a binding.
     */
    private final void showGoodsList(boolean flag) {
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding == null) {
            return;
        }
        if (flag) {
            binding.clRefresh.setVisibility(View.GONE);
            Iterator it = CollectionUtils3.asList(binding.rvPayType, binding.rvVip, binding.lottiePurchase).iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(View.VISIBLE);
            }
            binding.lottiePurchase.playJsonAnimation();
            return;
        }
        binding.lottiePurchase.clearAnimation();
        binding.clRefresh.setVisibility(View.VISIBLE);
        Iterator it = CollectionUtils3.asList(binding.rvPayType, binding.rvVip, binding.lottiePurchase).iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the purchase animation between the try and get assets. Try mode also puts the cycle
     * text into the text layer, shows the tips and hides the channel grid; normal mode reverses
     * both visibilities. Nothing happens without a binding.
     */
    private final void updateTryButton(boolean tryMode) {
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding == null) {
            return;
        }
        try {
            if (tryMode) {
                binding.lottiePurchase.setImageAssetsFolder("lottie/iap_eight_try_btn/images");
                binding.lottiePurchase.setAnimation("lottie/iap_eight_try_btn/data.json");
                // Text layers in the try animation use the default bold typeface, whatever family
                // they ask for.
                binding.lottiePurchase.setFontAssetDelegate(new com.airbnb.lottie.FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        return Typeface.DEFAULT_BOLD;
                    }
                });
                com.airbnb.lottie.TextDelegate viewStringCache = new com.airbnb.lottie.TextDelegate(binding.lottiePurchase);
                // Replaces the text layer whose text equals this key with the cycle text.
                viewStringCache.setText("这里是文字", getCycleText());
                binding.lottiePurchase.setTextDelegate(viewStringCache);
                binding.tvTips.setVisibility(View.VISIBLE);
                binding.rvPayType.setVisibility(View.GONE);
            } else {
                binding.lottiePurchase.setImageAssetsFolder("lottie/iap_eight_get_btn/images");
                binding.lottiePurchase.setAnimation("lottie/iap_eight_get_btn/data.json");
                binding.tvTips.setVisibility(View.GONE);
                binding.rvPayType.setVisibility(View.VISIBLE);
            }
            // 2 and -1 match ValueAnimator.REVERSE and INFINITE, so the animation plays forward
            // and back without end. It is cleared before playing so the new assets start fresh.
            binding.lottiePurchase.setRepeatMode(2);
            binding.lottiePurchase.setRepeatCount(-1);
            binding.lottiePurchase.clearAnimation();
            binding.lottiePurchase.playJsonAnimation();
        } catch (Exception e) {
            Logger.log("iap_eight lottie load error: " + e.getMessage());
        }
    }

    @Override
    public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem) {
        // Called with the presenter's box, group and last goods plus the equity item. It builds
        // the goods row and fills the tip text.
        Logger.log("IapEightFragment: setupGoodsPrice");
        List<Goods> goodsList = new ArrayList<>();
        Goods threeGood = null;
        List<Goods> equityGoods;
        // The equity goods are scanned twice, first for a "three" good and then for a "month"
        // good. The first match of each type wins, and either may stay null, including when
        // equityItem or its goods are null.
        if (equityItem != null && (equityGoods = equityItem.getGoods()) != null) {
            for (Goods item : equityGoods) {
                if ("three".equals(item.getGoodType())) {
                    threeGood = item;
                    break;
                }
            }
        }
        Goods monthGood = null;
        if (equityItem != null && (equityGoods = equityItem.getGoods()) != null) {
            for (Goods item : equityGoods) {
                if ("month".equals(item.getGoodType())) {
                    monthGood = item;
                    break;
                }
            }
        }
        this.selectedGood = monthGood;
        // Goods order is box (only when the primary flag is off), then the "three" good if one was
        // found, then group. Coming from "extra_from_main" with equity rights already held, the
        // row holds only last. For example, flag off with a "three" good present gives [box,
        // three, group] in a three-column grid.
        if ("extra_from_main".equals(this.formSource)) {
            if (!EquityStore.INSTANCE.hasEquityRights()) {
                if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                    goodsList.add(box);
                }
                if (threeGood != null) {
                    goodsList.add(threeGood);
                }
                goodsList.add(group);
            } else {
                goodsList.add(last);
            }
        } else {
            if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                goodsList.add(box);
            }
            if (threeGood != null) {
                goodsList.add(threeGood);
            }
            goodsList.add(group);
        }
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding != null) {
            RecyclerView recyclerView = binding.rvVip;
            if (recyclerView != null) {
                // The span count equals the number of goods, so all of them fit in one row. The
                // list always has at least one entry, which GridLayoutManager requires because it
                // rejects a span count below one.
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), goodsList.size()));
                recyclerView.setAdapter(getBoxAdapter());
                recyclerView.addItemDecoration(new HorizontalSpacingDecoration(8.0f));
            }
        }
        // The lists are shown before the box adapter is filled. This also hides the retry panel
        // left by an earlier failed load.
        showGoodsList(true);
        getBoxAdapter().setItems(goodsList);
        // The tip template comes from remote config, with the string resource as its default.
        String tipText = RemoteConfig.INSTANCE.getString("6PIDem1", getString(R.string.iap_eight_tip_text));
        // An empty template falls back to the resource formatted with the month price, which is
        // null when no month good exists.
        if (TextUtils.isEmpty(tipText)) {
            FragmentIapEightBinding tipBinding = (FragmentIapEightBinding) getBinding();
            AppCompatTextView tvTips = tipBinding == null ? null : tipBinding.tvTips;
            if (tvTips == null) {
                return;
            }
            Goods month = this.selectedGood;
            tvTips.setText(getString(R.string.iap_eight_tip_text, month == null ? null : month.getPrice()));
            return;
        }
        Goods month = this.selectedGood;
        // A non-empty template with no month good leaves the tip text unchanged.
        if (month == null) {
            return;
        }
        // Without a "%s" placeholder the remote text is dropped and the resource format is used
        // instead.
        if (!(tipText != null && kotlin.text.StringsKt.contains(tipText, "%s", false))) {
            FragmentIapEightBinding tipBinding = (FragmentIapEightBinding) getBinding();
            AppCompatTextView tvTips = tipBinding == null ? null : tipBinding.tvTips;
            if (tvTips == null) {
                return;
            }
            tvTips.setText(getString(R.string.iap_eight_tip_text, month.getPrice()));
            return;
        }
        // Every "%s" is replaced by the month price; for example, "Only %s a month" with price
        // 9.99 becomes "Only 9.99 a month".
        String priceTip = tipText == null ? null : kotlin.text.StringsKt.replace(tipText, "%s", month.getPrice(), false);
        FragmentIapEightBinding tipBinding = (FragmentIapEightBinding) getBinding();
        AppCompatTextView tvTips = tipBinding == null ? null : tipBinding.tvTips;
        if (tvTips == null) {
            return;
        }
        tvTips.setText(priceTip);
    }

    @Override
    public void onPaySuccess(Goods goods, String channel) {
        Logger.log("IapEightFragment: paySuccess");
        ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction = this.onPaySuccess;
        if (resultFunction == null) {
            return;
        }
        resultFunction.invoke(goods, channel);
    }

    @Override
    public void onPayFailed() {
        Logger.log("IapEightFragment: payFailed");
        ResultSupplier<KotlinUnit> resultSupplier = this.onPayFailed;
        if (resultSupplier == null) {
            return;
        }
        resultSupplier.invoke();
    }

    @Override
    public void onPayCancel(Goods goods) {
        Logger.log("IapEightFragment: payCancel");
        ResultConsumer<? super Goods, KotlinUnit> resultConsumer = this.onPayCancel;
        if (resultConsumer == null) {
            return;
        }
        resultConsumer.invoke(goods);
    }

    @Override
    public void onLoadGoodFailed(String message) {
        Logger.log("IapEightFragment: onLoadGoodFailed");
        showGoodsList(false);
    }

    /**
     * Picks an author from the repository, starts MainActivity with the "Group" type and
     * "iap_group" source, then finishes the host activity. Without an activity, only the log and
     * the author pick happen.
     */
    private final void gotoMain() {
        Logger.log("IapEightFragment: gotoMain");
        AuthorModel pickAuthor = CollectionUtils3.pickAuthor(AuthorRepository.INSTANCE.getAuthors());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.companion.start(activity, pickAuthor, "Group", "iap_group");
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void showLoading() {
        WhiteProgressBar whiteProgressBar;
        // Progress bar calls do nothing when the binding or the bar is missing.
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding == null || (whiteProgressBar = binding.progressBar) == null) {
            return;
        }
        whiteProgressBar.show();
    }

    @Override
    public void hideLoading() {
        WhiteProgressBar whiteProgressBar;
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding == null || (whiteProgressBar = binding.progressBar) == null) {
            return;
        }
        whiteProgressBar.hide();
    }

    /**
     * Returns the host activity, so the result is null while the fragment is detached.
     */
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        JsonAnimationView jsonAnimationView;
        super.onDestroy();
        FragmentIapEightBinding binding = (FragmentIapEightBinding) getBinding();
        if (binding != null && (jsonAnimationView = binding.lottiePurchase) != null) {
            jsonAnimationView.clearAnimation();
        }
        PurchasePresenter2 purchasePresenter = this.presenter;
        if (purchasePresenter != null) {
            purchasePresenter.detachView(this);
            purchasePresenter.destroy();
        }
    }

    /**
     * The formSource argument goes into the Bundle and is kept when the system recreates the
     * fragment; the pay callbacks are plain fields and are not kept.
     */
    public static final class Companion {
        private Companion() {
        }

        public static IapEightFragment newInstance(String formSource, ResultConsumer<? super Goods, KotlinUnit> onPayCancel,
                ResultFunction<? super Goods, ? super String, KotlinUnit> onPaySuccess, ResultSupplier<KotlinUnit> onPayFailed) {
            IapEightFragment iapEightFragment = new IapEightFragment();
            Bundle bundle = new Bundle();
            bundle.putString(IapEightFragment.ARG_FORM_SOURCE, formSource);
            iapEightFragment.setArguments(bundle);
            iapEightFragment.onPayCancel = onPayCancel;
            iapEightFragment.onPaySuccess = onPaySuccess;
            iapEightFragment.onPayFailed = onPayFailed;
            return iapEightFragment;
        }
    }
}
