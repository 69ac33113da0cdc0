/*
 * Shows a purchase screen: a header video, a two-column grid of payment channels, a row of goods
 * offers and a purchase button that routes the chosen offer. initView builds the views, then
 * creates a PurchasePresenter2, attaches it and starts loadGoodList. The presenter reports back
 * through setupGoodsPrice, which fills the offers, or onLoadGoodFailed, which swaps the content
 * for a refresh panel. Purchase outcomes are forwarded to the callbacks supplied in
 * Companion.newInstance. The "form_source" argument read in onCreate decides which offers are
 * listed.
 */
package reporter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements PurchaseView so the presenter can drive loading, the goods list and payment results
 * through the methods below.
 */
public final class IapSevenFragment extends BaseFragment implements PurchaseView {
    public static final Companion Companion = new Companion();
    
    /**
     * Null until initView runs, so every use null-checks it; it is detached and destroyed only in
     * onDestroy, not when the view goes.
     */
    private PurchasePresenter2 payPresenter;
    /**
     * Compared with "extra_from_main" in setupGoodsPrice to choose the offer set; null when the
     * fragment has no arguments.
     */
    private String formSource;
    /**
     * Passed to both adapters and to PurchaseBoxDialog, and its string form is sent as the page
     * type in analytics.
     */
    private int payChannel = 7;
    /**
     * The three callbacks are assigned only by Companion.newInstance and are not kept in the
     * arguments bundle, so an instance built any other way has them null and the pay results are
     * then only logged.
     */
    private Function2<? super Goods, ? super String, Unit> paySuccessCallback;
    private Function0<Unit> payFailedCallback;
    private Function1<? super Goods, Unit> payCancelCallback;
    
    /**
     * Nothing in this class adds to this map; clearViewCache empties it when the view is
     * destroyed.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    
    /**
     * Built on the first getGoodsAdapter call, which happens in setupPayView, and it reads
     * payChannel at that moment.
     */
    private final Lazy<CardSelectAdapter> goodsAdapter$delegate = LazyKt.lazy(new Function0<CardSelectAdapter>() {
        @Override
        public final CardSelectAdapter invoke() {
            return new CardSelectAdapter(payChannel, new reporter.Function1<Integer, KotlinUnit>() {
                @Override
                public KotlinUnit invoke(final Integer obj) {
                    invoke(obj.intValue());
                    return KotlinUnit.INSTANCE;
                }
                
                // Forwards the chosen payment channel to the presenter, which later returns it
                // from currentPayChannel; a choice made before the presenter exists is dropped.
                public final void invoke(final int n) {
                    final PurchasePresenter2 payPresenter = IapSevenFragment.this.payPresenter;
                    if (payPresenter == null) return;
                    payPresenter.updatePayChannel(n);
                }
            });
        }
    });
    
    private final Lazy<SelectableAdapter> selectAdapter$delegate = LazyKt.lazy(new Function0<SelectableAdapter>() {
        @Override
        public final SelectableAdapter invoke() {
            // Tapping an offer needs no callback here, because the purchase click reads
            // getSelected from this adapter instead.
            return new SelectableAdapter(payChannel, new ResultFunction<Goods, Integer, KotlinUnit>() {
                @Override
                public KotlinUnit invoke(final Goods goods, final Integer position) {
                    invoke(goods, position.intValue());
                    return KotlinUnit.INSTANCE;
                }
                
                // Selecting goods needs no extra handling here
                public final void invoke(final Goods goods, final int n) {
                }
            });
        }
    });
    
    private final CardSelectAdapter getGoodsAdapter() {
        return goodsAdapter$delegate.getValue();
    }
    
    private final SelectableAdapter getSelectAdapter() {
        return selectAdapter$delegate.getValue();
    }
    
    /**
     * onBindingCreated casts the binding back to IapSevenBinding, so an override of inflateBinding
     * must still return that type.
     */
    public ViewBinding createViewBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        return inflateBinding(layoutInflater, viewGroup);
    }
    
    @Override
    public void onBindingCreated(final ViewBinding viewBinding, final Bundle bundle) {
        initView((IapSevenBinding) viewBinding, bundle);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = getArguments();
        formSource = (arguments == null) ? null : arguments.getString("form_source");
    }
    
    protected IapSevenBinding inflateBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // attachToParent is false because the fragment's container attaches the returned root
        // itself.
        final IapSevenBinding inflate = IapSevenBinding.inflate(layoutInflater, viewGroup, false);
        return inflate;
    }
    
    protected void initView(final IapSevenBinding iapSevenBinding, final Bundle bundle) {
        // Views and adapters are set up before the presenter starts loading, so setupGoodsPrice
        // and showContent find rvVip, rvPayType and the button ready.
        this.setupPayView(iapSevenBinding);
        (this.payPresenter = new PurchasePresenter2()).attachView(this);
        final PurchasePresenter2 payPresenter = this.payPresenter;
        if (payPresenter != null) {
            payPresenter.loadGoodList();
        }
    }
    
    private final void setupPayView(final IapSevenBinding iapSevenBinding) {
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The first callback hides the header image once the video is running; the one after
            // the null restores the image and hides the surface, leaving a still header in place
            // of the video.
            VideoPlayer.play$default(VideoPlayer.instance, activity, iapSevenBinding.surfaceView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    iapSevenBinding.ivCardHead.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
            }, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    iapSevenBinding.ivCardHead.setVisibility(View.VISIBLE);
                    iapSevenBinding.surfaceView.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
            }, 8, null);
            // Both this and the video need the activity, so neither happens while the fragment is
            // detached; the grid and buttons below are set up regardless.
            PrivacyLinkHelper.attachPurchasePrivacyLinks$default(PrivacyLinkHelper.INSTANCE, activity, iapSevenBinding.tvPurchasePrivacy, 0, 4, null);
        }
        final RecyclerView rvPayType = iapSevenBinding.rvPayType;
        rvPayType.setLayoutManager(new GridLayoutManager(rvPayType.getContext(), 2));
        rvPayType.setAdapter(this.getGoodsAdapter());
        rvPayType.addItemDecoration(new HorizontalSpacingDecoration(6.0f));
        final AppCompatTextView tvPurchase = iapSevenBinding.tvPurchase;
        tvPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Debounce kept per view: with a stored time of 1000, a click at 1500 (gap 500) is
                // ignored and leaves 1000 stored, and a click at 1900 (gap 900) passes and stores
                // 1900.
                final long currentTimeMillis = System.currentTimeMillis();
                // Ignore repeated clicks within 800 ms
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(tvPurchase) > 800L || tvPurchase instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(tvPurchase, currentTimeMillis);
                    final AppCompatTextView appCompatTextView = tvPurchase;
                    Logger.log("IAPSevenFragment: tvPurchase click");
                    // Checks run in a fixed order: agreement first, then an existing subscription,
                    // then the selected offer.
                    if (!iapSevenBinding.cbAgree.isChecked()) {
                        ToastUtil.show(appCompatTextView.getContext(), getString(R.string.please_agree_purchase_tip));
                        Analytics.logEvent$default("purchase_page_purchase_privacy_disagree", null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, 131070, null);
                    } else if (EquityStore.instance.isSubscribed()) {
                        gotoMain();
                    } else {
                        // With no offer selected the click does nothing and logs no event.
                        final Goods goods = getSelectAdapter().getSelected();
                        if (goods != null) {
                            final String type = goods.getType();
                            // "Group" and "Last" offers are bought directly through the presenter;
                            // any other type opens PurchaseBoxDialog instead.
                            if (Objects.equals(type, "Group") || Objects.equals(type, "Last")) {
                                final PurchasePresenter2 payPresenter = IapSevenFragment.this.payPresenter;
                                if (payPresenter != null) {
                                    payPresenter.purchase(goods);
                                }
                                final String pageType = String.valueOf(payChannel);
                                Analytics.logEvent$default("purchase_page_purchase_group_click", null, null, goods.getId(), null, null,
                                        pageType, null, null, null, null, null, null, null, null, null, null, 130998, null);
                            } else {
                                final PurchasePresenter2 payPresenter = IapSevenFragment.this.payPresenter;
                                // The dialog gets the channel chosen in the channel grid via
                                // currentPayChannel, or 52 when there is no presenter.
                                final PurchaseBoxDialog dialog = PurchaseBoxDialog.Companion.newInstance(goods, payChannel,
                                        payPresenter == null ? 52 : payPresenter.currentPayChannel());
                                final FragmentActivity activity = getActivity();
                                // Showing a dialog on a finishing activity would fail, so the
                                // dialog is only shown while the activity is alive.
                                if (activity != null && !activity.isFinishing()) {
                                    dialog.show(getChildFragmentManager(), "box");
                                }
                                final String pageType = String.valueOf(payChannel);
                                Analytics.logEvent$default("purchase_page_puechase_single_click", null, null, goods.getId(), null,
                                        null, pageType, null, null, null, null, null, null, null, null, null, null, 130998, null);
                            }
                        }
                    }
                }
            }
        });
        final AppCompatTextView btnBack = iapSevenBinding.btnBack;
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final long currentTimeMillis = System.currentTimeMillis();
                // Ignore repeated clicks within 800 ms
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(btnBack) > 800L || btnBack instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(btnBack, currentTimeMillis);
                    final AppCompatTextView appCompatTextView = btnBack;
                    // This button reloads the goods list, which again ends in setupGoodsPrice or
                    // onLoadGoodFailed and so toggles the refresh panel.
                    final PurchasePresenter2 payPresenter = IapSevenFragment.this.payPresenter;
                    if (payPresenter != null) {
                        payPresenter.loadGoodList();
                    }
                }
            }
        });
        // The button label comes from remote config, with the local string as the default.
        iapSevenBinding.tvPurchase.setText(RemoteConfig.instance.getString("aPLS55X", this.getString(R.string.text_private_author)));
        // The agreement box starts checked when the primary flag is off or the remote int is
        // non-zero; otherwise the user must tick it before buying.
        iapSevenBinding.cbAgree.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.instance.getInt("taRWNqv", 0) != 0);
        final Context context = this.getContext();
        if (context != null) {
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.checkbox_iap_selector);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so 50 x 50 is set
                // here; a null drawable leaves the box with no left icon.
                drawable.setBounds(0, 0, 50, 50);
            }
            iapSevenBinding.cbAgree.setCompoundDrawables(drawable, null, null, null);
        }
    }
    
    private final void showContent(final boolean visible) {
        // The presenter can call back after the view is gone, so a missing binding makes this a
        // no-op.
        final IapSevenBinding iapSevenBinding = (IapSevenBinding) this.getBinding();
        if (iapSevenBinding == null) {
            return;
        }
        // True hides the refresh panel and shows both lists and the button with a pulse animation;
        // false stops the pulse first, then shows the panel and hides the rest.
        if (visible) {
            iapSevenBinding.clRefresh.setVisibility(View.GONE);
            for (final View view : Arrays.<View>asList(iapSevenBinding.rvPayType, iapSevenBinding.rvVip, iapSevenBinding.tvPurchase)) {
                view.setVisibility(View.VISIBLE);
            }
            ViewAnimator.startPulse$default(iapSevenBinding.tvPurchase, 0.0f, 0.0f, 0.0f, 0.0f, 0L, 0, false, 127, null);
        }
        else {
            ViewAnimator.stopPulse(iapSevenBinding.tvPurchase);
            iapSevenBinding.clRefresh.setVisibility(View.VISIBLE);
            for (final View view2 : Arrays.<View>asList(iapSevenBinding.rvPayType, iapSevenBinding.rvVip, iapSevenBinding.tvPurchase)) {
                view2.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onLoadGoodFailed(final String s) {
        Logger.log("IAPSevenFragment: onLoadGoodFailed");
        this.showContent(false);
    }
    
    @Override
    public void setupGoodsPrice(final Goods goods, final Goods goods2, final Goods goods3, final EquityItem payPresenterCallback) {
        Logger.log("IAPSevenFragment: setupGoodsPrice");
        // Opened from main with equity rights lists goods3 alone; every other case lists goods,
        // plus goods2 when the primary flag is off. Example: not from main with the flag on gives
        // [goods].
        final List<Goods> list = new ArrayList<>();
        if (Objects.equals(this.formSource, "extra_from_main")) {
            if (!EquityStore.instance.hasEquityRights()) {
                list.add(goods);
                if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                    list.add(goods2);
                }
            }
            else {
                list.add(goods3);
            }
        }
        else {
            list.add(goods);
            if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                list.add(goods2);
            }
        }
        final IapSevenBinding iapSevenBinding = (IapSevenBinding) this.getBinding();
        if (iapSevenBinding != null) {
            final RecyclerView rvVip = iapSevenBinding.rvVip;
            if (rvVip != null) {
                // The span count equals the offer count so all offers share one row; each branch
                // above adds at least one, so it is never zero.
                rvVip.setLayoutManager(new GridLayoutManager(rvVip.getContext(), list.size()));
                rvVip.setAdapter(this.getSelectAdapter());
                rvVip.addItemDecoration(new HorizontalSpacingDecoration(8.0f));
            }
        }
        this.showContent(true);
        // Items are set after the content is made visible.
        this.getSelectAdapter().setItems(list);
    }
    
    private final void gotoMain() {
        Logger.log("IAPSevenFragment: gotoMain");
        // The picked author is passed to MainActivity with fixed "Group" and "iap_group" tags, and
        // this activity finishes so the purchase screen does not stay underneath.
        final AuthorModel pickAuthor = PQQBOORDP.DRORP(AuthorRepository.INSTANCE.getAuthors());
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            MainActivity.companion.start(activity, pickAuthor, "Group", "iap_group");
            activity.finish();
        }
    }
    
    @Override
    public void onPayFailed() {
        Logger.log("IAPSevenFragment: payFailed");
        // Each pay outcome is logged, then forwarded to the callback from newInstance when one was
        // given.
        final Function0<Unit> payFailedCallback = this.payFailedCallback;
        if (payFailedCallback == null) {
            return;
        }
        payFailedCallback.invoke();
    }
    
    @Override
    public void onPayCancel(final Goods goods) {
        Logger.log("IAPSevenFragment: payCancel");
        final Function1<? super Goods, Unit> payCancelCallback = this.payCancelCallback;
        if (payCancelCallback == null) {
            return;
        }
        payCancelCallback.invoke(goods);
    }
    
    @Override
    public void onPaySuccess(final Goods goods, final String s) {
        Logger.log("IAPSevenFragment: paySuccess");
        final Function2<? super Goods, ? super String, Unit> paySuccessCallback = this.paySuccessCallback;
        if (paySuccessCallback == null) {
            return;
        }
        paySuccessCallback.invoke(goods, s);
    }
    
    @Override
    public void showLoading() {
        // Loading calls can arrive after the view is destroyed, so both show and hide quietly skip
        // a missing binding or progress bar.
        final IapSevenBinding iapSevenBinding = (IapSevenBinding) this.getBinding();
        if (iapSevenBinding == null) {
            return;
        }
        final WhiteProgressBar progressBar = iapSevenBinding.progressBar;
        if (progressBar == null) {
            return;
        }
        progressBar.show();
    }
    
    @Override
    public void hideLoading() {
        final IapSevenBinding iapSevenBinding = (IapSevenBinding) this.getBinding();
        if (iapSevenBinding == null) {
            return;
        }
        final WhiteProgressBar progressBar = iapSevenBinding.progressBar;
        if (progressBar == null) {
            return;
        }
        progressBar.hide();
    }
    
    /**
     * Hands the presenter the host activity, which is null while the fragment is detached.
     */
    public Context getPayContext() {
        return this.getActivity();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The video renders into this view's surface, so the player is released together with the
        // view.
        VideoPlayer.instance.release();
        this.clearViewCache();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching before destroy stops the presenter from calling back into this fragment once
        // it is gone.
        final PurchasePresenter2 payPresenter = this.payPresenter;
        if (payPresenter != null) {
            payPresenter.detachView(this);
            payPresenter.destroy();
        }
    }
    
    @Override
    public void clearViewCache() {
        this.cachedViews.clear();
    }
    
    public static final class Companion
    {
        private Companion() {
        }
        
        /**
         * The first argument becomes the "form_source" argument; the cancel, success and failure
         * callbacks are stored directly on the new fragment.
         */
        public static IapSevenFragment newInstance(final String s, final Function1<? super Goods, Unit> valueCallback, final Function2<? super Goods, ? super String, Unit> resultFunction, final Function0<Unit> resultSupplier) {
            final IapSevenFragment iapSevenFragment = new IapSevenFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("form_source", s);
            iapSevenFragment.setArguments(bundle);
            iapSevenFragment.payCancelCallback = valueCallback;
            iapSevenFragment.paySuccessCallback = resultFunction;
            iapSevenFragment.payFailedCallback = resultSupplier;
            return iapSevenFragment;
        }
    }
}
