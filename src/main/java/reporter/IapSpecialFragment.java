/*
 * Hosts a purchase screen that shows one price, takes privacy consent and a pay channel, and hands
 * the buy action to a PurchasePresenter2. Callers build it through Companion.newInstance, which
 * puts the form source in the arguments and sets the pay callbacks on the instance. When the
 * binding is created, initView wires listeners and defaults; a presenter is then created, attached
 * and asked to load goods. The presenter calls back through the PurchaseView methods to toggle
 * loading, fill the price or reveal the refresh panel, and report payment outcomes, which are
 * passed on to the callbacks.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IapSpecialFragment
extends BaseFragment
implements PurchaseView {

    /**
     * Static handle for building instances; the marker constructor only delegates to the private
     * one.
     */
    public static final Factory Companion = new Factory(null);
    private String formSource;
    /**
     * Group goods last delivered by setupGoodsPrice. It is null before the first successful load
     * and is read by the buy listener.
     */
    private Goods goods;
    /**
     * Created in onBindingCreated after initView, so every listener wired in initView checks it
     * for null.
     */
    private PurchasePresenter2 presenter;
    /**
     * Optional pay-result callbacks set by the factory; each one is skipped when null.
     */
    private ResultFunction<? super Goods, ? super String, KotlinUnit> paySuccessCallback;
    private ResultSupplier<KotlinUnit> payFailedCallback;
    private ResultConsumer<? super Goods, KotlinUnit> payCancelCallback;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private String sourceCode;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Only form_source goes into the argument bundle. The three callbacks are assigned to
         * fields directly, and any of them may be null.
         */
        public final IapSpecialFragment newInstance(String str, ResultConsumer<? super Goods, KotlinUnit> resultConsumer, ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction, ResultSupplier<KotlinUnit> resultSupplier) {
            IapSpecialFragment iapSpecialFragment = new IapSpecialFragment();
            Bundle bundle = new Bundle();
            bundle.putString("form_source", str);
            iapSpecialFragment.setArguments(bundle);
            setPayCancelCallback(iapSpecialFragment, resultConsumer);
            setPaySuccessCallback(iapSpecialFragment, resultFunction);
            setPayFailedCallback(iapSpecialFragment, resultSupplier);
            return iapSpecialFragment;
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public IapSpecialFragment() {
        // Fixed source code that is sent with the buy-click event.
        this.sourceCode = "4";
    }

    /**
     * These static accessors let the click listeners read private state and trigger gotoMain.
     */
    public static final String getSourceCode(IapSpecialFragment fragment) {
        return fragment.sourceCode;
    }

    public static final void setPayFailedCallback(IapSpecialFragment fragment, ResultSupplier<KotlinUnit> callback) {
        fragment.payFailedCallback = callback;
    }

    public static final void setPayCancelCallback(IapSpecialFragment fragment, ResultConsumer<? super Goods, KotlinUnit> callback) {
        fragment.payCancelCallback = callback;
    }

    public static final void setPaySuccessCallback(IapSpecialFragment fragment, ResultFunction<? super Goods, ? super String, KotlinUnit> callback) {
        fragment.paySuccessCallback = callback;
    }

    public static final void openMain(IapSpecialFragment fragment) {
        fragment.gotoMain();
    }

    public static final PurchasePresenter2 getPresenter(IapSpecialFragment fragment) {
        return fragment.presenter;
    }

    public static final Goods getGoods(IapSpecialFragment fragment) {
        return fragment.goods;
    }

    private final void gotoMain() {
        Logger.log("IAPSpecialFragment: gotoMain");
        // Takes the first author from the repository, or null when the list is empty, to pass on
        // to the main screen.
        AuthorModel authorModel = (AuthorModel) CollectionUtils3.firstOrNull(AuthorRepository.INSTANCE.getAuthors());
        FragmentActivity fragmentActivity = this.getActivity();
        // When the fragment is detached there is no activity, so nothing is started or finished.
        if (fragmentActivity != null) {
            FragmentActivity fragmentActivity2 = fragmentActivity;
            MainActivity.companion.start((Context)fragmentActivity2, authorModel, ("Group"), ("iap_group"));
            // Finishing the host activity closes the purchase screen once the main screen has been
            // started.
            fragmentActivity2.finish();
        }
    }

    private final void hideResultViews() {
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        if (fragmentIapSpecialBinding != null) {
            FragmentIapSpecialBinding fragmentIapSpecialBinding2 = fragmentIapSpecialBinding;
            // Clearing the animation stops the pulse that initView started, so the buy group
            // pulses only after showResultViews restarts it.
            fragmentIapSpecialBinding2.clBuyGroup.clearAnimation();
            // INVISIBLE rather than GONE keeps the space of the tip, buy group and pay-way group
            // in the layout, so the screen does not shift when prices arrive.
            Iterator iterator = CollectionUtils3.toList(new View[]{fragmentIapSpecialBinding2.tvBossTip, fragmentIapSpecialBinding2.clBuyGroup, fragmentIapSpecialBinding2.rgResultPayWays}).iterator();
            while (iterator.hasNext()) {
                ((View)iterator.next()).setVisibility(View.INVISIBLE);
            }
        }
    }

    private final void initView(FragmentIapSpecialBinding fragmentIapSpecialBinding) {
        Logger.log("IAPSpecialFragment: initView");
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            // Privacy links are attached only when an activity is available.
            PrivacyLinkHelper.attachPurchasePrivacyLinks$default(PrivacyLinkHelper.INSTANCE, (Context)fragmentActivity, (TextView)fragmentIapSpecialBinding.tvPurchasePrivacy, 0, 4, null);
        }
        fragmentIapSpecialBinding.tvIapTitle.setText((CharSequence)this.getString(R.string.iap_new_title, getString(R.string.app_name)));
        ViewAnimator.startPulse$default((View)fragmentIapSpecialBinding.clBuyGroup, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (long)0L, (int)0, (boolean)false, (int)127, null);
        View buyGroupView = fragmentIapSpecialBinding.clBuyGroup;
        // All three click listeners share an 800 ms debounce window.
        buyGroupView.setOnClickListener((View.OnClickListener)new IapBuyClickListener(buyGroupView, 800L, fragmentIapSpecialBinding, this));
        // Pay-way changes go to the presenter; any change made before the presenter exists is
        // dropped.
        fragmentIapSpecialBinding.rgResultPayWays.setOnCheckedChangeListener((group, checkedId) -> onPayWayChecked(this, group, checkedId));
        View refreshView = fragmentIapSpecialBinding.tvRefresh;
        refreshView.setOnClickListener((View.OnClickListener)new IapRefreshClickListener(refreshView, 800L, this));
        // Remote config may override the anchor text, with the string resource as fallback.
        fragmentIapSpecialBinding.tvExclusiveAnchor.setText((CharSequence)RemoteConfig.instance.getString("aPLS55X", this.getString(R.string.text_private_author)));
        View privacyView = fragmentIapSpecialBinding.cbResultPrivacyAgree;
        privacyView.setOnClickListener((View.OnClickListener)new IapPrivacyClickListener(privacyView, 800L, fragmentIapSpecialBinding));
        // The consent box starts checked when the primary flag is off or the remote int is
        // nonzero. With the flag on and a value of 0 it starts unchecked, and the buy listener
        // shows the agree toast until the user ticks it.
        fragmentIapSpecialBinding.cbResultPrivacyAgree.setChecked(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || RemoteConfig.instance.getInt("taRWNqv", 0) != 0);
        Context context = this.getContext();
        if (context != null) {
            Context context2 = context;
            Drawable drawable = ContextCompat.getDrawable(context2, (int)R.drawable.checkbox_iap_selector);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are fixed
                // here at 50 by 50 pixels.
                drawable.setBounds(0, 0, 50, 50);
            }
            fragmentIapSpecialBinding.cbResultPrivacyAgree.setCompoundDrawables(drawable, null, null, null);
        }
        // A remote value of 1 preselects one pay-way radio button; any other value, including the
        // default 2, preselects the other.
        if (RemoteConfig.instance.getInt("nxz7FJ", 2) == 1) {
            fragmentIapSpecialBinding.rbResultWeChatPay.setChecked(true);
        } else {
            fragmentIapSpecialBinding.rbResultAlipay.setChecked(true);
        }
        // Result views stay hidden until setupGoodsPrice shows them, and onLoadGoodFailed keeps
        // them hidden.
        this.hideResultViews();
    }

    private static final void onPayWayChecked(IapSpecialFragment iapSpecialFragment, RadioGroup radioGroup, int n) {
        Intrinsics.checkNotNullParameter(iapSpecialFragment, "this$0");
        PurchasePresenter2 purchasePresenter2 = iapSpecialFragment.presenter;
        if (purchasePresenter2 != null) {
            // The checked radio button id is passed unchanged as the channel selector.
            purchasePresenter2.selectPayChannel(n);
        }
    }

    private final void showResultViews() {
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        if (fragmentIapSpecialBinding != null) {
            FragmentIapSpecialBinding fragmentIapSpecialBinding2 = fragmentIapSpecialBinding;
            // Restarts the pulse that hideResultViews cleared.
            ViewAnimator.startPulse$default((View)fragmentIapSpecialBinding2.clBuyGroup, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (long)0L, (int)0, (boolean)false, (int)127, null);
            Iterator iterator = CollectionUtils3.toList(new View[]{fragmentIapSpecialBinding2.tvBossTip, fragmentIapSpecialBinding2.clBuyGroup, fragmentIapSpecialBinding2.rgResultPayWays}).iterator();
            while (iterator.hasNext()) {
                ((View)iterator.next()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public ViewBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Delegates to inflateBinding, which inflates without attaching to the parent and leaves
        // attachment to the fragment framework.
        return (ViewBinding) inflateBinding(layoutInflater, viewGroup);
    }

    protected FragmentIapSpecialBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentIapSpecialBinding fragmentIapSpecialBinding = FragmentIapSpecialBinding.inflate((LayoutInflater)layoutInflater, (ViewGroup)viewGroup, (boolean)false);
        Intrinsics.checkNotNullExpressionValue((Object)fragmentIapSpecialBinding, (String)"inflate(inflater, parent, false)");
        return fragmentIapSpecialBinding;
    }

    public Context getHostContext() {
        // Null while the fragment is not attached.
        return this.getActivity();
    }

    @Override
    public void hideLoading() {
        // Both loading methods do nothing when the binding or progress bar is absent.
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        if (fragmentIapSpecialBinding != null) {
            WhiteProgressBar progressBar = fragmentIapSpecialBinding.circleProgressBar;
            if (progressBar != null) {
                progressBar.hide();
            }
        }
    }

    @Override
    public void onBindingCreated(ViewBinding binding, Bundle bundle) {
        // The base class passes an untyped binding; the cast relies on it having come from
        // createViewBinding.
        onBindingCreated((FragmentIapSpecialBinding) binding, bundle);
    }

    protected void onBindingCreated(FragmentIapSpecialBinding fragmentIapSpecialBinding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentIapSpecialBinding, "binding");
        // initView runs first so views and listeners exist before the presenter starts loading and
        // calling back.
        this.initView(fragmentIapSpecialBinding);
        this.presenter = new PurchasePresenter2();
        PurchasePresenter2 purchasePresenter2 = this.presenter;
        if (purchasePresenter2 != null) {
            // Attaching before loadGoodList gives the presenter a view to report loading, prices
            // or failure to.
            purchasePresenter2.attachView(this);
        }
        if ((purchasePresenter2 = this.presenter) != null) {
            purchasePresenter2.loadGoodList();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = this.getArguments();
        // formSource stays null when the fragment was created without arguments.
        this.formSource = bundle2 == null ? null : bundle2.getString("form_source");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        if (fragmentIapSpecialBinding != null) {
            ConstraintLayout constraintLayout = fragmentIapSpecialBinding.clBuyGroup;
            if (constraintLayout != null) {
                // Stops the buy group's pulse before the screen is torn down.
                ViewAnimator.stopPulse((View)constraintLayout);
            }
        }
        PurchasePresenter2 purchasePresenter2 = this.presenter;
        if (purchasePresenter2 != null) {
            purchasePresenter2.destroy();
            purchasePresenter2.detachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onLoadGoodFailed(String string) {
        Intrinsics.checkNotNullParameter(string, "message");
        Logger.log("IAPSpecialFragment: onLoadGoodFailed");
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        View view = null;
        // A failed load reveals the refresh panel and hides the price views. The refresh listener
        // then offers the way back by calling loadGoodList again.
        ConstraintLayout constraintLayout = fragmentIapSpecialBinding == null ? null : fragmentIapSpecialBinding.clRefresh;
        if (constraintLayout != null) {
            view = constraintLayout;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        this.hideResultViews();
    }

    @Override
    public void onPayCancel(Goods goods) {
        Logger.log("IAPSpecialFragment: payCancel");
        ResultConsumer<? super Goods, KotlinUnit> resultConsumer = this.payCancelCallback;
        if (resultConsumer != null) {
            // Each pay-outcome method logs and then forwards to the caller's callback; when no
            // callback was supplied, the outcome is only logged.
            resultConsumer.invoke(goods);
        }
    }

    @Override
    public void onPayFailed() {
        Logger.log("IAPSpecialFragment: payFailed");
        ResultSupplier<KotlinUnit> resultSupplier = this.payFailedCallback;
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
    }

    @Override
    public void onPaySuccess(Goods goods, String string) {
        Intrinsics.checkNotNullParameter(string, "channel");
        Logger.log("IAPSpecialFragment: paySuccess");
        ResultFunction<? super Goods, ? super String, KotlinUnit> resultFunction = this.paySuccessCallback;
        if (resultFunction != null) {
            resultFunction.invoke(goods, string);
        }
    }

    @Override
    public void setupGoodsPrice(Goods goods, Goods goods2, Goods goods3, EquityItem equityItem) {
        // All three goods must be non-null, but only the group goods is shown and kept.
        Intrinsics.checkNotNullParameter(goods, "group");
        Intrinsics.checkNotNullParameter(goods2, "box");
        Intrinsics.checkNotNullParameter(goods3, "last");
        Logger.log("IAPSpecialFragment: setupGoodsPrice");
        this.showResultViews();
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        AppCompatTextView appCompatTextView = null;
        AppCompatTextView appCompatTextView2 = fragmentIapSpecialBinding == null ? null : fragmentIapSpecialBinding.tvGroupPrice;
        if (appCompatTextView2 != null) {
            appCompatTextView = appCompatTextView2;
        }
        if (appCompatTextView != null) {
            // stringPlus joins the currency sign and the price, so a price of 30 is shown as the
            // sign directly followed by 30.
            appCompatTextView.setText((CharSequence)Intrinsics.stringPlus("\u00a5", (Object)goods.getPrice()));
        }
        // goods is stored after the views are shown, so the buy listener sees a price only once it
        // is displayed.
        this.goods = goods;
    }

    @Override
    public void showLoading() {
        FragmentIapSpecialBinding fragmentIapSpecialBinding = (FragmentIapSpecialBinding) this.getBinding();
        if (fragmentIapSpecialBinding != null) {
            WhiteProgressBar progressBar = fragmentIapSpecialBinding.circleProgressBar;
            if (progressBar != null) {
                progressBar.show();
            }
        }
    }
}
