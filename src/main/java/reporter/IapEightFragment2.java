/*
 * Purchase page fragment. The companion factory puts the entry source into the arguments and keeps
 * the host's callbacks in fields; onCreate reads the source back; onBindingCreated wires the views
 * and then creates a presenter that loads goods. The presenter reports back through the
 * PurchaseView methods here: loading state drives the progress bar, setupGoodsPrice picks the
 * goods used by purchase clicks and sets the tips text, and payment results go to the host
 * callbacks. The close icon appears at once for the main-screen source, otherwise when the
 * countdown reaches zero. onDestroy stops the button animation and detaches and destroys the
 * presenter.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IapEightFragment2 extends BaseFragment<FragmentIapEight2Binding> implements PurchaseView {

  /**
   * Emptied by clearViewCache each time the view is destroyed.
   */
  public Map< Integer, View > viewCache = new LinkedHashMap<>();

    public static final Companion Companion = new Companion();

  /**
   * Read from the "form_source" argument in onCreate. The value "extra_from_main" shows the close
   * icon immediately and skips the countdown.
   */
  private String formSource;

  /**
   * The host callbacks are set only by newInstance and are never put in the arguments. Each is
   * null-checked before use, so a fragment built without them just skips the call.
   */
  private ResultFunction<? super Goods, ? super String, KotlinUnit> onPaySuccess;

  private Function1<? super Goods, KotlinUnit> onPayCancel;

  private ResultSupplier<KotlinUnit> onPayFailed;

  private ResultSupplier<KotlinUnit> onBack;

    /**
     * Starts at 9 and is only read, as text, by the purchase listener's analytics event.
     */
    private int countdownSeconds = 9;

    /**
     * Created in onBindingCreated, so it is null before then. The purchase listener and onDestroy
     * both check for null.
     */
    private PurchasePresenter2 presenter;

    /**
     * First goods of type "three" from the latest setupGoodsPrice call, or null. Purchase clicks
     * do nothing while it is null.
     */
    private Goods threeGoods;

    /**
     * Receives false when the countdown path hides the close icon. Receives true on the
     * main-screen path, on a zero tick, or from StateChangedCallback.
     */
    private Function1<? super Boolean, KotlinUnit> onStateChanged ;

    // 底部提示文案
    private final ValueProvider tipsText = LazyFactory.lazy( TipsTextSupplier.INSTANCE );

    /**
     * Casts the provider's value to String; setupViews uses it for headTipsText.
     */
    private String getTipsText() {
        return (String) tipsText.getValue();
    }

    // 购买按钮文案
    private final ValueProvider purchaseText = LazyFactory.lazy( PurchaseTextSupplier.INSTANCE );

    private String getPurchaseText() {
        return (String) purchaseText.getValue();
    }

    public static final class Companion {
        private Companion() {
          super();
        }

        /**
         * Only formSource is stored in the arguments Bundle. The five callbacks are assigned
         * directly to fields of the new instance.
         */
        public static IapEightFragment2 newInstance(String formSource,
                                                                        Function1< ? super Goods, KotlinUnit > onPayCancel,
                                                                        ResultFunction< ? super Goods, ? super String, KotlinUnit > onPaySuccess,
                                                                        ResultSupplier< KotlinUnit > onPayFailed,
                                                                        ResultSupplier< KotlinUnit > onBack,
                                                                        Function1< ? super Boolean, KotlinUnit> onStateChanged) {
            IapEightFragment2 iapThreeDaysFragment = new IapEightFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("form_source", formSource);
            iapThreeDaysFragment.setArguments(bundle);
            iapThreeDaysFragment.onPayCancel = onPayCancel;
            iapThreeDaysFragment.onPaySuccess = onPaySuccess;
            iapThreeDaysFragment.onPayFailed = onPayFailed;
            iapThreeDaysFragment.onBack = onBack;
            iapThreeDaysFragment.onStateChanged = onStateChanged;
            return iapThreeDaysFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Missing arguments leave formSource null, which sends setupViews down the countdown path.
        formSource = arguments == null ? null : arguments.getString("form_source");
    }

    @Override
    public FragmentIapEight2Binding inflateBinding(LayoutInflater inflater,
                                              ViewGroup parent) {
        return FragmentIapEight2Binding.inflate( inflater, parent, false );
    }

    @Override
    public void onBindingCreated(FragmentIapEight2Binding binding, Bundle savedInstanceState) {

        // Views are wired first, so the listeners exist before loading starts. The listeners read
        // the presenter through getPresenter at click time, not at wiring time.
        setupViews( binding );

        // 连接Presenter 并加载商品
        presenter = new PurchasePresenter2();
        // The fragment is attached as the presenter's view before loadGoodList, so loading results
        // have this fragment to report to.
        if (presenter != null) presenter.attachView(this);
        if (presenter != null) presenter.loadGoodList();
    }

    private void setupViews(FragmentIapEight2Binding binding) {

        // 最底部隐私协议
        FragmentActivity activity = getActivity();
        // Privacy links need an activity. Without one, the privacy text view keeps its inflated
        // content.
        if (activity != null) {
            PrivacyLinkHelper.INSTANCE.attachFivePrivacyToTextView(
                activity,
                binding.tvPurchasePrivacy,
              getString(R.string.agree_purchase_privacy_six),
                R.color.color_4dffffff
            );
        }

        // Intrinsics.areEqual is null-safe, so a null formSource falls into the else branch.
        if (Intrinsics.areEqual(formSource, "extra_from_main") ) {

            // 主页面 入口
            binding.tvTime.setVisibility(View.GONE);
            binding.ivClose.setVisibility(View.VISIBLE);

            Function1< ? super Boolean, KotlinUnit> invoke = onStateChanged;
            if (invoke != null) {
                invoke.invoke(true);
            }
        } else {
            binding.tvTime.setVisibility(View.VISIBLE);
            binding.ivClose.setVisibility(View.GONE);

            Function1< ? super Boolean, KotlinUnit> invoke = onStateChanged;
            if (invoke != null) {
                invoke.invoke(false);
            }

            // 启动倒计时
            startCountdown();
        }

        // 返回按钮
        View closeView = binding.closeLayout;
        // Close and purchase listeners share an 800 ms throttle. The back listener gets the
        // binding so it can check ivClose visibility at click time.
        closeView.setOnClickListener(new BackClickListener(closeView, 800L, binding, this));

        // 购买按钮点击事件
        for (View clickView : CollectionUtils3.listOf(new View[]{binding.ivGetAnchor, binding.ivCycleHead})) {
            // The anchor button and the cycle head image both start purchases through the same
            // listener type, each listener throttling on its own view.
            clickView.setOnClickListener(new IapEight2PurchaseClickListener(clickView, 800L, this));
        }

      // The pulse on the anchor button is stopped again in onDestroy.
      ViewAnimator.startPulse$default(binding.ivGetAnchor, 0, 0, 0, 0, 0, 0, false, 127, null);

        // 购买按钮文案
        binding.ivGetAnchor.setText( getPurchaseText() );

        // 底部提示文案
        binding.headTipsText.setText( getTipsText() );
    }

    private void startCountdown() {
        // 通知状态变化
        final class StateChangedCallback extends Lambda implements ResultSupplier {
            StateChangedCallback() {
                super(0);
            }

            /**
             * Only reports true to onStateChanged. Unlike a zero tick, it does not touch the close
             * icon or the time text.
             */
            @Override
            public Object invoke() {
                Function1< ? super Boolean, KotlinUnit> invoke = onStateChanged;
                if (invoke != null) {
                    invoke.invoke(true);
                }
                return KotlinUnit.INSTANCE;
            }
        }

        // 每次计时回调：显示剩余秒数，归零时显示关闭按钮
        final class CountdownTickCallback extends Lambda implements Function1 {
            CountdownTickCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object seconds) {
                // The generic entry unboxes the Number tick to int before handling it.
                invoke(((Number) seconds).intValue());
                return KotlinUnit.INSTANCE;
            }

            public final void invoke(int seconds) {
                // At zero the close icon appears, the time text hides and onStateChanged gets
                // true; from then on the back listener responds to clicks.
                if (seconds == 0) {
                    // The binding is re-read and null-checked on every tick, so a tick that
                    // arrives with no binding changes nothing.
                    FragmentIapEight2Binding closeBinding = getBinding();
                    AppCompatImageView closeIcon = closeBinding == null ? null : closeBinding.ivClose;
                    if (closeIcon != null) {
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                    FragmentIapEight2Binding timeBinding = getBinding();
                    AppCompatTextView timeText = timeBinding == null ? null : timeBinding.tvTime;
                    if (timeText != null) {
                        timeText.setVisibility(View.GONE);
                    }
                    Function1< ? super Boolean, KotlinUnit> invoke = onStateChanged;
                    if (invoke != null) {
                        invoke.invoke(true);
                    }
                }
                // The seconds value is written on every tick, including zero, even though the time
                // text was just hidden.
                FragmentIapEight2Binding currentBinding = getBinding();
                AppCompatTextView timeText = currentBinding == null ? null : currentBinding.tvTime;
                if (timeText != null) {
                    timeText.setText(String.valueOf(seconds));
                }
            }
        }

        // Hands this fragment, the no-op scope callback, the state callback and the tick callback
        // to the shared countdown helper. The tick callback receives each value that is shown in
        // tvTime.
        CommonUtilKt.countDown(
            this, 3, CoroutineScopeOwnerCallback.INSTANCE,
            new StateChangedCallback(),
            new CountdownTickCallback()
        );
    }

    @Override
    public void onLoadGoodFailed(String message) {
        // Only logs. threeGoods keeps its previous value, so if goods never loaded, purchase
        // clicks stay inactive.
        Logger.log("onLoadGoodFailed  " + message);
    }

    @Override
    public void setupGoodsPrice(Goods group, Goods box, Goods last, EquityItem equityItem) {

        // 查找 three 与 month 商品
        Goods day = null;
        List<Goods> goodsList;
        // Both scans keep the first match in list order. A null equityItem or goods list leaves
        // the result null.
        if (equityItem != null && (goodsList = equityItem.getGoods()) != null) {
            for (Goods good : goodsList) {
                if (Intrinsics.areEqual(good.getGoodType(), "three")) {
                    day = good;
                    break;
                }
            }
        }
        // Overwritten on every call, so a later result without "three" goods clears it.
        threeGoods = day;

        Goods monthGoods = null;
        List<Goods> monthList;
        if (equityItem != null && (monthList = equityItem.getGoods()) != null) {
            for (Goods good : monthList) {
                if (Intrinsics.areEqual(good.getGoodType(), "month")) {
                    monthGoods = good;
                    break;
                }
            }
        }

        Logger.log("IapEightFragment: setupGoodsPrice day: " + threeGoods + "-------> monthGoods: " + monthGoods);

        // 远程配置文案，默认使用本地文字
        String string = RemoteConfig.INSTANCE.getString(
            "6PIDem1", getString(R.string.iap_eight_tip_text)
        );
        // Empty remote text falls back to the local resource formatted with the month price. That
        // price is null when no month goods exist.
        if (TextUtils.isEmpty(string)) {
            // 使用默认文字
            FragmentIapEight2Binding currentBinding = getBinding();
            AppCompatTextView tipsView = currentBinding == null ? null : currentBinding.tipsText;
            if (tipsView != null) {
                tipsView.setText(
                    getString(
                        R.string.iap_eight_tip_text,
                        monthGoods == null ? null : monthGoods.getPrice()
                    )
                );
            }
        } else if (monthGoods != null) {
          // Example: remote text "Only %s" with month price "9.99" becomes "Only 9.99". Remote
          // text without %s falls back to the formatted local resource. With non-empty remote text
          // but no month goods, no branch runs and the tips view keeps its current text.
          boolean contains = string != null && StringUtils2.contains( string, "%s", false, 2, null );
            if (contains) {
              string = StringUtils2.replace(string, "%s", monthGoods.getPrice(), false, 4, null);
              FragmentIapEight2Binding currentBinding = getBinding();
              AppCompatTextView tipsView = currentBinding == null ? null : currentBinding.tipsText;
              if (tipsView != null) {
                  tipsView.setText( string );
              }
            } else {
                // 非法配置  ---> 使用默认文字
                FragmentIapEight2Binding currentBinding = getBinding();
                AppCompatTextView tipsView = currentBinding == null ? null : currentBinding.tipsText;
                if (tipsView != null) {
                    tipsView.setText(
                        getString(
                            R.string.iap_eight_tip_text,
                            monthGoods == null ? null : monthGoods.getPrice()
                        )
                    );
                }
            }
        }
    }

    /**
     * Opens the main activity with the first known author, which may be null, and then finishes
     * the host activity. With no attached activity it only logs.
     */
    void gotoMain() {
        Logger.log("IapEightFragment: gotoMain");

        AuthorModel model = CollectionUtils3.firstOrNull(  AuthorRepository.INSTANCE.getAuthors() );
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.companion.start( activity, model, "Group", "iap_group" );
            activity.finish();
        }
    }

    /**
     * Each payment outcome from the presenter is passed unchanged to the matching host callback,
     * if one was supplied.
     */
    @Override
    public void onPayFailed() {
        Logger.log("IAPCycleFragment: payFailed");

        // 支付失败
        ResultSupplier< KotlinUnit> invoke = onPayFailed;
        if (invoke != null) {
            invoke.invoke();
        }
    }

    @Override
    public void onPayCancel(Goods good) {
        Logger.log("IAPCycleFragment: payCancel");

        // 支付取消
        Function1< ? super Goods, KotlinUnit> invoke = onPayCancel;
        if (invoke != null) {
            invoke.invoke(good);
        }
    }

    @Override
    public void onPaySuccess(Goods good, String channel) {
        Logger.log("IAPCycleFragment: paySuccess");

        // 支付成功
        ResultFunction< ? super Goods, ? super String, KotlinUnit> invoke = onPaySuccess;
        if (invoke != null) {
            invoke.invoke(good, channel);
        }
    }

    @Override
    public void hideLoading() {
        // Both loading methods tolerate a missing binding or progress bar, so presenter calls made
        // after the view is gone do nothing.
        FragmentIapEight2Binding currentBinding = getBinding();
        if (currentBinding != null) {
            WhiteProgressBar whiteProgressBar = currentBinding.progressBar;
            if (whiteProgressBar != null) {
                whiteProgressBar.stop();
            }
        }
    }

    @Override
    public void showLoading() {
        FragmentIapEight2Binding currentBinding = getBinding();
        if (currentBinding != null) {
            WhiteProgressBar whiteProgressBar = currentBinding.progressBar;
            if (whiteProgressBar != null) {
                whiteProgressBar.start();
            }
        }
    }

    public Context getActivityContext() {
        // Null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 1，关闭动画
        FragmentIapEight2Binding currentBinding = getBinding();
        if (currentBinding != null) {
            AppCompatTextView textView = currentBinding.ivGetAnchor;
            if (textView != null) {
                ViewAnimator.stopPulse(textView);
            }
        }

        // 2，取消请求
        PurchasePresenter2 temp = presenter;
        if (temp != null) {
            temp.detachView( this );
            temp.destroy();
        }
    }

    @Override
    public void clearViewCache() {
        // 销毁
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared each time the view is destroyed, which can happen more often than
        // the fragment itself is destroyed.
        clearViewCache();
    }

    /**
     * Package-private accessors that the click listeners use to read the current state at click
     * time.
     */
    final Goods getThreeGoods() {
        return threeGoods;
    }

    final PurchasePresenter2 getPresenter() {
        return presenter;
    }

    final int getCountdownSeconds() {
        return countdownSeconds;
    }

    public final ResultSupplier< KotlinUnit> getOnBack() {
        return onBack;
    }
}
