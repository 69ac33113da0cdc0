/*
 * Purchase screen fragment that serves as the view for PurchasePresenter2. bindView creates and
 * attaches a presenter and asks it for goods; the presenter answers through setupGoodsPrice, which
 * shows the purchase button and channel list and plays the price animation, or through
 * onLoadGoodFailed, which shows the refresh panel instead. The button, refresh and checkbox
 * listeners read the selected group and the presenter through static accessors, and pay results go
 * to the three callbacks given to Companion.newInstance. onDestroy destroys and detaches the
 * presenter.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchaseFragment extends BaseFragment implements PurchaseView {

    public static final Companion companion = new Companion(null);

    /**
     * Read from the "form_source" argument in onCreate; null when the fragment has no arguments.
     */
    private String formSource;
    /**
     * These three callbacks are set only by Companion.newInstance and are not stored in the
     * arguments bundle, so a fragment rebuilt by the system through its no-arg constructor has
     * them null, and each onPay method then skips its callback.
     */
    private GoodsCallback<? super Goods, KotlinUnit> groupCallback;
    private ResultFunction<? super Goods, ? super String, KotlinUnit> channelCallback;
    private ResultSupplier<KotlinUnit> retryCallback;
    /**
     * Set by setupGoodsPrice to the group plan; null until goods load, and the purchase listener
     * passes it to the presenter as it is.
     */
    private Goods selectedGroup;
    // Views cached by id, cleared when the view is destroyed
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starting selection given to CardSelectAdapter when it is built, and the position logged by
     * the purchase click event; nothing in this class changes it.
     */
    private int selectedPosition = 5;
    private PurchasePresenter2 presenter;

    /**
     * Built on the first getAdapter() call, in setupPurchaseViews, so it reads selectedPosition at
     * that moment.
     */
    private final ValueProvider adapterLazy = LazyFactory.lazy((ResultSupplier) new AdapterSupplier());

    /**
     * These static accessors let the listener classes and the companion reach private state.
     */
    public static final void navigateToMain(PurchaseFragment fragment) {
        fragment.openMainActivity();
    }

    public static final void setRetryCallback(PurchaseFragment fragment, ResultSupplier callback) {
        fragment.retryCallback = callback;
    }

    public static final void setGroupCallback(PurchaseFragment fragment, GoodsCallback callback) {
        fragment.groupCallback = callback;
    }

    public static final void setChannelCallback(PurchaseFragment fragment, ResultFunction callback) {
        fragment.channelCallback = callback;
    }

    public static final Goods getSelectedGroup(PurchaseFragment fragment) {
        return fragment.selectedGroup;
    }

    public static final PurchasePresenter2 getPresenter(PurchaseFragment fragment) {
        return fragment.presenter;
    }

    public static final int getSelectedPosition(PurchaseFragment fragment) {
        return fragment.selectedPosition;
    }

    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return inflateBinding(inflater, parent);
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle savedInstanceState) {
        bindView((FragmentIapFiveBinding) binding, savedInstanceState);
    }

    /**
     * Opens MainActivity with the author picked by CollectionUtils3.getFirst and then finishes the
     * host activity, so back does not return to this page; nothing happens while the fragment is
     * detached.
     */
    private final void openMainActivity() {
        AuthorModel authorModel = CollectionUtils3.getFirst(AuthorRepository.INSTANCE.getAuthors());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.companion.start(activity, authorModel, "Group", "iap_group");
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.formSource = arguments == null ? null : arguments.getString("form_source");
    }

    protected FragmentIapFiveBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentIapFiveBinding inflate = FragmentIapFiveBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, parent, false)");
        return inflate;
    }

    /**
     * setupPurchaseViews runs before a presenter exists, so its listeners fetch the presenter
     * through getPresenter at click time; attachView comes before loadGoodList so the presenter
     * already holds this view when loading starts.
     */
    protected void bindView(FragmentIapFiveBinding fragmentIapFiveBinding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fragmentIapFiveBinding, "binding");
        setupPurchaseViews();
        PurchasePresenter2 purchasePresenter2 = new PurchasePresenter2();
        this.presenter = purchasePresenter2;
        if (purchasePresenter2 != null) {
            purchasePresenter2.attachView(this);
        }
        PurchasePresenter2 currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.loadGoodList();
        }
    }

    private final void setupPurchaseViews() {
        // Nothing is set up when there is no binding; otherwise all listeners and the checkbox
        // state are set on the current binding.
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                PrivacyLinkHelper.attachFivePrivacyToTextView$default(PrivacyLinkHelper.INSTANCE, activity, (TextView) fragmentIapFiveBinding.tvPurchasePrivacy, getString(R.string.agree_purchase_privacy_five), 0, 8, null);
            }
            RecyclerView recyclerView = fragmentIapFiveBinding.rvPayType;
            // Two-column grid of pay channels, with a spacing decoration of 6 between items.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            recyclerView.setAdapter(getAdapter());
            recyclerView.addItemDecoration(new HorizontalSpacingDecoration(6.0f));
            JsonAnimationView jsonAnimationView = fragmentIapFiveBinding.lottiePurchase;
            // All three click listeners use an 800 ms throttle window.
            jsonAnimationView.setOnClickListener(new PurchaseClickListener(jsonAnimationView, 800, fragmentIapFiveBinding, this));
            AppCompatTextView appCompatTextView = fragmentIapFiveBinding.tvRefresh;
            appCompatTextView.setOnClickListener(new ReloadClickListener(appCompatTextView, 800, this));
            AppCompatCheckBox appCompatCheckBox = fragmentIapFiveBinding.cbResultPrivacyAgree;
            appCompatCheckBox.setOnClickListener(new PrivacyCheckListener(appCompatCheckBox, 800, fragmentIapFiveBinding));
            // The box starts checked when the PrivacyLinkHelper primary flag is off or the remote
            // config int read here is non-zero; only a set flag with that int at its default 0
            // leaves it unchecked, so the user must tick it before the purchase listener will buy.
            fragmentIapFiveBinding.cbResultPrivacyAgree.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.INSTANCE.getInt("taRWNqv", 0) != 0);
            Context context = getContext();
            if (context != null) {
                // Bounds are set by hand because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws with the drawable's own bounds; here a 50 by
                // 50 pixel box.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.checkbox_iap_selector);
                if (drawable != null) {
                    drawable.setBounds(0, 0, 50, 50);
                }
                fragmentIapFiveBinding.cbResultPrivacyAgree.setCompoundDrawables(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            }
        }
    }

    /**
     * Loads the button animation from assets, loops it back and forth forever (repeat mode 2,
     * count -1) and swaps in the real price text; any exception in these steps is caught and
     * ignored.
     */
    private final void playPriceAnimation(String price) {
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null) {
            try {
                fragmentIapFiveBinding.lottiePurchase.setImageAssetsFolder("lottie/iap_five_btn/images");
                fragmentIapFiveBinding.lottiePurchase.setAnimation("lottie/iap_five_btn/data.json");
                fragmentIapFiveBinding.lottiePurchase.setRepeatMode(2);
                fragmentIapFiveBinding.lottiePurchase.setRepeatCount(-1);
                // Text layers get the default typeface whatever font family the animation data
                // names.
                fragmentIapFiveBinding.lottiePurchase.setFontAssetDelegate(new DefaultFontDelegate());
                com.airbnb.lottie.TextDelegate viewStringCache = new com.airbnb.lottie.TextDelegate((LottieAnimationView) fragmentIapFiveBinding.lottiePurchase);
                // Replaces the placeholder price baked into the animation
                viewStringCache.setText("¥49.9", price);
                fragmentIapFiveBinding.lottiePurchase.setTextDelegate(viewStringCache);
                fragmentIapFiveBinding.lottiePurchase.play();
            } catch (Exception e) {
            }
        }
    }

    private final CardSelectAdapter getAdapter() {
        return (CardSelectAdapter) this.adapterLazy.getValue();
    }

    @Override
    public void onLoadGoodFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        setPurchaseVisible(false);
    }

    /**
     * Only group is used; box and last must be non-null but, like equityRight, are not read here.
     */
    @Override
    public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityRight) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(box, "box");
        Intrinsics.checkNotNullParameter(last, "last");
        setPurchaseVisible(true);
        // The price gets a ¥ prefix, so a price of "49.9" becomes "¥49.9".
        playPriceAnimation(Intrinsics.stringPlus("¥", group.getPrice()));
        this.selectedGroup = group;
    }

    /**
     * Pay results are only forwarded: failure calls the retry callback, cancel passes the goods to
     * the group callback, and success passes goods and channel to the channel callback; each is
     * skipped when its callback is null.
     */
    @Override
    public void onPayFailed() {
        ResultSupplier<KotlinUnit> resultSupplier = this.retryCallback;
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
    }

    @Override
    public void onPayCancel(Goods goods) {
        GoodsCallback<? super Goods, KotlinUnit> goodsCallback = this.groupCallback;
        if (goodsCallback != null) {
            goodsCallback.invoke(goods);
        }
    }

    @Override
    public void onPaySuccess(Goods goods, String channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction = this.channelCallback;
        if (resultFunction != null) {
            resultFunction.invoke(goods, channel);
        }
    }

    /**
     * The two states exclude each other: visible shows the button and channel list and hides the
     * refresh panel, not visible does the reverse; GONE is used so hidden views take no layout
     * space.
     */
    private final void setPurchaseVisible(boolean visible) {
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null) {
            if (visible) {
                ConstraintLayout constraintLayout = fragmentIapFiveBinding.clRefresh;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "clRefresh");
                constraintLayout.setVisibility(View.GONE);
                List views = CollectionUtils3.asList(new View[]{fragmentIapFiveBinding.lottiePurchase, fragmentIapFiveBinding.rvPayType});
                for (Object view : views) {
                    ((View) view).setVisibility(View.VISIBLE);
                }
                return;
            }
            ConstraintLayout constraintLayout = fragmentIapFiveBinding.clRefresh;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clRefresh");
            constraintLayout.setVisibility(View.VISIBLE);
            List views = CollectionUtils3.asList(new View[]{fragmentIapFiveBinding.lottiePurchase, fragmentIapFiveBinding.rvPayType});
            for (Object view : views) {
                ((View) view).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    public Context getHostContext() {
        return getActivity();
    }

    /**
     * Both loading methods do nothing when there is no binding or no progress bar.
     */
    @Override
    public void showLoading() {
        WhiteProgressBar whiteProgressBar;
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null && (whiteProgressBar = fragmentIapFiveBinding.circleProgressBar) != null) {
            whiteProgressBar.show();
        }
    }

    @Override
    public void hideLoading() {
        WhiteProgressBar whiteProgressBar;
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null && (whiteProgressBar = fragmentIapFiveBinding.circleProgressBar) != null) {
            whiteProgressBar.hide();
        }
    }

    /**
     * Pauses the endlessly looping price animation once the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null) {
            JsonAnimationView jsonAnimationView = fragmentIapFiveBinding.lottiePurchase;
            if (jsonAnimationView != null) {
                jsonAnimationView.pauseAnimation();
            }
        }
    }

    /**
     * Clears the button animation and tears down the presenter, calling destroy before detachView;
     * both are skipped when bindView never ran and no presenter exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentIapFiveBinding fragmentIapFiveBinding = (FragmentIapFiveBinding) getBinding();
        if (fragmentIapFiveBinding != null) {
            JsonAnimationView jsonAnimationView = fragmentIapFiveBinding.lottiePurchase;
            if (jsonAnimationView != null) {
                jsonAnimationView.clearAnimation();
            }
        }
        PurchasePresenter2 purchasePresenter2 = this.presenter;
        if (purchasePresenter2 != null) {
            purchasePresenter2.destroy();
            purchasePresenter2.detachView(this);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Drops cached views along with the view hierarchy so they are not kept past it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only formSource goes into the arguments bundle and survives recreation; the three
         * callbacks are set directly on this instance.
         */
        public final PurchaseFragment newInstance(String formSource, GoodsCallback<? super Goods, KotlinUnit> onGroupClick, ResultFunction<? super Goods, ? super String, KotlinUnit> onChannelClick, ResultSupplier<KotlinUnit> onRetry) {
            PurchaseFragment fragment = new PurchaseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("form_source", formSource);
            fragment.setArguments(bundle);
            PurchaseFragment.setGroupCallback(fragment, onGroupClick);
            PurchaseFragment.setChannelCallback(fragment, onChannelClick);
            PurchaseFragment.setRetryCallback(fragment, onRetry);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Lazily builds the pay channel adapter
    private final class AdapterSupplier extends LambdaBase<CardSelectAdapter> implements ResultSupplier<CardSelectAdapter> {
        AdapterSupplier() {
            super(0);
        }

        /**
         * Builds the adapter with the current selectedPosition and a callback that passes the
         * chosen pay channel index to the presenter.
         */
        @Override
        public final CardSelectAdapter invoke() {
            return new CardSelectAdapter(PurchaseFragment.this.selectedPosition, new PurchaseFragment$AdapterSupplier$1(PurchaseFragment.this));
        }
    }
}
