/*
 * Runs a phone-number login screen: the phone field is reformatted as the user types, then
 * sendCode builds a new LoginHandler, stores it in loginHelper and asks it for an SMS code, and
 * verifyCode sends the typed code through that same handler. So verification only works after a
 * code request has created the handler. The counting flag blocks overlapping code requests. A
 * loading dialog is shared by both requests and is recreated after each dismissal. A successful
 * login posts "login_finish" on LiveEventBus and finishes, reopening SplashActivity first when the
 * screen was opened from the splash.
 */
package com.britetia.weatherprojects.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.ui.activity.SplashActivity;
import com.britetia.weatherprojects.view.CountdownView;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.Account2;
import reporter.ActivityHelper;
import reporter.ActivityPhoneLoginBinding;
import reporter.BaseBindingActivity;
import reporter.CommonUtilKt;
import reporter.DialogUtils;
import reporter.LoadingDialog;
import reporter.LoginCallback;
import reporter.LoginHandler;
import reporter.OPRBOPPPP;
import reporter.ORDQBB;
import reporter.RPPQR;
import reporter.RQQORRBRB;
import reporter.ToastUtil;
import reporter.ViewEnabler;

/**
 * 手机号登录
 */
public final class PhoneLoginActivity extends BaseBindingActivity<ActivityPhoneLoginBinding> {

    public static final PhoneLoginActivity.Companion Companion = new PhoneLoginActivity.Companion(null);

    private LoginHandler loginHelper;
    private LoadingDialog loadingDialog;
    /**
     * Set once in setupViews from the "form_source" extra; verifyCode's success path reads it to
     * decide whether to start SplashActivity before finishing.
     */
    private boolean fromSplash;
    /**
     * True from the moment a code request starts until one of its callbacks (or the null-handler
     * branch) clears it; a second tap during that time returns immediately.
     */
    private boolean counting;


    private final void setupViews() {
        // Companion.start writes this same "form_source" key, and the value is checked against
        // "extra_from_splash".
        fromSplash = ORDQBB.DOBQPOR((Object) getIntent().getStringExtra("form_source"), (Object) "extra_from_splash");
        addPhoneTextWatcher();
        bindClickListeners();

        ViewEnabler.with(this)
                .addView(((ActivityPhoneLoginBinding) getBinding()).inputPhone)
                .addView(((ActivityPhoneLoginBinding) getBinding()).inputCode)
                .setMainView(((ActivityPhoneLoginBinding) getBinding()).tvLogin)
                .build();
    }

    private final void addPhoneTextWatcher() {
        ActivityPhoneLoginBinding binding = (ActivityPhoneLoginBinding) getBinding();

        // formats the number as "xxx xxxx xxxx"
        binding.inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone, so clearing the field never reaches the charAt(start)
                // lookup below.
                if (s == null || s.length() == 0) return;

                StringBuilder str = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Keeps a space only at positions 3 and 8 and drops every other space, so an
                    // 11-digit number ends up 13 characters long, which validatePhoneNumber
                    // expects.
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        str.append(s.charAt(i));
                        // Typing "1381" appends '1' at length 4, and the space is inserted before
                        // it, giving "138 1"; the same happens at length 9 for the second gap.
                        if ((str.length() == 4 || str.length() == 9) && str.charAt(str.length() - 1) != ' ') {
                            str.insert(str.length() - 1, " ");
                        }
                    }
                }

                if (!ORDQBB.DOBQPOR((Object) str.toString(), (Object) s.toString())) {
                    // Cursor placement traced for typing the fourth digit: start is 3, index
                    // begins at 4, str.charAt(3) is the inserted space and before is 0, so index
                    // becomes 5, just after "138 1".
                    int index = start + 1;
                    if (str.charAt(start) == ' ') {
                        if (before == 0) index++;
                        else index--;
                    } else if (before == 1) {
                        index--;
                    }

                    // The watcher is detached around setText so rewriting the text does not
                    // trigger onTextChanged again on its own output.
                    binding.inputPhone.removeTextChangedListener(this);
                    binding.inputPhone.setText(str.toString());
                    binding.inputPhone.addTextChangedListener(this);
                    binding.inputPhone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private final void bindClickListeners() {
        ActivityPhoneLoginBinding binding = (ActivityPhoneLoginBinding) getBinding();

        // each listener ignores repeated clicks within 800 ms
        binding.countdownView.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            // A click passes if more than 800 ms have passed since the last accepted click on this
            // view, or if the view is Checkable, which skips the time check entirely.
            if (currentTimeMillis - CommonUtilKt.getLastClickTime(binding.countdownView) > 800L
                    || binding.countdownView instanceof Checkable) {
                CommonUtilKt.setLastClickTime(binding.countdownView, currentTimeMillis);
                if (validatePhoneNumber()) sendCode();
            }
        });

        binding.tvLogin.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - CommonUtilKt.getLastClickTime(binding.tvLogin) > 800L
                    || binding.tvLogin instanceof Checkable) {
                CommonUtilKt.setLastClickTime(binding.tvLogin, currentTimeMillis);
                // The code text goes through RQQORRBRB.QOQ before verifyCode checks its length.
                String code = RQQORRBRB.QOQ((CharSequence) binding.inputCode.getText().toString()).toString();
                verifyCode(code);
            }
        });

        binding.ivBack.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - CommonUtilKt.getLastClickTime(binding.ivBack) > 800L
                    || binding.ivBack instanceof Checkable) {
                CommonUtilKt.setLastClickTime(binding.ivBack, currentTimeMillis);
                LoginActivity.Companion.start(LoginActivity.Companion, this, "phone_login", null, 4, null);
                finish();
            }
        });
    }

    private final void sendCode() {
        if (counting) return;
        counting = true;

        showLoading("");

        // A new handler is created on every request, replacing the previous one; if creation
        // throws, loginHelper keeps whatever value it had, which may still be null.
        try {
            loginHelper = LoginHandler.Companion.create(this, 8);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("login", "getCodeRequest: " + e.getMessage());
        }

        String phoneNumber = ((ActivityPhoneLoginBinding) getBinding()).inputPhone.getText().toString();
        Bundle request = new Bundle();
        // Formatting spaces are stripped with the "\\s" pattern, so "138 1234 5678" is sent as
        // "13812345678"; the nation code is always "86".
        request.putString("user_name", new RPPQR("\\s").replace(phoneNumber, ""));
        request.putString("nation_code", "86");
        Log.e("login", "getCodeRequest: " + request);

        if (loginHelper != null) {
            loginHelper.requestCode(request, new LoginCallback() {
                @Override
                public void onCancel() {
                    counting = false;
                    dismissLoading();
                }

                @Override
                public void onSuccess(Account2 result) {
                    counting = false;
                    dismissLoading();
                    ((ActivityPhoneLoginBinding) getBinding()).inputCode.setText("");
                    updateCodeButton(true);
                    if (result != null) {
                        result.handle(PhoneLoginActivity.this, true);
                    }
                }

                @Override
                public void onError(int errorcode, String errorMsg) {
                    counting = false;
                    dismissLoading();
                    updateCodeButton(false);
                    // Code 40023 shows phone_illegal, 56950 shows code_frequently, and every other
                    // code falls back to the network-error text.
                    switch (errorcode) {
                        case 40023:
                            ToastUtil.show(PhoneLoginActivity.this, getString(R.string.phone_illegal), 1);
                            break;
                        case 56950:
                            ToastUtil.show(PhoneLoginActivity.this, getString(R.string.code_frequently), 1);
                            break;
                        default:
                            ToastUtil.show(PhoneLoginActivity.this, getString(R.string.intenet_error), 1);
                            break;
                    }
                }

                @Override
                public void onStateChanged(int operationType) {}

                @Override
                public void onProgress(int current) {}
            });
        } else {
            // Without a handler no callback will ever arrive, so the flag and dialog are reset
            // here.
            counting = false;
            dismissLoading();
        }
    }

    private final boolean validatePhoneNumber() {
        ActivityPhoneLoginBinding binding = (ActivityPhoneLoginBinding) getBinding();

        if (binding.inputPhone.length() == 0) {
            ToastUtil.show(this, getString(R.string.put_phone_num));
            return false;
        }

        // Reads the first character before the length checks; the empty case has already returned
        // above.
        String start = binding.inputPhone.getText().toString().substring(0, 1);

        if (binding.inputPhone.length() < 13) {
            ToastUtil.show(this, getString(R.string.phone_num_error));
            return false;
        }

        // Only a full 13-character formatted number is checked for a leading "1"; shorter ones
        // were already rejected.
        if (binding.inputPhone.length() == 13 && !ORDQBB.DOBQPOR((Object) start, (Object) "1")) {
            ToastUtil.show(this, getString(R.string.phone_num_error));
            return false;
        }

        return true;
    }

    private final void verifyCode(String code) {
        // A trimmed code shorter than six characters, for example "12345", is rejected before any
        // request is made.
        if (code.length() < 6) {
            ToastUtil.show(this, getString(R.string.error_code), 0);
            return;
        }

        // When no code was requested yet, loginHelper is null and the tap does nothing, with no
        // message.
        if (loginHelper != null) {
            showLoading("");
            loginHelper.verifyCode(code, new LoginCallback() {
                @Override
                public void onSuccess(Account2 result) {
                    dismissLoading();
                    ToastUtil.show(PhoneLoginActivity.this, getString(R.string.verify_success), 1);
                    // Other screens listening on "login_finish" receive "finish" before this
                    // activity closes.
                    LiveEventBus.get("login_finish", String.class).post("finish");
                    if (fromSplash) {
                        SplashActivity.Companion.start(PhoneLoginActivity.this, false, false);
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    dismissLoading();
                }

                @Override
                public void onError(int errorcode, String errorMsg) {
                    dismissLoading();
                    ToastUtil.show(PhoneLoginActivity.this, getString(R.string.error_code), 0);
                }

                @Override
                public void onStateChanged(int operationType) {}

                @Override
                public void onProgress(int current) {}
            });
        }
    }

    private final void updateCodeButton(boolean sent) {
        if (sent) {
            ToastUtil.show(this, getString(R.string.common_code_send_hint));
            ((ActivityPhoneLoginBinding) getBinding()).countdownView.start();
        } else {
            ((CountdownView) findCachedView(R.id.countdown_view)).setEnabled(true);
        }
    }

    private final void showLoading(String title) {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        // Only reached after the dialog is ensured non-null, so the message is always set on the
        // dialog that is shown next.
        if (loadingDialog != null) loadingDialog.setMessage(title);
        DialogUtils.showSafely(loadingDialog);
    }

    private final void dismissLoading() {
        DialogUtils.dismissSafely(loadingDialog);
        // Clearing the field makes the next showLoading build a fresh dialog instead of reusing a
        // dismissed one.
        loadingDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the handler created by the last code request; before any
        // request there is none and only the superclass sees them.
        if (loginHelper != null) loginHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes back to LoginActivity with "phone_login", the same as the back
            // icon, and returns true so the default back handling does not run.
            LoginActivity.Companion.start(LoginActivity.Companion, this, "phone_login", null, 4, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing when the activity is destroyed while a request is
        // pending.
        dismissLoading();
    }

    /**
     * Caches views found by findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View findCachedView(int viewId) {
        Map<Integer, View> map = viewCache;
        View viewResult = map.get(viewId);
        // Only found views are cached; an id that is not found is looked up again on every call.
        if (viewResult == null) {
            View view = findViewById(viewId);
            if (view == null) viewResult = null;
            else {
                map.put(viewId, view);
                viewResult = view;
            }
        }
        return viewResult != null ? viewResult : null;
    }

    @Override
    protected ActivityPhoneLoginBinding inflateBinding(LayoutInflater inflater) {
        ORDQBB.PDBPBQBB(inflater, "inflater");
        // ActivityHelper.prepare is called on the activity before the layout is inflated.
        ActivityHelper.prepare(this);
        ActivityPhoneLoginBinding binding = ActivityPhoneLoginBinding.inflate(inflater);
        ORDQBB.QOQ(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    protected void onContentViewCreated(ActivityPhoneLoginBinding binding, Bundle savedInstanceState) {
        ORDQBB.PDBPBQBB(binding, "binding");
        // All listeners and watchers are attached here, once the binding exists, since setupViews
        // reads views through getBinding.
        setupViews();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one and
         * is used for the static Companion field.
         */
        public Companion(OPRBOPPPP marker) {
            this();
        }

        public final void start(Context context, String fromSource) {
            ORDQBB.PDBPBQBB(context, "context");
            Intent intent = new Intent(context, PhoneLoginActivity.class);
            // fromSource is stored under "form_source", which setupViews reads back to set
            // fromSplash.
            intent.putExtra("form_source", fromSource);
            context.startActivity(intent);
        }
    }
}
