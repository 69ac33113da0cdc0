/*
 * Runs a three-step email account flow inside one screen: a sign-up form, a verification-code step
 * and a login form for an existing account. The int field step selects what the continue button,
 * the back label and the system back key do. showEmailForm, showCodeStep and switchToEmailLogin
 * each set step and swap which views are visible. Registration has to succeed before a code can be
 * checked, because verifyCode calls submitCode on the same loginManager that submitRegister
 * created. A successful code check or login sets RESULT_OK and finishes.
 */
package org.n.account.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import reporter.Account2;
import reporter.BaseActivity;
import reporter.LoginCallback;
import reporter.LoginException;
import reporter.LoginHandler;
import reporter.LoginTypeSeven;
import reporter.ResourceIds;
import reporter.ResourceIds.StringIds;
import reporter.ResourceIds.WidgetIds;

public class EmailRegisterActivity extends BaseActivity implements View.OnClickListener {

    LoginHandler loginManager;
    EditText edEmail, edPassword, edCode;
    View emailLayout, emailCodeLayout;
    TextView codeEmail, loginAlready, loginWithEmailTips;
    TextView titleTv;
    Button btnContinue;
    // 0: register form, 1: verification code, 2: login with existing account
    int step;

    /**
     * Passed to LoginHandler.Factory.create by both submitRegister and loginWithEmail. The cast in
     * loginWithEmail throws ClassCastException unless the factory returns a LoginTypeSeven for
     * this value.
     */
    int loginType = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.aty_login_email);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On the code step, back returns to the sign-up form instead of closing the screen. The email
     * and password fields were only hidden, so what the user typed is still there.
     */
    @Override
    public void onBackPressed() {
        if (step == 1) {
            showEmailForm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every click listener registered in initViews points here, and the current value of step
     * decides what each button means.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == WidgetIds.btn_continue) {
            if (step == 0) {
                submitRegister();
            } else if (step == 1) {
                // This branch only rejects an empty code. The six-character minimum is checked
                // inside verifyCode.
                String code = edCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    verifyCode(code);
                } else {
                    showToast(StringIds.login_code_is_null);
                }
            } else if (step == 2) {
                loginWithEmail();
            }
        } else if (id == WidgetIds.back_tv) {
            if (step == 1) {
                showEmailForm();
            } else {
                finish();
            }
        } else if (id == WidgetIds.login_already) {
            switchToEmailLogin();
        }
    }


    /**
     * Has to run after setContentView, because every findViewById lookup resolves against that
     * layout.
     */
    private void initViews() {
        titleTv = (TextView) findViewById(WidgetIds.title_tv);
        emailLayout = findViewById(WidgetIds.email_layout);
        emailCodeLayout = findViewById(WidgetIds.email_code_layout);

        btnContinue = (Button) findViewById(WidgetIds.btn_continue);
        btnContinue.setOnClickListener(this);

        edEmail = (EditText) findViewById(WidgetIds.login_ed_email);
        edPassword = (EditText) findViewById(WidgetIds.login_ed_password);
        edCode = (EditText) findViewById(WidgetIds.login_ed_code);
        codeEmail = (TextView) findViewById(WidgetIds.code_email);
        findViewById(WidgetIds.back_tv).setOnClickListener(this);

        loginAlready = (TextView) findViewById(WidgetIds.login_already);
        loginAlready.setOnClickListener(this);

        loginWithEmailTips = (TextView) findViewById(WidgetIds.login_with_email_tips);

    }

    /**
     * Shows the login_already link again, since showCodeStep hides it. The title goes back to the
     * sign-up text.
     */
    private void showEmailForm() {
        step = 0;
        emailLayout.setVisibility(View.VISIBLE);
        emailCodeLayout.setVisibility(View.GONE);
        loginAlready.setVisibility(View.VISIBLE);
        titleTv.setText(StringIds.sign_up_with_email);
    }

    /**
     * Keeps the email layout and its two fields, so the login step reads the same edEmail and
     * edPassword as registration. INVISIBLE hides the tips but keeps their space in the layout,
     * while GONE would let the views below shift.
     */
    private void switchToEmailLogin() {
        step = 2;
        titleTv.setText(StringIds.login_by_email);
        loginAlready.setVisibility(View.GONE);
        loginWithEmailTips.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty fields, then the email
     * pattern, then a password shorter than six characters. For example, "abc12" has 5 characters
     * and gets the password toast.
     */
    private void submitRegister() {
        String email = edEmail.getText().toString();
        String password = edPassword.getText().toString();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showToast(StringIds.login_e_p_is_null);
            return;
        }

        if (!isEmailValid(email)) {
            showToast(StringIds.login_email_illegal);
            return;
        }

        if (password.length() < 6) {
            showToast(StringIds.login_password_illegal);
            return;
        }
        // The handler reads the address and password from the keys "user_name" and "password".
        final Bundle bundle = new Bundle();
        bundle.putString("user_name", email);
        bundle.putString("password", password);

        // If create throws, loginManager keeps its previous value. On a first attempt that value
        // is null, so the null check below skips the request.
        try {
            loginManager = LoginHandler.Factory.create(this, loginType);
        } catch (LoginException e) {
        }

        if (loginManager != null) {
            loginManager.register(bundle, new LoginCallback() {

                @Override
                public void onStart(int loginType) {
                    showLoading(getString(StringIds.login_sending_email));
                }

                @Override
                public void onProgress(int loginType) {

                }

                @Override
                public void onCancel() {
                    hideLoading();
                }

                // Error 40004 shows the already-registered message. Every other code shows the
                // network-failure message.
                @Override
                public void onError(int error, String message) {
                    hideLoading();
                    int errorId = StringIds.login_network_failed;
                    if (error == 40004) {
                        errorId = StringIds.login_with_email_already;
                    }
                    showToast(errorId);
                }

                // loginManager stays assigned after success, so verifyCode can submit the code
                // through this same handler.
                @Override
                public void onSuccess(Account2 account) {
                    hideLoading();
                    showCodeStep();
                }

            });
        }
    }

    /**
     * Empty fields return without any toast. Unlike submitRegister, this method checks neither the
     * email pattern nor the password length.
     */
    private void loginWithEmail() {
        String email = edEmail.getText().toString();
        String password = edPassword.getText().toString();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }

        //email 登录
        final Bundle bundle = new Bundle();
        bundle.putString("user_name", email);
        bundle.putString("password", password);

        try {
            loginManager = LoginHandler.Factory.create(this, loginType);
        } catch (LoginException e) {
        }

        if (loginManager != null) {
            ((LoginTypeSeven) loginManager).login(bundle, new LoginCallback() {

                @Override
                public void onStart(int loginType) {
                    showLoading(getString(StringIds.login_logging_in));
                }

                @Override
                public void onProgress(int loginType) {

                }

                @Override
                public void onCancel() {
                }

                // Codes 40001, 40020 and 20005 show the wrong-credentials message. Any other code
                // shows the network-failure message.
                @Override
                public void onError(int error, String message) {
                    hideLoading();
                    if (error != 40001 && error != 40020 && error != 20005) {
                        showToast(StringIds.login_network_failed);
                    } else {
                        showToast(StringIds.login_e_p_is_incorrect);
                    }
                }

                @Override
                public void onSuccess(Account2 account) {
                    hideLoading();
                    setResult(RESULT_OK);
                    finish();
                }

            });
        }
    }

    /**
     * The entered address is passed as a format argument, so the tip names the mailbox where the
     * code was sent.
     */
    private void showCodeStep() {
        step = 1;
        emailLayout.setVisibility(View.GONE);
        emailCodeLayout.setVisibility(View.VISIBLE);
        loginAlready.setVisibility(View.GONE);
        titleTv.setText(StringIds.login_phone_code);
        String email = edEmail.getText().toString();
        codeEmail.setText(getString(StringIds.login_with_email_check_tips, email));
    }

    /**
     * Codes shorter than six characters are rejected before any request is made. For example,
     * "12345" gets the illegal-code toast.
     */
    private void verifyCode(String code) {
        if (code.length() < 6) {
            showToast(StringIds.login_code_illegal);
            return;
        }

        loginManager.submitCode(code, new LoginCallback() {

            @Override
            public void onStart(int loginType) {
                showLoading(getString(StringIds.login_verifying_code));
            }

            @Override
            public void onProgress(int loginType) {

            }

            @Override
            public void onCancel() {

            }

            // Error 20002 is reported as an invalid code. All other codes are reported as a
            // network failure.
            @Override
            public void onError(int error, String message) {
                hideLoading();
                int errorId = StringIds.login_network_failed;
                if (error == 20002) {
                    errorId = StringIds.login_code_illegal;
                }
                showToast(errorId);
            }

            @Override
            public void onSuccess(Account2 account) {
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * matcher(...).matches() requires the whole string to fit Patterns.EMAIL_ADDRESS, so an
     * address with trailing text fails.
     */
    private boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void showToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

}
