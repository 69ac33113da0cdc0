/*
 * Lets the user pick a person from a swipeable pager and a horizontal list that are kept in sync,
 * with a PersonPresenter deciding what to show. onContentViewCreated creates and attaches the
 * presenter, asks it to load authors, prepares one MediaPlayer, starts the animation and logs one
 * analytics event. The AuthorView callbacks then fill the screen. Pager selections go back to the
 * presenter through onPageChanged, and list taps move the pager through getPagerPosition. The
 * player is paused in onPause and released in onDestroy. Companion.start launches the screen with
 * the guide flag and source as extras.
 */
package com.britetia.weatherprojects.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.ui.selectfigure.CenterLayoutManager;
import com.britetia.weatherprojects.view.JsonAnimationView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import reporter.ActivitySelectPersonBinding;
import reporter.AuthorCallbacks;
import reporter.Analytics;
import reporter.BaseBindingActivity;
import reporter.DefaultConstructorMarker;
import reporter.IndexCallback;
import kotlin.jvm.internal.Intrinsics;
import reporter.KotlinUnit;
import reporter.LambdaBase;
import reporter.PageIndexer;
import reporter.ReporterPageTransformer;
import reporter.PersonPresenter;
import reporter.MvpPresenter;
import reporter.HostAdapter;
import reporter.ReporterInfo;
import reporter.ReporterPagerAdapter;
import reporter.StringUtils2;
import reporter.WindowUtils;

/**
 * 启动页选取人物
 */

public final class SelectPersonActivity extends BaseBindingActivity<ActivitySelectPersonBinding> implements
        AuthorCallbacks.AuthorView {
    public static final Companion Companion = new Companion(null);
    /**
     * Backs findCachedView. Only views that were found are stored, so a missing id is looked up
     * again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Set only in showAuthors, so it stays null until the authors have been shown; showAuthorCount
     * checks for that.
     */
    private HostAdapter reporterAdapter;
    /**
     * Created in onContentViewCreated; the listeners and pager callbacks treat null as an
     * uninitialized property and throw UninitializedPropertyAccessException.
     */
    private AuthorCallbacks.Presenter presenter;
    /**
     * Read from the "isGuide" extra; here it only chooses the analytics source label.
     */
    private boolean isGuide;
    /**
     * One player is reused for every voice clip: playReporterVoice resets it before each new
     * source, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    // Lets the click listeners outside this class reach the presenter.
    public static final AuthorCallbacks.Presenter presenterOf(SelectPersonActivity activity) {
        return activity.presenter;
    }

    public static final ActivitySelectPersonBinding bindingOf(SelectPersonActivity activity) {
        return activity.getBinding();
    }

    @Override
    protected ActivitySelectPersonBinding inflateBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        // Window setup and hiding the system UI run before the binding is inflated.
        Activity activity = (Activity) this;
        WindowUtils.setupWindow(activity);
        WindowUtils.hideSystemUi(activity);

        ActivitySelectPersonBinding binding = ActivitySelectPersonBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    protected void onContentViewCreated(ActivitySelectPersonBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");


        // Assigned just before the null check below, so that check cannot fire here.
        this.presenter = (AuthorCallbacks.Presenter) (new PersonPresenter());

        AuthorCallbacks.Presenter createdPresenter = presenter;
        if (createdPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            createdPresenter = null;
        }

        AuthorCallbacks.Presenter selectPersonPresenter = createdPresenter;
        this.attachPresenter((MvpPresenter) selectPersonPresenter);
        // Both extras come from Companion.start; a missing "isGuide" extra counts as false, and a
        // missing "form_source" leaves formSource null.
        this.isGuide = this.getIntent().getBooleanExtra("isGuide", false);
        String formSource = this.getIntent().getStringExtra("form_source");
        presenter.loadAuthors(false, false);
        // playReporterVoice skips playback while mediaPlayer is null, so a voice requested before
        // this line is not played.
        this.setupMediaPlayer();

        JsonAnimationView lottieView = binding.lottieView;
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation(R.raw.data);
        // A replay starts only when none is already scheduled, so replays do not stack; onDestroy
        // cancels it.
        if (!lottieView.hasReplayTask()) {
            lottieView.startReplay();
        }

        ImageView ivClose = binding.ivClose;
        Intrinsics.checkNotNullExpressionValue(ivClose, "binding.ivClose");
        ivClose.setVisibility(View.VISIBLE);

        // 800 ms throttle: repeated taps on the close icon within that window are ignored.
        View closeView = binding.ivClose;
        SelectPersonActivity$FinishClickListener finishListener =
                new SelectPersonActivity$FinishClickListener(closeView, 800L, this);
        closeView.setOnClickListener((View.OnClickListener) finishListener);

        // Picks the source label for the event: "privacy_dialog" in the guide flow, otherwise
        // "interface" when formSource is null or empty and "basic_anchor" when it has text, so
        // start(context, false, null) logs "interface".
        if (this.isGuide) {
            Analytics.track$default("choose_constellation", "privacy_dialog", null, null, null, null, null, null, null, null, null, 2044, null);
        } else {
            Analytics.track$default("choose_constellation", formSource == null || StringUtils2.isEmpty((CharSequence) formSource) ? "interface" : "basic_anchor", null, null, null, null, null, null, null, null, null, 2044, null);
        }
    }

    private void setupMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        this.mediaPlayer = player;
        if (player != null) {
            // Playback begins only when the prepareAsync call in playReporterVoice completes, so
            // each clip starts asynchronously rather than inside that call.
            player.setOnPreparedListener(preparedPlayer -> startPlayback(preparedPlayer));
        }
    }

    private static void startPlayback(MediaPlayer player) {
        player.start();
    }


    @Override
    public void onPause() {
        MediaPlayer player = this.mediaPlayer;
        boolean playing;
        // Only a playing player is paused; the player itself is kept so it can be reused for the
        // next clip.
        if (player != null && player.isPlaying()) {
            playing = true;
        } else {
            playing = false;
        }

        if (playing) {
            player = this.mediaPlayer;
            if (player != null) {
                player.pause();
            }
        }

        super.onPause();
    }


    @Override
    public void onDestroy() {
        MediaPlayer player = this.mediaPlayer;
        boolean playing;
        if (player != null && player.isPlaying()) {
            playing = true;
        } else {
            playing = false;
        }

        // A playing clip is paused first; the player is then released in every case to free its
        // native resources, while mediaPlayer still points at the released object.
        if (playing) {
            player = this.mediaPlayer;
            if (player != null) {
                player.pause();
            }
        }

        player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }

        // Cancels any pending animation replay so it does not run after the activity is destroyed.
        if (getBinding().lottieView.hasReplayTask()) {
            getBinding().lottieView.cancelReplay();
        }

        super.onDestroy();
    }

    @Override
    public void showLoading() {
        getBinding().circleProgressBar.show();
    }

    @Override
    public void hideLoading() {
        getBinding().circleProgressBar.hide();
    }

    @Override
    public void showAuthors(List<ReporterInfo> models) {
        Intrinsics.checkNotNullParameter(models, "models");
        ReporterPagerAdapter adapter = new ReporterPagerAdapter(models);
        ViewPager pager = getBinding().viewPager;
        // Keeps three pages on each side of the current one alive; the transformer receives the
        // adapter as its PageIndexer.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter((PagerAdapter) adapter);
        pager.setPageTransformer(true, (ViewPager.PageTransformer) (new ReporterPageTransformer((PageIndexer) adapter)));
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            // Each page selection is forwarded to the presenter with the pager position and true.
            @Override
            public void onPageSelected(int position) {
                AuthorCallbacks.Presenter currentPresenter = presenter;
                if (currentPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                    currentPresenter = null;
                }
                currentPresenter.onPageChanged(position, true);
            }
        };
        pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) pageChangeListener);


        RecyclerView hostList = getBinding().rvHost;
        CenterLayoutManager layoutManager = new CenterLayoutManager(this, 0, false);
        hostList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        // Callback for taps in the host list: the generic invoke unboxes the Number, delegates to
        // the int overload and returns Unit; the 1 passed to LambdaBase is its arity.
        final class ItemSelectCallback extends LambdaBase implements IndexCallback {
            @Override
            public Object invoke(Object p1) {
                this.invoke(((Number) p1).intValue());
                return KotlinUnit.INSTANCE;
            }

            public final void invoke(int position) {
                try {
                    ViewPager viewPager = getBinding().viewPager;
                    AuthorCallbacks.Presenter currentPresenter = presenter;
                    if (currentPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                        currentPresenter = null;
                    }

                    // List and pager indexes differ, so the presenter maps the tapped list index
                    // to a pager position; any exception here is printed and swallowed, and the
                    // pager stays where it was.
                    viewPager.setCurrentItem(currentPresenter.getPagerPosition(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ItemSelectCallback() {
                super(1);
            }
        }
        ItemSelectCallback itemSelectCallback = new ItemSelectCallback();
        reporterAdapter = new HostAdapter(models, (IndexCallback) itemSelectCallback);
        hostList.setAdapter((RecyclerView.Adapter) reporterAdapter);
        // The pager starts far from index 0: with 5 models next is 500, so it opens at 502 when
        // the current reporter's model number is 2 and at 500 when nothing is selected.
        int next = models.size() * 100;
        AuthorModel currentReporter = AuthorModel.Companion.getCurrentSelectedReporter();
        if (currentReporter == null) {
            getBinding().viewPager.setCurrentItem(next);
        } else {
            getBinding().viewPager.setCurrentItem(next + currentReporter.getModelNum());
        }
    }

    @Override
    public void showAuthorInfo(String name, String date) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        getBinding().tvConstellation.setText((CharSequence) name);
        getBinding().tvMonth.setText((CharSequence) date);
    }

    @Override
    public void playReporterVoice(ReporterInfo model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // With no player nothing plays; otherwise reset returns the player to the idle state, so a
        // new source can be set even while an earlier clip is playing or prepared.
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.reset();
                // The raw resource is read through its asset file descriptor, using its start
                // offset and length inside the package file, and the descriptor is closed once it
                // has been handed over; any failure in these steps is dropped and no clip plays.
                AssetFileDescriptor afd = this.getResources().openRawResourceFd(model.getAudioRes());
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepareAsync();
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void showPurchaseButton(AuthorModel authorModel) {
        Intrinsics.checkNotNullParameter(authorModel, "authorModel");
        getBinding().tvButtonGet.setText(R.string.use_reporter);
        // The tip shows the model's display name, and the new listener, bound to this model,
        // replaces any earlier one, so a tap acts on the last model shown.
        getBinding().tvTips.setText((CharSequence) this.getString(R.string.select_person_purchase_reporter_format, authorModel.getDisplayName()));
        View buttonView = (View) getBinding().tvButtonGet;
        SelectPersonActivity$AuthorClickListener listener =
                new SelectPersonActivity$AuthorClickListener(buttonView, 800L, this, authorModel);
        buttonView.setOnClickListener((View.OnClickListener) listener);
    }

    @Override
    public void showAuthorCount(int count) {
        // Scrolls the host list to the given index and marks that item selected; before
        // showAuthors has run the adapter is null and only the scroll happens.
        getBinding().rvHost.smoothScrollToPosition(count);
        HostAdapter adapter = reporterAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(count);
        }
    }

    @Override
    public void showAuthorSummary(AuthorModel authorModel) {
        Intrinsics.checkNotNullParameter(authorModel, "authorModel");
        // Opens MainActivity with the chosen model and the source label "select", then finishes
        // this screen so it leaves the back stack.
        MainActivity.Companion.start$default(MainActivity.companion, (Context) this, authorModel, null, "select", 4, null);
        this.finish();
    }


    @Override
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }


    public static final class Companion {
        private Companion() {
        }


        /**
         * Default-argument bridge: bit 2 of mask resets isGuide to false and bit 4 resets
         * formSource to null, so mask 6 starts the screen with (context, false, null) whatever
         * values were passed in.
         */
        public static void start$default(Companion companion, Context context, boolean isGuide, String formSource, int mask, Object marker) {
            if ((mask & 2) != 0) {
                isGuide = false;
            }

            if ((mask & 4) != 0) {
                formSource = null;
            }

            companion.start(context, isGuide, formSource);
        }

        public final void start(Context context, boolean isGuide, String formSource) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SelectPersonActivity.class);
            // Both values travel as intent extras that onContentViewCreated reads back; a null
            // formSource is stored as a null extra.
            intent.putExtra("isGuide", isGuide);
            intent.putExtra("form_source", formSource);
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
