/*
 * A full-screen loading page shown while the shared AuthorDownloadEngine fetches resources. It
 * reads an author model, equity type and form source from its launch intent and registers one
 * listener with the engine. Progress callbacks move the progress bar. Success starts MainActivity
 * with the same three values and closes this page. Failure shows a dialog: confirm re-checks the
 * network and re-registers the listener, and cancel broadcasts a finish event and closes. The
 * engine's listeners are cleared in onDestroy, and Companion.start launches the page and finishes
 * the caller.
 */
package com.britetia.weatherprojects.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.ActionDialogFragment;
import reporter.AuthorDownloadEngine;
import reporter.BaseBindingActivity;
import reporter.CommonUtilKt;
import reporter.ConnectivityUtils;
import reporter.EquityStore;
import reporter.EventBus;
import reporter.LoadResourceBinding;
import reporter.Logger;
import reporter.OPRBOPPPP;
import reporter.ORDQBB;
import reporter.PrivacyLinkHelper;
import reporter.ToastUtil;

public final class LoadResActivity extends BaseBindingActivity<LoadResourceBinding> {

    /**
     * Set from intent extras in onContentViewCreated and passed unchanged to MainActivity on
     * success, together with equityType and formSource.
     */
    private AuthorModel authorModel;

    private String equityType;

    private String formSource;

    /**
     * Time in milliseconds of the last hint toast; it starts at 0, so the first back press always
     * passes the two-second check.
     */
    private long lastBackTime;

    /**
     * Created on the first failure and reused for later failures; each showLoadingDialog call
     * gives it a new listener.
     */
    private ActionDialogFragment loadingDialog;

    public static final Companion companion = new Companion(null);

    /**
     * Backing store for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Callbacks may arrive after the page is closing, so onProgress and onSuccess check isAlive
     * first, and onFail relies on the same check inside showLoadingDialog.
     */
    private final AuthorDownloadEngine.DownloadListener downloadListener = new AuthorDownloadEngine.DownloadListener() {
        @Override
        public void onProgress(int i) {
            if (CommonUtilKt.isAlive(LoadResActivity.this)) {
                LoadResActivity.this.getBinding().progressBar.setProgress(i);
            }
        }

        @Override
        public void onSuccess() {
            Logger.log("LoadResActivity: download onFinish start main");
            if (CommonUtilKt.isAlive(LoadResActivity.this)) {
                // The page finishes right after starting MainActivity, so pressing back there does
                // not return to this loading page.
                MainActivity.companion.start(
                        LoadResActivity.this,
                        LoadResActivity.this.authorModel,
                        LoadResActivity.this.equityType,
                        LoadResActivity.this.formSource
                );
                LoadResActivity.this.finish();
            }
        }

        @Override
        public void onFail() {
            Logger.log("LoadResActivity: download onFail");
            LoadResActivity.this.showLoadingDialog();
        }
    };

    protected LoadResourceBinding inflateBinding(LayoutInflater layoutInflater) {
        ORDQBB.PDBPBQBB(layoutInflater, "inflater");

        // Bars are set up before inflation: transparent status and navigation bars, hidden
        // navigation bar, dark status text.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparency)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .navigationBarColor(R.color.transparency)
                .statusBarDarkFont(true)
                .init();

        LoadResourceBinding binding = LoadResourceBinding.inflate(layoutInflater);
        ORDQBB.QOQ(binding, "inflate(inflater)");
        return binding;
    }

    protected void onContentViewCreated(LoadResourceBinding binding, Bundle bundle) {
        ORDQBB.PDBPBQBB(binding, "binding");

        Logger.log("LoadResActivity: onContentViewCreated");

        // Keys must match the ones Companion.start writes; a missing extra leaves the field null.
        authorModel = (AuthorModel) getIntent().getParcelableExtra("extra_authorModel");
        equityType = getIntent().getStringExtra("extra_equity_type");
        formSource = getIntent().getStringExtra("form_source");

        // The alternate background and dark text are used only when the primary flag is on and
        // there are no equity rights; otherwise the text colour keeps its layout default.
        if (PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled()
                && !EquityStore.companion.hasEquityRights()) {
            binding.loadingBg.setImageResource(R.drawable.ic_loading_res_bg_huawei);
            binding.tvLoading.setTextColor(getResources().getColor(R.color.color_303030));
        } else {
            binding.loadingBg.setImageResource(R.drawable.ic_loading_res_bg);
        }

        // Registered after the fields are read, so a quick onSuccess already has the values to
        // pass on.
        AuthorDownloadEngine.INSTANCE.addListener(downloadListener);
    }

    private final void showLoadingDialog() {
        if (!CommonUtilKt.isAlive(this)) {
            return;
        }

        if (this.loadingDialog == null) {
            this.loadingDialog = ActionDialogFragment.Companion.newInstance();
        }

        ActionDialogFragment fragment = this.loadingDialog;
        if (fragment != null) {
            // The listener is replaced on every call, so it always refers to this activity.
            fragment.setListener(new ActionDialogFragment.ActionListener() {
                @Override
                public void onConfirm() {
                    // Confirm is the retry path, as on the splash screen.
                    LoadResActivity.this.checkNetRetry();
                }

                @Override
                public void onCancel() {
                    // Cancel gives up: it broadcasts MT_LOADING_FINISH and closes the screen.
                    EventBus.Companion.getInstance().post("MT_LOADING_FINISH", "");
                    LoadResActivity.this.finish();
                }
            });
        }

        // Skipped once finish() has been called, for example after cancel.
        if (!isFinishing()) {
            ActionDialogFragment fragment2 = this.loadingDialog;
            if (fragment2 != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                ORDQBB.QOQ(supportFragmentManager, "supportFragmentManager");
                fragment2.show(supportFragmentManager, ActionDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * With no network it only shows the dialog again; with a network it clears the engine's
     * listeners before adding this one, so the listener is not registered twice.
     */
    private final void checkNetRetry() {
        Logger.log("LoadResActivity: checkNetRetry");
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            return;
        }
        AuthorDownloadEngine.INSTANCE.clearListeners();
        AuthorDownloadEngine.INSTANCE.addListener(downloadListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish path (success, cancel, Companion-free calls), so each one fades
        // out.
        overridePendingTransition(0, R.anim.window_fade_out);
    }

    // Back is swallowed while resources load; a hint toast is shown at most every two seconds.
    @Override
    public void onBackPressed() {
        Logger.log("LoadResActivity: onBackPressed");
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a toast at time T, then presses at T+1000 and T+2500; the first gives 1000, no
        // toast; the second gives 2500, a toast and a reset.
        if (currentTimeMillis - this.lastBackTime > 2000) {
            ToastUtil.showToast(this, R.string.loading_resource_back);
            this.lastBackTime = currentTimeMillis;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the engine's reference to this activity's listener.
        AuthorDownloadEngine.INSTANCE.clearListeners();
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            } else {
                map.put(i, view);
            }
        }
        return view;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Writes the three extras, starts this page with fade transitions, then finishes the
         * caller; context is cast to Activity, so any other Context type throws
         * ClassCastException.
         */
        public final void start(Context context, AuthorModel authorModel, String equityType, String formSource) {
            ORDQBB.PDBPBQBB(context, "context");
            Intent intent = new Intent(context, LoadResActivity.class);
            intent.putExtra("extra_authorModel", (Parcelable) authorModel);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_equity_type", equityType);
            context.startActivity(intent);
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.window_fade_in, R.anim.window_fade_out);
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                activity.finish();
            }
        }

        /**
         * The argument is ignored; the static companion field is built through this constructor
         * with null.
         */
        public Companion(OPRBOPPPP marker) {
            this();
        }
    }
}
