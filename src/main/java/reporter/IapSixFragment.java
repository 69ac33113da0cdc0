/*
 * Shows a purchase screen: it builds a pay-type grid and a goods grid, wires the purchase
 * animation, refresh text and privacy checkbox, and hands buying to a PurchasePresenter2.
 * onBindingCreated sets up the views, then creates the presenter, attaches this fragment as its
 * PurchaseView and starts loading goods. The fragment then reacts through setupGoodsPrice,
 * onLoadGoodFailed, the loading methods and the pay result methods. The listener and action
 * classes in this package reach the presenter, goods adapter and span count through the static
 * accessors, and the presenter is detached and destroyed in onDestroy.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.JsonAnimationView;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IapSixFragment extends BaseFragment<ReporterBinding> implements PurchaseView {
    public static final Companion Companion = new Companion(null);

    /**
     * Created in onBindingCreated; every use checks it for null because listeners and actions can
     * reach it through getPresenter before it exists.
     */
    private PurchasePresenter2 presenter;
    /**
     * Read from the "form_source" argument in onCreate; setupGoodsPrice treats "extra_from_main"
     * differently from any other value, null included.
     */
    private String formSource;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Passed to both adapters, sent with purchase analytics and given to the box dialog; nothing
     * in this class assigns it after this initializer, so it stays 6.
     */
    private int spanCount = 6;
    /**
     * The three pay callbacks are set only by Companion.newInstance; each pay result method calls
     * its callback only when it is non-null.
     */
    private ValueCallback<? super Goods, KotlinUnit> payCancelCallback;
    private ResultSupplier<KotlinUnit> payFailedCallback;
    private ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccessCallback;

    /**
     * Built through LazyFactory.lazy, with the supplier reading spanCount when it runs; choosing a
     * pay type calls PayTypeSelectAction, which updates the presenter's pay channel.
     */
    private final ValueProvider payTypeAdapterLazy = LazyFactory.lazy(new ResultSupplier<CardSelectAdapter>() {
        @Override
        public final CardSelectAdapter invoke() {
            return new CardSelectAdapter(spanCount, new PayTypeSelectAction(IapSixFragment.this));
        }
    });

    /**
     * Uses IgnoreGoodsSelectAction, so picking a goods item triggers nothing here; the purchase
     * listener reads getSelectedGoods from this adapter at click time instead.
     */
    private final ValueProvider vipAdapterLazy = LazyFactory.lazy(new ResultSupplier<GoodsAdapter>() {
        @Override
        public final GoodsAdapter invoke() {
            return new GoodsAdapter(spanCount, IgnoreGoodsSelectAction.INSTANCE);
        }
    });

    /**
     * Static accessors let the package's listener and action classes reach private state;
     * getPresenter returns null before onBindingCreated.
     */
    public static final PurchasePresenter2 getPresenter(IapSixFragment fragment) {
        return fragment.presenter;
    }

    public static final void invokeGotoMain(IapSixFragment fragment) {
        fragment.gotoMain();
    }

    public static final GoodsAdapter getVipAdapter(IapSixFragment fragment) {
        return fragment.getVipAdapter();
    }

    public static final int getSpanCount(IapSixFragment fragment) {
        return fragment.spanCount;
    }

    private final CardSelectAdapter getPayTypeAdapter() {
        return (CardSelectAdapter) this.payTypeAdapterLazy.getValue();
    }

    private final GoodsAdapter getVipAdapter() {
        return (GoodsAdapter) this.vipAdapterLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments leave formSource null, which setupGoodsPrice handles like any source
        // other than main.
        this.formSource = arguments == null ? null : arguments.getString("form_source");
    }

    @Override
    protected ReporterBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        ReporterBinding binding = ReporterBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
        return binding;
    }

    @Override
    protected void onBindingCreated(ReporterBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Views and listeners are set up before the presenter exists; attachView comes before
        // loadGoodList so this fragment is attached before the load starts.
        setupViews(binding);
        PurchasePresenter2 presenter2 = new PurchasePresenter2();
        this.presenter = presenter2;
        if (presenter2 != null) {
            presenter2.attachView(this);
        }
        PurchasePresenter2 currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.loadGoodList();
        }
    }

    private final void setupViews(ReporterBinding binding) {
        FragmentActivity it = getActivity();
        // The privacy text needs the host activity as a context, so it is only set while an
        // activity is attached.
        if (it != null) {
            //set privacy policy link
            PrivacyLinkHelper privacyLinkHelper = PrivacyLinkHelper.INSTANCE;
            TextView textView = binding.tvPurchasePrivacy;
            Intrinsics.checkNotNullExpressionValue(textView, "tvPurchasePrivacy");
            String string = getString(R.string.agree_purchase_privacy_six);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.agree_purchase_privacy_six)");
            PrivacyLinkHelper.attachFivePrivacyToTextView$default(privacyLinkHelper, it, textView, string, 0, 8, null);
        }

        //set pay type grid
        RecyclerView recyclerView = binding.rvPayType;
        // Pay types are laid out two per row, with 6f horizontal spacing between items.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setAdapter(getPayTypeAdapter());
        recyclerView.addItemDecoration(new HorizontalSpacingDecoration(6.0f));

        //pay ani view
        JsonAnimationView jsonAnimationView = binding.lottiePurchase;
        // Each click handler ignores repeat taps within 800 ms on the same view.
        jsonAnimationView.setOnClickListener(new IapSixPurchaseClickListener(jsonAnimationView, 800, binding, this));

        //pay fail refresh
        TextView textView2 = binding.tvRefresh;
        textView2.setOnClickListener(new RestoreClickListener(textView2, 800, this));

        //agree cb
        final CheckBox agreeCheckBox = binding.cbResultPrivacyAgree;
        agreeCheckBox.setOnClickListener(new PrivacyCheckClickListener(agreeCheckBox, 800, binding));

        // The agree box starts checked when the primary flag is off or the remote config integer
        // is non-zero; it starts unchecked only when the flag is on and the value is 0, which is
        // also the default when it is absent.
        agreeCheckBox.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.INSTANCE.getInt("taRWNqv", 0) != 0);

        Context mContext = getContext();
        if(mContext != null){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to 50 by
            // 50 pixels first; a null drawable is passed through and leaves the left slot empty.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.checkbox_iap_selector);
            if(drawable != null)
                drawable.setBounds( 0, 0, 50, 50);
            binding.cbResultPrivacyAgree.setCompoundDrawables(drawable, null, null, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        JsonAnimationView jsonAnimationView;
        ReporterBinding binding = getBinding();
        // The animation plays and pauses with the fragment's resume state; with no binding the
        // call is skipped.
        if (binding != null && (jsonAnimationView = binding.lottiePurchase) != null) {
            jsonAnimationView.playAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JsonAnimationView jsonAnimationView;
        ReporterBinding binding = getBinding();
        if (binding != null && (jsonAnimationView = binding.lottiePurchase) != null) {
            jsonAnimationView.pauseAnimation();
        }
    }

    @Override
    public void onLoadGoodFailed(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Logger.log("IAPSixFragment: onLoadGoodFailed");
        // A load failure hides the grids and purchase animation and shows the refresh area
        // instead.
        setContentVisible(false);
    }

    @Override
    public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem) {
        RecyclerView recyclerView;
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(box, "box");
        Intrinsics.checkNotNullParameter(last, "last");
        Logger.log("IAPSixFragment: setupGoodsPrice");
        // From "extra_from_main" with equity rights only last is shown; otherwise group, plus box
        // when the primary flag is off. Example: a non-main source with the flag off gives [group,
        // box] in a 2-column grid, and main with rights gives [last] in 1 column. Every branch
        // adds at least one item, so the span count below is never 0.
        List mutableList = new ArrayList();
        if (Intrinsics.areEqual(this.formSource, "extra_from_main")) {
            if (!EquityStore.INSTANCE.hasEquityRights()) {
                mutableList.add(group);
                if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                    mutableList.add(box);
                }
            } else {
                mutableList.add(last);
            }
        } else {
            mutableList.add(group);
            if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()) {
                mutableList.add(box);
            }
        }
        ReporterBinding binding = getBinding();
        if (!(binding == null || (recyclerView = binding.rvVip) == null)) {
            // One column per goods item, so all items sit in a single row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), mutableList.size()));
            recyclerView.setAdapter(getVipAdapter());
            recyclerView.addItemDecoration(new HorizontalSpacingDecoration(8.0f));
        }
        // Content is made visible before the list is handed to the adapter.
        setContentVisible(true);
        getVipAdapter().setGoodsList(mutableList);
    }


    /**
     * Toggles the refresh area against the pay-type grid, goods grid and purchase animation, so
     * exactly one side is visible; does nothing without a binding.
     */
    private final void setContentVisible(boolean visible) {
        ReporterBinding binding = getBinding();
        if (binding != null) {
            if (visible) {
                ConstraintLayout refreshLayout = binding.clRefresh;
                Intrinsics.checkNotNullExpressionValue(refreshLayout, "clRefresh");
                refreshLayout.setVisibility(View.GONE);

                View[] viewArr = new View[3];
                RecyclerView recyclerView = binding.rvPayType;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rvPayType");
                viewArr[0] = recyclerView;
                RecyclerView recyclerView2 = binding.rvVip;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvVip");
                viewArr[1] = recyclerView2;
                JsonAnimationView jsonAnimationView = binding.lottiePurchase;
                Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "lottiePurchase");
                viewArr[2] = jsonAnimationView;
                for (View view : CollectionUtils3.asList(viewArr)) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                ConstraintLayout refreshLayout = binding.clRefresh;
                Intrinsics.checkNotNullExpressionValue(refreshLayout, "clRefresh");
                refreshLayout.setVisibility(View.VISIBLE);

                View[] viewArr = new View[3];
                RecyclerView recyclerView = binding.rvPayType;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rvPayType");
                viewArr[0] = recyclerView;
                RecyclerView recyclerView2 = binding.rvVip;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvVip");
                viewArr[1] = recyclerView2;
                JsonAnimationView jsonAnimationView = binding.lottiePurchase;
                Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "lottiePurchase");
                viewArr[2] = jsonAnimationView;
                for (View view : CollectionUtils3.asList(viewArr)) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPayFailed() {
        Logger.log("IAPSixFragment: payFailed");
        // Each pay result only logs and forwards to the callback given to newInstance; none of
        // them changes the views here.
        ResultSupplier<KotlinUnit> resultSupplier = this.payFailedCallback;
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
    }

    @Override
    public void onPayCancel(Goods goods) {
        Logger.log("IAPSixFragment: payCancel");
        ValueCallback<? super Goods, KotlinUnit> valueCallback = this.payCancelCallback;
        if (valueCallback != null) {
            valueCallback.invoke(goods);
        }
    }

    @Override
    public void onPaySuccess(Goods goods, String channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Logger.log("IAPSixFragment: paySuccess");
        ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction = this.paySuccessCallback;
        if (resultFunction != null) {
            resultFunction.invoke(goods, channel);
        }
    }

    private final void gotoMain() {
        Logger.log("IAPSixFragment: gotoMain");
        // Picks an author from the repository list, opens MainActivity with it and finishes the
        // host activity, so back does not return to this screen; nothing happens when detached.
        AuthorModel authorModel = CollectionUtils3.pickAuthor(AuthorRepository.INSTANCE.getAuthors());
        FragmentActivity it = getActivity();
        if (it != null) {
            MainActivity.companion.start(it, authorModel, "Group", "iap_group");
            it.finish();
        }
    }

    @Override
    public void showLoading() {
        WhiteProgressBar whiteProgressBar;
        ReporterBinding binding = getBinding();
        if (binding != null && (whiteProgressBar = binding.circleProgressBar) != null) {
            whiteProgressBar.show();
        }
    }

    @Override
    public void hideLoading() {
        WhiteProgressBar whiteProgressBar;
        ReporterBinding binding = getBinding();
        if (binding != null && (whiteProgressBar = binding.circleProgressBar) != null) {
            whiteProgressBar.hide();
        }
    }

    /**
     * Returns the host activity, which is null when the fragment is not attached.
     */
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached from this view before it is destroyed.
        PurchasePresenter2 presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.detachView(this);
            presenter2.destroy();
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCache is cleared with the view, since the fragment itself may outlive its view.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The source string goes into the arguments and is read back in onCreate; the three
         * callbacks are assigned straight onto the instance, not put in the bundle.
         */
        public static IapSixFragment newInstance(String str, ValueCallback<? super Goods, KotlinUnit> valueCallback, ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction, ResultSupplier<KotlinUnit> resultSupplier) {
            IapSixFragment purchaseSixFragment = new IapSixFragment();
            Bundle bundle = new Bundle();
            bundle.putString("form_source", str);
            purchaseSixFragment.setArguments(bundle);
            purchaseSixFragment.payCancelCallback = valueCallback;
            purchaseSixFragment.paySuccessCallback = resultFunction;
            purchaseSixFragment.payFailedCallback = resultSupplier;
            return purchaseSixFragment;
        }

        /**
         * Takes a marker only to reach the private constructor; the static Companion field passes
         * null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
