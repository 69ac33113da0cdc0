/*
 * Shows a sign-in screen with one button per provider. It reads profile scopes and a jump config
 * from the launching intent, hides buttons whose login type CommonParams reports as disabled, and
 * fills a slogan list from a string array. login(View) maps the tapped button to a login type,
 * replaces any earlier LoginHandler with a new one and calls its logout method with a callback.
 * That callback drives the loading indicator, reports failures through AppIdProvider's error
 * reporter, and on success jumps onward and finishes. Activity and permission results are
 * forwarded to the current handler, which onDestroy releases.
 */
package org.n.account.ui.view;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

import reporter.Account2;
import reporter.AppIdProvider;
import reporter.BaseJumpActivity;
import reporter.ClientConfig;
import reporter.CommonParams;
import reporter.JumpConfig;
import reporter.LoginCallback;
import reporter.LoginException;
import reporter.LoginHandler;
import reporter.ProfileLauncher;
import reporter.ResourceIds;
import reporter.ResourceIds.ArrayIds;
import reporter.ResourceIds.LayoutIds;
import reporter.ResourceIds.StringIds;
import reporter.ResourceIds.WidgetIds;

public class LoginActivity extends BaseJumpActivity {

    /**
     * At most one handler is held at a time. login releases the old one before creating the next,
     * and onDestroy releases the last.
     */
    LoginHandler loginManager;
    /**
     * Records the type chosen by the most recent login call. onError reads it back to decide which
     * provider name to show.
     */
    int loginType;

    /**
     * Handed to ProfileLauncher when a successful login makes no jump and jumpConfig has no
     * component.
     */
    private int[] profileScopes;

    private LinearLayout sloganLayout;
    private JumpConfig jumpConfig;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        profileScopes = intent.getIntArrayExtra("profile_scopes");
        jumpConfig = intent.getParcelableExtra("jump_config_data");
    }

    @Override
    public void setupViews() {
        super.setupViews();
        View splitLayout = CommonParams.findView(this, WidgetIds.split_layout);
        View accountKitLayout = CommonParams.findView(this, WidgetIds.account_kit_layout);
        View btnLoginWithFb = CommonParams.findView(this, WidgetIds.login_with_fb_btn);
        View btnLoginWithGp = CommonParams.findView(this, WidgetIds.login_with_gp_btn);


        View sloganLayout = CommonParams.findView(this, WidgetIds.login_slogan_layout);
        // Only a LinearLayout is kept, because addSloganViews adds children with
        // LinearLayout.LayoutParams.
        if (sloganLayout != null && sloganLayout instanceof LinearLayout) {
            this.sloganLayout = (LinearLayout) sloganLayout;
            addSloganViews();
        }

        TextView appLabelTv = (TextView) CommonParams.findView(this, WidgetIds.tv_app);
        if (appLabelTv != null) {
            // labelRes is a string resource id, and setText(int) resolves it to the app's label.
            ApplicationInfo info = getApplicationInfo();
            appLabelTv.setText(info.labelRes);
        }

        // hide the phone/email entries when neither login type is enabled
        if (!CommonParams.isLoginTypeEnabled(6) && !CommonParams.isLoginTypeEnabled(5)) {
            if (splitLayout != null)
                splitLayout.setVisibility(View.GONE);
            if (accountKitLayout != null)
                accountKitLayout.setVisibility(View.GONE);
        }

        // Types 3 and 14 are the values login assigns to the login_with_fb_btn and
        // login_with_gp_btn buttons.
        if (!CommonParams.isLoginTypeEnabled(3)) {
            if (btnLoginWithFb != null) {
                btnLoginWithFb.setVisibility(View.GONE);
            }
        }

        if (!CommonParams.isLoginTypeEnabled(14)) {
            if (btnLoginWithGp != null) {
                btnLoginWithGp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one white TextView per entry in the slogan array. 5dp is converted to pixels once and
     * used both as the gap between the dot and the text and as each item's top margin. On a
     * display with density 2.0 that gives 10px. The -2 values are WRAP_CONTENT for width and
     * height.
     */
    private void addSloganViews() {
        if (sloganLayout == null) {
            return;
        }

        String[] slogan = getResources().getStringArray(ArrayIds.account_login_slogan);
        if (slogan != null && slogan.length > 0) {
            int discanceMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
            //点位和文字之间的距离
            for (String text : slogan) {
                TextView sloganTv = new TextView(this);
                sloganTv.setText(text);
                sloganTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                sloganTv.setTextColor(Color.WHITE);
                sloganTv.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.DrawableIds.bg_circle_white_point, 0, 0, 0);
                sloganTv.setCompoundDrawablePadding(discanceMargin);
                Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                sloganTv.setTypeface(typeface);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = discanceMargin;

                sloganLayout.addView(sloganTv, layoutParams);
            }
        }

    }

    /**
     * Any view id not matched below keeps the default 3, the same type as login_with_fb_btn.
     */
    public void login(View view) {
        int id = view.getId();
        loginType = 3;
        if (id == WidgetIds.login_with_fb_btn) {
            loginType = 3;
        } else if (id == WidgetIds.login_with_gp_btn) {
            loginType = 14;
        } else if (id == WidgetIds.login_with_phone_btn) {
            loginType = 6;
        } else if (id == WidgetIds.login_with_email_btn) {
            loginType = 5;
        }

        // Releasing the previous handler first means results are only forwarded to the handler for
        // the latest tap.
        if (loginManager != null) {
            loginManager.release();
            loginManager = null;
        }
        // A failed create is reported under -4116 with the generic sign-in error. loginManager
        // stays null in that case, so no request follows.
        try {
            loginManager = LoginHandler.Factory.create(this, loginType);
        } catch (LoginException e) {
            if (AppIdProvider.getErrorReporter() != null) {
                AppIdProvider.getErrorReporter()
                        .report(getApplicationContext(), -4116,
                                getString(StringIds.common_unknown_error,
                                        getString(StringIds.sign)));
            }
        }

        if (loginManager != null) {
            loginManager.logout(new LoginCallback() {

                // Only type 14 passes true as the second argument to showLoading.
                @Override
                public void onStart(int regType) {
                    if (regType == 14) {
                        showLoading("", true);
                    } else {
                        showLoading("");
                    }
                }

                @Override
                public void onProgress(int loginType) {
                    if (loginType == 14)
                        showLoading("", true);
                }

                @Override
                public void onCancel() {
                    hideLoading();
                }

                @Override
                public void onSuccess(Account2 account) {
                    hideLoading();
                    ClientConfig.getInstance().isNewUser();

                    // handleJumpIntent comes from the base class. If it did not jump and
                    // jumpConfig is not JumpConfig.EMPTY, the screen starts jumpConfig's component
                    // with its extras. Without a component, it opens the profile screen with
                    // profileScopes instead.
                    boolean canJump = handleJumpIntent();
                    if (!canJump&&!JumpConfig.EMPTY.equals(jumpConfig)) {
                        if (jumpConfig != null && jumpConfig.component != null) {
                            Intent intent = new Intent();
                            intent.setComponent( jumpConfig.component );
                            if( jumpConfig.extras != null){
                                intent.putExtras( jumpConfig.extras );
                            }
                            // If startActivity throws, the exception is swallowed and finish still
                            // runs.
                            try {
                                startActivity( intent );
                            }catch (Exception e){

                            }
                        } else {
                            ProfileLauncher.launch(LoginActivity.this, profileScopes);
                        }

                    }
                    // Runs on every success path, whether or not a jump happened.
                    finish();
                }

                @Override
                public void onError(int code, String message) {
                    hideLoading();
                    if (AppIdProvider.getErrorReporter() != null) {
                        if (code == -4114) {
                            AppIdProvider.getErrorReporter()
                                    .report(
                                            getApplicationContext(),
                                            -4116,
                                            getString(StringIds.common_network_error,
                                                    getString(StringIds.sign)));
                        } else if (code == -100) {
                            int messageId = 0;
                            if (LoginActivity.this.loginType == 3) {
                                messageId = StringIds.facebook;
                            } else if (LoginActivity.this.loginType == 14) {
                                messageId = StringIds.google;
                            }
                            if (messageId != 0) {
                                AppIdProvider.getErrorReporter()
                                        .report(
                                                getApplicationContext(),
                                                -4116,
                                                getString(StringIds.error_authorization,
                                                        getString(messageId)));
                            }
                        } else {
                            AppIdProvider.getErrorReporter()
                                    .report(getApplicationContext(), -4116,
                                            TextUtils.concat(
                                                    getString(StringIds.common_unknown_error,
                                                            getString(StringIds.sign)),
                                                    "(", code + "", ")").toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginManager != null) {
            loginManager.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (AppIdProvider.getLayoutId() != 0) {
                setContentView(AppIdProvider.getLayoutId());
            } else {
                setContentView(LayoutIds.aty_new_login);
            }
        } catch (Throwable t) {

        }

        int loginSta = -1;
        if (jumpConfig != null && jumpConfig.extras != null) {
            Bundle bundle = jumpConfig.extras;
            if (bundle != null) {
                loginSta = bundle.getInt("sta_key_p_login", -1);
            }
        }


        // The event bundle always has name_s set. Entries under key_alex_data inside key_jump_data
        // are copied into it with getString, and Bundle.getString gives null for any value that is
        // not a String.
        if (AppIdProvider.getTracker() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "account_login_page");

            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("key_jump_data")) {
                Bundle extrasBundle = intent.getBundleExtra("key_jump_data");
                if (extrasBundle != null) {
                    // 如果jumpData内有 key_alex_data 的话， 则将其兼容全部传递进来
                    Bundle alexBundle = extrasBundle.getBundle("key_alex_data");
                    if (alexBundle != null) {
                        Set<String> keySet = alexBundle.keySet();
                        for (String key : keySet) {
                            bundle.putString(key, alexBundle.getString(key));
                        }
                    }
                }
            }
            // The event is sent under this fixed id, together with the bundle built above.
            AppIdProvider.getTracker().track(67240565, bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (loginManager != null) {
            loginManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (loginManager != null) {
            loginManager.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
