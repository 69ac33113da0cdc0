/*
 * Drives the settings screen: it inflates the layout, logs a "set_up" analytics event and wires
 * each row to open a web page, the about screen, an update check, the account-withdrawal screen or
 * the login/logout flow. Each row's click handler drops taps that come within 800 ms of that row's
 * last accepted tap. The sign-in/sign-out label is refreshed on every resume from
 * AdConfigManager.isConfigValid(), and that same check decides whether the login row shows a
 * logout dialog or opens LoginActivity. The dialog's confirm button leads to startLogin, which
 * sets mIsLoggingIn and clears it again in the login callbacks. A backPressed flag links
 * onBackPressed and onDestroy, so the system back key logs "back" while other exits log "close".
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.WeatherApp;
import com.britetia.weatherprojects.ui.account.LoginActivity;
import com.britetia.weatherprojects.ui.account.WithdrawAccountActivity;

import reporter.Analytics;
import reporter.BaseBindingActivity;
import reporter.CommonUtilKt;
import reporter.ConnectivityUtils;
import reporter.AdConfigManager;
import reporter.LoginStateCallback;
import reporter.LogoutDialogFragment;
import reporter.SettingBinding;
import reporter.WindowUtils;
import reporter.ToastUtil;
import reporter.UpdateChecker;

/**
 * Settings activity whose view binding is made by createBinding and wired by setUpBinding through
 * the base class hooks.
 */
public final class SettingActivity extends BaseBindingActivity<SettingBinding> {

    /**
     * Set only by onBackPressed; onDestroy reads it to skip the "close" event after a system back.
     */
    private boolean backPressed = false;

    /**
     * Holds the most recent dialog from showLoginDialog so the login callback's onStop can dismiss
     * it.
     */
    private LogoutDialogFragment mLoginDialog;

    /**
     * 是否正在进行登录
     */
    private boolean mIsLoggingIn = false;

    /**
     * Shared launcher instance; the enclosing class can call Companion's private constructor.
     */
    public static final SettingActivity.Companion launcher = new SettingActivity.Companion();


    @Override
    public SettingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // Delegates to createBinding so the window setup always runs before inflation.
        return createBinding(inflater);
    }

    @Override
    public void onContentViewCreated(@NonNull SettingBinding binding, @Nullable Bundle savedInstanceState) {
        setUpBinding(binding, savedInstanceState);
    }

    @NonNull
    protected SettingBinding createBinding(@NonNull LayoutInflater inflater) {
        // Runs on the activity window before the layout is inflated.
        WindowUtils.setupWindow(this);
        return SettingBinding.inflate(inflater);
    }

    protected void setUpBinding(@NonNull SettingBinding binding, @Nullable Bundle savedInstanceState) {
        // Logs the screen's entry event once per content-view creation, before any listener
        // exists.
        Analytics.trackEvent("set_up", null, null, null, null, null, null, null, null, null, null, 2046, null);
        setupClickListeners();
    }

    private final void setupClickListeners() {

        // Every listener below uses the same debounce: a tap counts only if more than 800 ms have
        // passed since that view's last accepted tap. For example, an accepted tap at t=1000
        // stores 1000, a tap at 1500 (500 ms later) is ignored without updating the stored time,
        // and a tap at 1900 (900 ms after 1000) is accepted.
        SettingBinding binding = this.getBinding();
        // Set version info
        binding.versionText.setText("1.2.1.1004");

        // Back view click
        ImageView backView = binding.backView;


        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                // The Checkable test lets a checkable view through the debounce on every tap.
                if (now - CommonUtilKt.getLastClickTime(backView) > (long) 800 || backView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(backView, now);
                    Analytics.trackEvent$default("set_up", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, "back", (String) null, (String) null, (String) null, 122878, (Object) null);
                    // This path calls finish() without setting backPressed, so onDestroy also logs
                    // "close" after this "back" event.
                    finish();


                }

            }
        });


        // Privacy agreement click
        TextView privacyView = binding.privacyView;

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - CommonUtilKt.getLastClickTime(privacyView) > (long) 800 || privacyView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(privacyView, now);

                    Analytics.trackEvent$default(
                            "set_up",
                            null, null, null, null,
                            null, null, null, null,
                            "PrivacyAlert",
                            null, null, null, null,
                            null, null, null
                            , 130558, null);

                    // Opens the in-app web screen with the localized title and the address
                    // returned by HostSettings.resolve.
                    H5Activity.start(SettingActivity.this, getString(R.string.text_privacy_agreement), reporter.HostSettings.resolve("https://www.app-docs.example/policy/com_britetia_weatherprojects/privacy.html"));
                }
            }
        });


        // User agreement click
        TextView userAgreementView = binding.userAgreementView;

        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - CommonUtilKt.getLastClickTime(userAgreementView) > (long) 800 || userAgreementView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(userAgreementView, now);
                    Analytics.trackEvent$default("set_up", null, null, null, null, null, null, null, null, "UserAgreement", null, null, null, null, null, null, null, 130558, null);
                    // Same web screen as the privacy row, with the user-agreement title and page.
                    H5Activity.start(SettingActivity.this, getString(R.string.text_user_agreement), reporter.HostSettings.resolve("https://www.app-docs.example/policy/com_britetia_weatherprojects/user_privacy.html"));
                }
            }
        });


        // About view click
        TextView aboutView = binding.aboutView;
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - CommonUtilKt.getLastClickTime(aboutView) > (long) 800 || aboutView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(aboutView, now);
                    // Opens the about screen; unlike the other rows, no analytics event is sent.
                    AboutActivity.companion.start(SettingActivity.this);
                }
            }
        });

        // Update view click
        TextView updateView = binding.updateView;
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - CommonUtilKt.getLastClickTime(updateView) > (long) 800 || updateView instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(updateView, now);
                    // The update check starts before the event is logged.
                    UpdateChecker.checkUpdate(SettingActivity.this);
                    Analytics.trackEvent$default("set_up", null, null, null, null, null, null, null, null, "Check_for_updates", null, null, null, null, null, null, null, 130558, null);
                }
            }
        });


        // Logout view click
        TextView logoutView = binding.logoutView;
        logoutView.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (now - CommonUtilKt.getLastClickTime(logoutView) > (long) 800 || logoutView instanceof Checkable) {
                CommonUtilKt.setLastClickTime(logoutView, now);
                //两次点击按钮之间的点击间隔不能少于800毫秒
                WithdrawAccountActivity.Companion.start(SettingActivity.this);
                Analytics.trackEvent$default("set_up", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, "log_out", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 130558, (Object) null);
            }

       });

        // Login view click
        TextView loginView = binding.loginView;
        loginView.setOnClickListener(v -> {

            long now = System.currentTimeMillis();
            if (now - CommonUtilKt.getLastClickTime(loginView) > (long) 800 || loginView instanceof Checkable) {
                CommonUtilKt.setLastClickTime(loginView, now);
                // While startLogin's request is pending, login taps do nothing at all.
                if (!mIsLoggingIn) {
                    // A valid config means the row reads "sign out", so the tap opens the logout
                    // confirmation dialog and logs "quit"; otherwise the login screen opens with
                    // "setting" as its source argument.
                    if (AdConfigManager.INSTANCE.isConfigValid()) {
                        showLoginDialog();
                        Analytics.trackEvent$default("set_up", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, "quit", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 130558, (Object) null);
                    } else {
                        LoginActivity.Companion.start(LoginActivity.Companion, SettingActivity.this, "setting", null, 4, null);
                    }
                }
            }


        });

    }

    @Override
    public void onResume() {


        // Refreshing on every resume updates the rows after a return from LoginActivity or
        // WithdrawAccountActivity.
        super.onResume();
        refreshLogoutView();

    }


    /**
     * Sets the label and the withdrawal row from isConfigValid(): true gives "sign out" with the
     * row VISIBLE, false gives "sign in" with the row GONE, which also removes its space.
     */
    private final void refreshLogoutView() {
        SettingBinding binding = this.getBinding();
        if (AdConfigManager.INSTANCE.isConfigValid()) {
            binding.loginView.setText(getString(R.string.text_sign_out));
            binding.logoutView.setVisibility(View.VISIBLE);
        } else {
            binding.loginView.setText(getString(R.string.text_sign_in));
            binding.logoutView.setVisibility(View.GONE);
        }
    }


    /**
     * Lets the anonymous callback in startLogin reach the current dialog.
     */
    protected final LogoutDialogFragment getLoginDialog() {
        return this.mLoginDialog;
    }

    /**
     * Called from every callback path in startLogin so the login row accepts taps again.
     */
    protected final void setLoggingIn(boolean loggingIn) {
        this.mIsLoggingIn = loggingIn;
    }

    protected final boolean isLoggingIn() {
        return this.mIsLoggingIn;
    }

    private final void showLoginDialog() {
        // A new dialog is built on each call and replaces any earlier reference in mLoginDialog.
        LogoutDialogFragment dialog = LogoutDialogFragment.Companion.newInstance();
        this.mLoginDialog = dialog;
        if (dialog != null) {
            SettingActivity activity = this;
            // Confirm goes to the static onLogoutConfirm with this activity captured.
            dialog.setLogoutListener(view -> onLogoutConfirm(activity, view));
        }

        LogoutDialogFragment currentDialog = this.mLoginDialog;
        if (currentDialog != null) {
            currentDialog.setThinkAgainListener(view -> onThinkAgain(view));
        }

        // Showing is skipped while the activity is finishing; the tag "login" identifies the
        // fragment in the manager.
        if (!this.isFinishing()) {
            LogoutDialogFragment shownDialog = this.mLoginDialog;
            if (shownDialog != null) {
                shownDialog.show(getSupportFragmentManager(), "login");
            }
        }

    }

    private final void startLogin() {
        // The flag is set before the call so further login taps are ignored until a callback
        // clears it.
        this.mIsLoggingIn = true;
        AdConfigManager.INSTANCE.login(this, new LoginStateCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                // Dismisses the dialog kept by showLoginDialog, if any, when the operation stops.
                LogoutDialogFragment dialog = SettingActivity.this.getLoginDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }

                SettingActivity.this.setLoggingIn(false);

            }

            @Override
            public void onSuccess(@Nullable String msg) {
                SettingActivity.this.setLoggingIn(false);
                // Re-reads isConfigValid() so the label and withdrawal row match the new session
                // state.
                SettingActivity.this.refreshLogoutView();
            }

            @Override
            public void onError(@Nullable Integer code, @Nullable String reason) {
                // Only the flag is cleared here; the rows are not refreshed on error.
                SettingActivity.this.setLoggingIn(false);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The superclass handles the back navigation first, then "back" is logged and the flag set
        // for onDestroy.
        super.onBackPressed();
        Analytics.trackEvent$default("set_up", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, "back", (String) null, (String) null, (String) null, 122878, (Object) null);
        this.backPressed = true;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // True for every exit other than the system back key, including the back view's finish()
        // and system destruction.
        if (this.backPressed == false) {
            Analytics.trackEvent$default("set_up", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, "close", (String) null, (String) null, (String) null, 122878, (Object) null);
        }

    }

    /**
     * Think-again listener target; its body is empty, so that button runs no code in this
     * activity.
     */
    private static final void onThinkAgain(View it) {
    }

    /**
     * The dialog's logout button starts the session change (AdConfigManager.login logs out). Without
     * a network it only shows a toast and leaves mIsLoggingIn false.
     */
    private static final void onLogoutConfirm(SettingActivity activity, View it) {
        // Connectivity is checked with the application-wide context from WeatherApp, while the
        // toast uses the activity.
        if (!ConnectivityUtils.isNetworkAvailable(WeatherApp.Companion.getGlobalContext())) {
            ToastUtil.showToast(activity, activity.getString(R.string.intenet_error));
        } else {
            activity.startLogin();
        }

    }


    /**
     * Launcher reached through the static launcher field.
     */
    public static final class Companion {
        private Companion() {
        }


        /**
         * Starts the screen from any Context; the Intent carries no extras.
         */
        public final void start(@NonNull Context context) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }
}
