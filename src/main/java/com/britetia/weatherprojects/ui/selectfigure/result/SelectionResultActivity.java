/*
 * Shows the character model passed in through the intent, lets the user keep it or replace it
 * behind a reward ad, and then hands the result to MainActivity. A random tap calls loadAd, which
 * shows the progress bar, clears modelBound and arms a 5-second timeout on the main-thread
 * handler. Either the ad callbacks or that timeout then reach applyAuthorModel, which asks
 * AuthorRepository.pickAuthor for a model and rebinds the views and presenter once per load. The
 * LoadListener callbacks hide or show a buy tip whose link opens a purchase sheet that can also
 * replace the model. Close, use and back all leave through finishAndReturn.
 */
package com.britetia.weatherprojects.ui.selectfigure.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.activity.MainActivity;
import com.britetia.weatherprojects.view.WhiteProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.AdLogger;
import reporter.AdManager2;
import reporter.AuthorListeners;
import reporter.AuthorModelHandler;
import reporter.AuthorRepository;
import reporter.Analytics;
import reporter.BaseBindingActivity;
import reporter.CommonUtilKt;
import reporter.DefaultConstructorMarker;
import reporter.GiftPurchaseSheet;
import kotlin.jvm.internal.Intrinsics;
import reporter.KotlinUnit;
import reporter.LambdaBase;
import reporter.MvpPresenter;
import reporter.PresenterView;
import reporter.SelectionResultBinding;
import reporter.KotlinFunction1;
import reporter.WindowUtils;

public final class SelectionResultActivity extends BaseBindingActivity<SelectionResultBinding> implements AuthorListeners.LoadListener {
    /**
     * Holds views already found by findCachedView, keyed by id; entries are added but never
     * removed here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final Companion companion = new Companion(null);
    /**
     * Carries only timeoutRunnable; onDestroy clears every pending callback so the timeout cannot
     * run after the activity is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The model on screen. It is set from the intent, can be replaced by applyAuthorModel or a
     * purchase, and is read by finishAndReturn; reading it while null throws Kotlin's
     * uninitialized-property exception.
     */
    private AuthorModel authorModel;
    /**
     * Cleared by each loadAd and set at the end of applyAuthorModel. If both a dismissed ad and
     * the timeout arrive, only the first one swaps the model.
     */
    private boolean modelBound;
    private AuthorListeners.Presenter presenter;
    /**
     * Registered in loadAd. Shown and not-available both cancel the timeout and unregister.
     * Not-available and dismissed go on to applyAuthorModel, so a shown ad defers the swap until
     * it is closed.
     */
    private final AdManager2.RewardCallback adListener = new AdManager2.RewardCallback() {

        @Override
        public void onAdShown() {
            Handler handler = SelectionResultActivity.getHandler(SelectionResultActivity.this);

            if (handler != null) {
                handler.removeCallbacks(SelectionResultActivity.getTimeoutRunnable(SelectionResultActivity.this));
            }

            // Unregisters under the same unit id that loadAd used, so the ad manager stops calling
            // back into this activity.
            AdManager2.INSTANCE.removeRewardCallback("AD_UNIT_ID");
            SelectionResultActivity.this.hideProgress();
        }

        @Override
        public void onAdNotAvailable() {
            Handler handler = SelectionResultActivity.getHandler(SelectionResultActivity.this);

            if (handler != null) {
                handler.removeCallbacks(SelectionResultActivity.getTimeoutRunnable(SelectionResultActivity.this));
            }

            AdManager2.INSTANCE.removeRewardCallback("AD_UNIT_ID");
            SelectionResultActivity.this.hideProgress();
            SelectionResultActivity.refreshAuthorModel(SelectionResultActivity.this);
        }

        @Override
        public void onAdDismissed() {
            SelectionResultActivity.refreshAuthorModel(SelectionResultActivity.this);
        }

        @Override
        public void onRewarded() {
        }
    };
    // Fires when the reward ad does not load in time.
    private final Runnable timeoutRunnable;

    /**
     * The runnable is built in the constructor because the lambda needs the instance. The same
     * object is later the key that removeCallbacks uses to cancel it.
     */
    public SelectionResultActivity() {
        final SelectionResultActivity activity = this;
        this.timeoutRunnable = () -> {
            SelectionResultActivity.onLoadTimeout(activity);
        };
    }

    /**
     * These static accessors give the anonymous ad listener, the local purchase callback and
     * DebouncedClickListener access to private state; requestLoadAd is how the random button
     * starts an ad.
     */
    public static final AuthorListeners.Presenter getPresenter(SelectionResultActivity activity) {
        return activity.presenter;
    }

    public static final void setAuthorModel(SelectionResultActivity activity, AuthorModel model) {
        activity.authorModel = model;
    }

    public static final void refreshAuthorModel(SelectionResultActivity activity) {
        activity.applyAuthorModel();
    }

    public static final Handler getHandler(SelectionResultActivity activity) {
        return activity.handler;
    }

    public static final Runnable getTimeoutRunnable(SelectionResultActivity activity) {
        return activity.timeoutRunnable;
    }

    public static final void requestLoadAd(SelectionResultActivity activity) {
        activity.loadAd();
    }

    @Override
    public SelectionResultBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        Activity activity = SelectionResultActivity.this;
        // The window is configured and the system UI hidden before the layout binding is inflated.
        WindowUtils.setupWindow(activity);
        WindowUtils.hideSystemUi(activity);

        SelectionResultBinding binding = SelectionResultBinding.inflate(inflater);

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public void onContentViewCreated(SelectionResultBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        Activity activity = SelectionResultActivity.this;

        View[] statusBarViews = new View[]{(View) binding.rootLayout};
        ImmersionBar.setStatusBarView(activity, statusBarViews);

        // The presenter is created and attached before the extra is checked, so onDestroy finds a
        // presenter to detach even when the activity finishes early below.
        this.presenter = (AuthorListeners.Presenter) new AuthorModelHandler();
        AuthorListeners.Presenter currentPresenter = this.presenter;

        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            currentPresenter = null;
        }

        attachPresenter((MvpPresenter) currentPresenter);
        // Without a constellation_model extra the activity finishes at once, before any views are
        // filled or listeners are set.
        AuthorModel extraModel = (AuthorModel) SelectionResultActivity.this.getIntent().getParcelableExtra("constellation_model");

        if (extraModel == null) {
            SelectionResultActivity.this.finish();
            return;
        }

        authorModel = extraModel;
        ImageView previewImage = binding.constellationImage;
        AuthorModel previewModel = authorModel;

        if (previewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            previewModel = null;
        }

        previewImage.setImageResource(previewModel.getModelPreviewRes());
        TextView nameText = binding.constellationNameText;
        AuthorModel nameModel = authorModel;

        if (nameModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            nameModel = null;
        }

        nameText.setText((CharSequence) nameModel.getDisplayName());
        // Posted so that it runs after the image view has been laid out; the animation starts only
        // when the preview resource is an AnimationDrawable.
        binding.constellationImage.post(() -> {
            startPreviewAnimation(binding);
        });

        SelectionResultActivity instance = this;
        binding.closeButton.setOnClickListener((it) -> {
            onCloseClicked(instance, it);
        });

        View randomView = (View) binding.randomText;
        // With the 800 ms window, a tap 300 ms after an accepted one is ignored, while a tap 900
        // ms later starts another ad load.
        randomView.setOnClickListener((View.OnClickListener) (new DebouncedClickListener(randomView, 800L, this)));

        binding.useText.setOnClickListener((it) -> {
            onUseTaskClicked(instance, it);
        });

        AuthorListeners.Presenter bindPresenter = this.presenter;
        AuthorModel bindModel;

        if (bindPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            bindPresenter = null;
        }

        bindModel = this.authorModel;

        if (bindModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            bindModel = null;
        }

        // The presenter first receives the intent model here; later binds come from
        // applyAuthorModel and the purchase callback.
        bindPresenter.bindAuthor(bindModel);

        AdManager2.INSTANCE.preloadNativeAd("AD_UNIT_ID");

        // The screen view is logged with the caller's "from" extra, which Companion.start fills
        // in.
        Analytics.trackPageEvent("get_character", SelectionResultActivity.this.getIntent().getStringExtra("from"), null, null, null, null, null, null, null, null, null, 2044, null);
    }

    private static final void startPreviewAnimation(SelectionResultBinding $binding) {
        Intrinsics.checkNotNullParameter($binding, "$binding");

        Drawable drawable = $binding.constellationImage.getDrawable();
        AnimationDrawable animation;
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        } else {
            animation = null;
        }

        if (animation != null) {
            animation.start();
        }
    }

    private static final void onCloseClicked(SelectionResultActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Close and use both leave through finishAndReturn and differ only in the analytics label.
        this$0.finishAndReturn();
        Analytics.trackEvent("get_character", null, null, null, null, null, null, null, null, null, null, null, null, "close", null, null, null, 122878, null);
    }

    private static final void onUseTaskClicked(SelectionResultActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finishAndReturn();
        Analytics.trackEvent("get_character", null, null, null, null, null, null, null, null, null, null, null, null, "use_task", null, null, null, 122878, null);
    }

    @Override
    public void onBackPressed() {
        Analytics.trackEvent("get_character", null, null, null, null, null, null, null, null, null, null, null, null, "back", null, null, null, 122878, null);

        Activity activity = SelectionResultActivity.this;
        // The back event is logged before this check, so it is recorded even when the activity is
        // no longer alive.
        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        SelectionResultBinding binding = (SelectionResultBinding) SelectionResultActivity.this.getBinding();
        Boolean progressShowing = null;

        if (binding != null) {
            WhiteProgressBar progressBar = binding.progressBar;
            if (progressBar != null) {
                progressShowing = progressBar.isShowing();
            }
        }

        // While the progress bar is showing (an ad load is pending), back is ignored and the
        // activity stays open.
        if (((Boolean) progressShowing)) {
            return;
        }

        // finishAndReturn already calls finish; the super call then completes the default back
        // handling.
        this.finishAndReturn();
        super.onBackPressed();
    }

    /**
     * Stamps the model with the current time, drops the reward callback, and opens MainActivity
     * with the model and the source "select", then finishes this screen.
     */
    private final void finishAndReturn() {
        AuthorModel model = this.authorModel;

        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            model = null;
        }

        model.setGetModelTime(System.currentTimeMillis());
        AdManager2.INSTANCE.removeRewardCallback("AD_UNIT_ID");

        MainActivity.Companion mainCompanion = MainActivity.companion;
        Context context = this;

        AuthorModel startModel = this.authorModel;

        if (startModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            startModel = null;
        }

        mainCompanion.start(context, startModel, null, "select");
        this.finish();
    }

    private final void showPurchaseDialog() {
        GiftPurchaseSheet.Companion sheetCompanion = GiftPurchaseSheet.Companion;
        AuthorModel model = this.authorModel;

        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            model = null;
        }

        // The sheet is created with the current model and the page name "get_character".
        GiftPurchaseSheet purchaseSheet = sheetCompanion.newInstance(model, "get_character");

        // Takes over the purchased model and rebinds it.
        final class PurchaseSuccessCallback extends LambdaBase implements KotlinFunction1 {
            @Override
            public Object invoke(Object o) {
                // This is the Kotlin Function1 bridge: it casts the argument, delegates to the
                // typed invoke, and returns Unit.
                invoke((AuthorModel) o);
                return KotlinUnit.INSTANCE;
            }

            public final void invoke(AuthorModel it) {
                Intrinsics.checkNotNullParameter(it, "it");

                // Only the stored model and the presenter binding change; the preview image and
                // name text keep what they showed.
                SelectionResultActivity.setAuthorModel(SelectionResultActivity.this, it);
                AuthorListeners.Presenter currentPresenter = SelectionResultActivity.getPresenter(SelectionResultActivity.this);

                if (currentPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                    currentPresenter = null;
                }

                currentPresenter.bindAuthor(it);
            }

            PurchaseSuccessCallback() {
                // Passes 1 as the function arity to LambdaBase.
                super(1);
            }
        }
        purchaseSheet.setSuccessCallback((KotlinFunction1) new PurchaseSuccessCallback());
        purchaseSheet.show(this.getSupportFragmentManager(), "purchase");
    }

    @Override
    public void onLoadSuccess() {
        Activity activity = SelectionResultActivity.this;

        // Each binding access is guarded by isAlive, so a callback that arrives after the activity
        // ends changes nothing.
        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        LinearLayout tipLayout = ((SelectionResultBinding) this.getBinding()).buyAnchorTipLayout;
        Intrinsics.checkNotNullExpressionValue(tipLayout, "binding.vgBuyAnchorTip");
        ((View) tipLayout).setVisibility(View.GONE);
    }

    private static final void onBecomeClicked(SelectionResultActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.showPurchaseDialog();
        Analytics.trackEvent("get_character", null, null, null, null, null, null, null, null, null, null, null, null, "become", null, null, null, 122878, null);
    }

    @Override
    public void onLoadFailed() {
        Activity activity = SelectionResultActivity.this;

        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        // The buy entry is offered while the reporter is not held.
        LinearLayout tipLayout = ((SelectionResultBinding) this.getBinding()).buyAnchorTipLayout;
        Intrinsics.checkNotNullExpressionValue(tipLayout, "binding.vgBuyAnchorTip");
        ((View) tipLayout).setVisibility(View.VISIBLE);

        SelectionResultActivity instance = this;
        ((SelectionResultBinding) this.getBinding()).goBuyAnchorText.setOnClickListener((it) -> {
            onBecomeClicked(instance, it);
        });
    }

    public void showProgress() {
        Activity activity = SelectionResultActivity.this;

        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        ((SelectionResultBinding) this.getBinding()).progressBar.show();
    }

    public void hideProgress() {
        Activity activity = SelectionResultActivity.this;

        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        ((SelectionResultBinding) this.getBinding()).progressBar.hide();
    }

    private final void loadAd() {
        // Order matters here. modelBound is cleared before the request so a later callback can
        // bind. The old timeout is removed before a new one is posted, so repeated taps leave only
        // one pending 5000 ms timeout.
        this.showProgress();
        this.modelBound = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, 5000L);
        AdManager2.INSTANCE.loadToShowRewardAd("AD_UNIT_ID", true, (AdManager2.RewardCallback) this.adListener);
    }

    /**
     * Both the timeout and the ad callbacks lead here. modelBound limits this to one swap per
     * loadAd, and synchronized makes callers on this instance run one at a time.
     */
    private final synchronized void applyAuthorModel() {
        Activity activity = SelectionResultActivity.this;

        if (!CommonUtilKt.isAlive(activity)) {
            return;
        }

        if (this.modelBound) {
            return;
        }

        AuthorRepository repository = AuthorRepository.INSTANCE;
        AuthorModel currentModel = this.authorModel;

        if (currentModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            currentModel = null;
        }

        // pickAuthor receives the current model, and its result becomes both the stored model and
        // the one passed to the presenter.
        AuthorModel resolvedModel = this.authorModel = repository.pickAuthor(currentModel);
        // The callback is removed here as well, because on the timeout path no ad callback has
        // removed it yet.
        AdManager2.INSTANCE.removeRewardCallback("AD_UNIT_ID");

        ImageView previewImage = ((SelectionResultBinding) this.getBinding()).constellationImage;
        AuthorModel previewModel = this.authorModel;

        if (previewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            previewModel = null;
        }

        previewImage.setImageResource(previewModel.getModelPreviewRes());

        TextView nameText = ((SelectionResultBinding) this.getBinding()).constellationNameText;
        AuthorModel nameModel = this.authorModel;

        if (nameModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAuthorModel");
            nameModel = null;
        }

        nameText.setText((CharSequence) nameModel.getDisplayName());

        AuthorListeners.Presenter currentPresenter = this.presenter;

        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            currentPresenter = null;
        }

        currentPresenter.bindAuthor(resolvedModel);
        this.modelBound = true;
    }

    /**
     * Runs 5000 ms after loadAd if neither shown nor not-available cancelled it. The progress bar
     * is hidden and the model is swapped without an ad.
     */
    private static final void onLoadTimeout(SelectionResultActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        AdLogger.log("Ad-Tag SelectionResultActivity load time out AD_UNIT_ID");
        this$0.hideProgress();
        this$0.applyAuthorModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the timeout.
            mainHandler.removeCallbacksAndMessages((Object) null);
        }

        AuthorListeners.Presenter currentPresenter = this.presenter;

        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            currentPresenter = null;
        }

        // The view is detached before the presenter is destroyed.
        currentPresenter.detachView((PresenterView) this);
        currentPresenter.destroy();
    }

    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(id);

        if (cached == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }

            cache.put(id, found);
            cached = found;
        }

        return cached;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the intent that onContentViewCreated reads: the model goes under
         * constellation_model and the source under from. The source is not null-checked, so it may
         * be null.
         */
        public final void start(Context context, AuthorModel authorModel, String from) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(authorModel, "authorModel");

            Intent intent = new Intent(context, SelectionResultActivity.class);
            intent.putExtra("constellation_model", (Parcelable) authorModel);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }

        /**
         * Used by the static companion field initializer; it only delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
