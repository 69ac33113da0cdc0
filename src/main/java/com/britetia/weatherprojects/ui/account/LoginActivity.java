/*
 * Login screen offering WeChat or phone login, shown only after the user ticks the agreement
 * checkbox. initView reads the source and price extras from the launching intent and wires up
 * throttled click handlers. It also subscribes to a "login_finish" event so the screen closes when
 * another part of the app reports a finished login. The price extra changes the layout: the buy
 * tip shows and the back icon hides. It also turns on double-press-to-exit for Back. onDestroy
 * undoes the shared state: the WeChat helper, the loading dialog and the event subscription.
 */
package com.britetia.weatherprojects.ui.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.ui.activity.SplashActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.Account2;
import reporter.AccountStore;
import reporter.ActivityLoginBinding;
import reporter.Analytics;
import reporter.BaseBindingActivity;
import reporter.CommonUtilKt;
import reporter.DefaultConstructorMarker;
import reporter.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import reporter.LoadingDialog;
import reporter.LoginCallback;
import reporter.PrivacyLinkHelper;
import reporter.StringUtils2;
import reporter.ToastUtil;
import reporter.ViewAnimator;
import reporter.WechatHelper;

/**
 * 登录页
 */
public final class LoginActivity extends BaseBindingActivity<ActivityLoginBinding> {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = "login";

    /**
     * Time of the last Back press that only shook the view. A second press within 1500 ms of it
     * closes the screen.
     */
    private long lastBackTime;
    /**
     * True only when the launching intent's source extra equals "extra_from_splash". After a
     * successful WeChat login it triggers a restart of SplashActivity.
     */
    private boolean fromSplash;
    /**
     * Non-empty only when the screen was opened with a price extra. It controls view visibility,
     * the payment tracking event and Back behaviour.
     */
    private String price;
    private LoadingDialog loadingDialog;
    private WechatHelper wechatHelper;
    /**
     * Cache used by findCachedView. Views are stored by resource id, and only lookups that found a
     * view are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    /**
     * Closes this screen when any value is posted on "login_finish", for example when a phone
     * login elsewhere completes.
     */
    private final Observer<String> loginFinishObserver = (s) ->
            finish();

    @Override
    protected ActivityLoginBinding inflateBinding(LayoutInflater inflater) {
        // The status bar is set up before the binding is inflated, so the layout is created with a
        // transparent bar and dark status icons.
        ImmersionBar.with((Activity) this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    protected void onContentViewCreated(ActivityLoginBinding binding, Bundle savedInstanceState) {
        this.initView();
    }

    private void initView() {
        // The extra key is spelled "form_source"; Companion.start writes the same spelling, so
        // both sides must change together.
        String fromSource = this.getIntent().getStringExtra("form_source");
        fromSplash = Intrinsics.areEqual("extra_from_splash", fromSource);
        ActivityLoginBinding binding = getBinding();
        LinearLayout wechatLoginView = binding.wxLogin;
        wechatLoginView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // ignore repeated clicks within 800 ms
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(wechatLoginView) > 800L
                        || wechatLoginView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(wechatLoginView, currentTimeMillis);
                    // The agreement checkbox is checked first, so without consent the user gets a
                    // hint even if WeChat is missing.
                    if (!binding.cbAgree.isChecked()) {
                        ToastUtil.show(LoginActivity.this, getString(R.string.please_agree_tip));
                    } else if (!isPackageInstalled("com.tencent.mm")) {
                        ToastUtil.show(LoginActivity.this, getString(R.string.uninstall_app));
                    } else {
                        loginWithWechat();
                    }
                }
            }
        });
        binding.phoneLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(binding.phoneLogin) > 800L
                        || binding.phoneLogin instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(binding.phoneLogin, currentTimeMillis);
                    if (!binding.cbAgree.isChecked()) {
                        ToastUtil.show(LoginActivity.this, getString(R.string.please_agree_tip));
                    } else {
                        // The original source extra is forwarded so the phone login screen can
                        // report the same entry point.
                        PhoneLoginActivity.Companion.start(LoginActivity.this, fromSource);
                    }
                }
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - CommonUtilKt.getLastClickTime(binding.ivClose) > 800L
                        || binding.ivClose instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(binding.ivClose, currentTimeMillis);
                    finish();
                }
            }
        });
        PrivacyLinkHelper.INSTANCE.attachAgreementLinks(this, (TextView)((ActivityLoginBinding)this.getBinding()).tvAgree);
        // observeForever is not tied to the lifecycle, so the observer stays registered until
        // onDestroy removes it.
        LiveEventBus.get("login_finish", String.class).observeForever(this.loginFinishObserver);
        this.price = this.getIntent().getStringExtra("extra_price");
        AppCompatTextView buyTips = (AppCompatTextView)this.findCachedView(R.id.buyTips);
        Intrinsics.checkNotNullExpressionValue(buyTips, "buyTips");
        // The flag is 1 when the price is missing or empty. The XOR below flips it, so buyTips
        // gets visibility 0 (VISIBLE) only when a price is present. For example, price "12" gives
        // flag 0, flipped to 1, so buyTips is visible; otherwise it gets 8 (GONE).
        byte emptyFlag;
        if (price != null && !StringUtils2.isEmpty(price)) {
            emptyFlag = 0;
        } else {
            emptyFlag = 1;
        }

        emptyFlag ^= 1;
        byte visibility;
        if (emptyFlag != 0) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        buyTips.setVisibility(visibility);
        AppCompatImageView backView = (AppCompatImageView)this.findCachedView(R.id.mIvBack);
        Intrinsics.checkNotNullExpressionValue(backView, "mIvBack");
        // The back icon is the inverse of buyTips. It is GONE (8) when a price is present and
        // VISIBLE (0) when the price is null or empty.
        if ((price == null || StringUtils2.isEmpty(price)) == false) {
            emptyFlag = 0;
        } else {
            emptyFlag = 1;
        }

        if (emptyFlag == 0) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        backView.setVisibility(visibility);
        // Only a login asked for after a payment (it carries the price) reports the payment.
        if (price != null && !StringUtils2.isEmpty(price)) {
            Analytics.track$default("payment_success", fromSource, null, null, null,
                    null, null, null,
                    this.getIntent().getStringExtra("extra_price"), null, null, null, null, null, null, 32508, null);
        }
    }

    private void loginWithWechat() {
        // The helper is created once and reused; each tap installs a fresh callback and sends a
        // new authorization request.
        if (this.wechatHelper == null) {
            this.wechatHelper = new WechatHelper(this);
        }

        Log.e(TAG, "loginWechat: " + this.wechatHelper);

        WechatHelper helper = this.wechatHelper;
        if (helper != null) {
            // On progress, the callback shows a loading dialog with an empty message. On success,
            // it saves the account, closes the dialog, reopens the splash screen if needed and
            // finishes. On failure, it closes the dialog and shows a toast. Start and cancel do
            // nothing.
            helper.setCallback(new LoginCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onProgress( int progress) {
                    showLoading("");
                }

                @Override
                public void onSuccess( Account2 account) {
                    AccountStore.save(LoginActivity.this);
                    dismissLoading();
                    if (LoginActivity.this.fromSplash) {
                        SplashActivity.Companion.start(LoginActivity.this, false, false);
                    }

                    finish();
                }

                @Override
                public void onCancel( int errorCode) {
                }

                @Override
                public void onFailed( int errorCode,  String msg) {
                    dismissLoading();
                    ToastUtil.show(LoginActivity.this, getString(R.string.wx_login_fail));
                }
            });
            helper.login();
        }
    }

    private void showLoading(String msg) {
        // The dialog is created lazily. dismissLoading clears the field, so the next showLoading
        // call builds a new dialog.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }

        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.setMessage(msg);
        }

        DialogUtils.show(this.loadingDialog);
    }

    private void dismissLoading() {
        DialogUtils.dismiss(this.loadingDialog);
        // Clearing the reference also makes the call in onDestroy harmless after an earlier
        // dismissal.
        this.loadingDialog = null;
    }

    private boolean isPackageInstalled(String packageName) {
        if (StringUtils2.isEmpty(packageName)) {
            return false;
        } else {
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. The
                // catch turns that, or any other exception, into false.
                installed = this.getPackageManager().getPackageInfo(packageName, 0) != null;
            } catch (Exception e) {
                e.printStackTrace();
                installed = false;
            }

            return installed;
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        byte emptyFlag;
        // With a price present, Back needs two presses within 1500 ms. lastBackTime starts at 0,
        // so the first press always shakes the view. For example, presses at t=0 and t=1200 ms
        // close the screen, while a press at t=2000 ms only shakes again. Without a price, Back
        // behaves normally.
        if (price != null && !StringUtils2.isEmpty(price)) {
            emptyFlag = 0;
        } else {
            emptyFlag = 1;
        }

        if (emptyFlag == 0) {
            long now = System.currentTimeMillis();
            if (now - this.lastBackTime <= 1500L) {
                super.onBackPressed();
            } else {
                View view = getBinding().shakeView;
                ViewAnimator.shake(view);
                this.lastBackTime = now;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WeChat helper exists only if a WeChat login was attempted, so it is released only in
        // that case.
        WechatHelper helper = this.wechatHelper;
        if (helper != null) {
            helper.release();
        }

        this.dismissLoading();
        // Removing the observer here drops the event bus's reference to this activity's lambda.
        // Without it, a later "login_finish" would call finish on a destroyed screen.
        LiveEventBus.get("login_finish", String.class).removeObserver(this.loginFinishObserver);
    }

    @Override
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View cached = (View)map.get(id);
        View view;
        // A failed lookup is not cached, so later calls for that id search the view hierarchy
        // again.
        if (cached == null) {
            view = this.findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        } else {
            view = cached;
        }

        return view;
    }

    public static final class Companion {

        private Companion() {
        }

        public static void start(LoginActivity.Companion companion, Context context, String fromSource, String price, int mask, Object handler) {
            // Bit 4 marks the third parameter as omitted, so price is replaced with null. The
            // other bits leave context and fromSource as given.
            if ((mask & 4) != 0) {
                price = null;
            }

            companion.start(context, fromSource, price);
        }

        public final void start( Context context, String fromSource,  String price) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("form_source", fromSource);
            intent.putExtra("extra_price", price);
            // When started from the Application context rather than an Activity, the intent's
            // flags are replaced with a fixed set before launching.
            if (context instanceof Application) {
                intent.setFlags(276824064);
            }

            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
