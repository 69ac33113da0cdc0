/*
 * Home screen that shows the current city's weather, a reporter author with a live GL view, a
 * danmaku overlay and spoken weather audio. inflateBinding takes the author and equity type from
 * the saved reporter or the intent. onContentViewCreated then attaches the presenter, the event
 * bus, the click listeners, the city manager and an optional interstitial. Weather comes in
 * through WeatherCityManager, NetworkManager and bus callbacks, and each path ends in
 * updateCityHeader. The listener classes read the shared author, equityType and weatherResult.
 * Lifecycle methods pause, stop and release the audio player, danmaku and native layer in step.
 */
package com.britetia.weatherprojects.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.transition.TransitionManager;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.AuthorModel;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.live.GLView;
import com.britetia.weatherprojects.live.JniBridgeJava;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherCurrentBean;
import com.britetia.weatherprojects.network.base.WeatherResultBean;
import com.britetia.weatherprojects.ui.city.CityManagerActivity;
import com.britetia.weatherprojects.ui.dialog.LoadResActivity;
import com.britetia.weatherprojects.view.JsonAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import reporter.ActivityMainBinding;
import reporter.AdManager2;
import reporter.AccountStore;
import reporter.AppContextHolder;
import reporter.Analytics;
import reporter.AudioCallback;
import reporter.AudioPlayer;
import reporter.AuthorDownloadEngine;
import reporter.AuthorRepository;
import reporter.BaseBindingActivity;
import reporter.BusSubscriber;
import reporter.CityStore;
import reporter.CollectionUtils3;
import reporter.CommonUtilKt;
import reporter.DanmakuInputDialog;
import reporter.DanmakuHelper;
import reporter.DateFormatUtil;
import reporter.DensityUtils;
import reporter.EquityStore;
import reporter.EventBus;
import kotlin.jvm.internal.Intrinsics;
import reporter.Logger;
import reporter.NetworkManager;
import reporter.PermissionChecker2;
import reporter.PermissionDialogHelper;
import reporter.PrivacyLinkHelper;
import reporter.RemoteConfig;
import reporter.RemoteConfigFetcher;
import reporter.PresenterView;
import reporter.ReporterSession;
import reporter.ReporterTipPresenter;
import reporter.ResultData;
import reporter.SdkFacade;
import reporter.SoundManager;
import reporter.SpHelper;
import reporter.WindowUtils;
import reporter.ToastUtil;
import reporter.VoiceAssetLoader;
import reporter.VolumeHelper;
import reporter.WeatherListener;
import reporter.WeatherListeners;
import reporter.WeatherCityManager;
import reporter.WeatherRepository;
import reporter.WeatherServiceSheet;

public final class MainActivity extends BaseBindingActivity<ActivityMainBinding> implements AudioCallback, AudioPlayer.Listener, WeatherListeners.WeatherResultCallback, WeatherListener, WeatherCityManager.CityChangeListener, BusSubscriber, PresenterView {
    public static final Companion companion = new Companion();
    /**
     * Time in ms of the last interstitial shown; -1 means not read yet, and canShowInterAd then
     * loads it once from preferences. Being static, it outlives a single activity instance.
     * InterAdCallback updates it through the companion.
     */
    private static long lastInterAdTime = -1;
    /**
     * Id-to-view cache filled by findCachedView; entries stay for the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Author shown in the reporter area. It is set in inflateBinding, onNewIntent, initAnchorView
     * and showAuthor, and the switch and icon listeners read it through getAuthor.
     */
    private AuthorModel author;
    /**
     * Equity type passed on to the loading screen. It comes from the intent extra and is
     * overwritten by a recognised purchase event.
     */
    private String equityType;
    /**
     * Presenter attached to this view in onContentViewCreated and detached in onDestroy.
     */
    private ReporterSession locationHelper;
    /**
     * Null until a posted attach runs. onNewIntent uses null to choose a full anchor setup, and
     * onDestroy removes the view from its container.
     */
    private GLView liveView;
    /**
     * Receives the currently valid reporter in initAnchorView and is destroyed in onDestroy.
     */
    private final ReporterTipPresenter reporterTip = new ReporterTipPresenter();
    private CityWeatherInfo cityWeatherInfo;
    /**
     * Weather handed to each new forecast sheet. updateCityHeader replaces it, and onWeatherError
     * clears it.
     */
    private WeatherResultBean weatherResult;
    /**
     * True only until the first onResume. Its value is passed to
     * WeatherCityManager.loadCityWeather, so only the first resume asks for a first load.
     */
    private boolean firstResume = true;
    /**
     * Set by the confirmed double back-press exit, so onDestroy skips its close analytics event.
     */
    private boolean exiting;
    /**
     * Time of the back press that showed the exit toast. A second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime;
    /**
     * Set just before a forecast sheet is shown and cleared by that sheet's dismiss listener.
     */
    private boolean forecastSheetShowing;
    /**
     * Becomes true when audio first starts. Until then, onWeatherLoaded may start the audio by
     * itself.
     */
    private boolean locationLoaded;
    /**
     * Limits onWeatherError to a single reload request for the life of the activity.
     */
    private boolean refreshHidden;
    private int selectedIndex;

    /**
     * Set to this activity in onContentViewCreated. onCityChanged forwards through it and skips
     * the call while it is null.
     */
    private WeatherListener weatherListener;

    /**
     * Cleared when the first-time permission dialog is shown. It is restored when permissions are
     * held or a permission result arrives. onWeatherLoaded auto-plays audio only while it is true.
     */
    private boolean locationPermitted = true;
    /**
     * Created once in onContentViewCreated with this activity as its city listener, then detached
     * and nulled in onDestroy. Every use checks for null, because the permission check can run
     * before it exists.
     */
    private WeatherCityManager statusHelper;

    /**
     * Y in pixels of the last ACTION_DOWN on the direct forecast entry; -1 marks a gesture that
     * has already opened the sheet.
     */
    private int touchStartY;

    /**
     * These static accessors let the separate listener classes read private state and call private
     * methods of the activity.
     */
    public static final AuthorModel getAuthor(MainActivity activity) {
        return activity.author;
    }

    public static final void showForecastSheetFor(MainActivity activity, int direct) {
        activity.showForecastSheet(direct);
    }

    public static final void toggleAudioFor(MainActivity activity, boolean userClick) {
        activity.toggleAudio(userClick);
    }

    public static final boolean hasPremiumAccess(MainActivity activity) {
        return activity.checkPremiumAccess();
    }

    public static final String getEquityType(MainActivity activity) {
        return activity.equityType;
    }

    @Override
    public ActivityMainBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WindowUtils.setupWindow(this);
        WindowUtils.hideSystemUi(this);
        // The saved selected reporter comes first; the intent extra is used only when none is
        // saved, so author can still be null here.
        AuthorModel currentSelectedReporter = AuthorModel.Companion.getCurrentSelectedReporter();
        this.author = currentSelectedReporter;
        if (currentSelectedReporter == null) {
            currentSelectedReporter = (AuthorModel) getIntent().getParcelableExtra("extra_authorModel");
        }
        this.author = currentSelectedReporter;
        // A missing extra leaves equityType null.
        this.equityType = getIntent().getStringExtra("extra_equity_type");
        ActivityMainBinding inflate = ActivityMainBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void onContentViewCreated(ActivityMainBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // SoundManager is initialised here and released in onDestroy.
        SoundManager.Companion.getInstance().init((Context) this);
        this.locationHelper = new ReporterSession();

        ReporterSession reporterSession = this.locationHelper;
        if (reporterSession != null) {
            reporterSession.attachView(this);
        }

        // initAnchorView needs the binding, so it runs after inflation. It chooses between the
        // static author icon and the live GL view.
        initAnchorView();
        // Registration lets onEvent receive bus keys; onDestroy unregisters.
        EventBus.register$default(EventBus.getInstance(), (BusSubscriber) this, false, 2, null);

        binding.tvDate.setText(DateFormatUtil.INSTANCE.formatDateWithWeekday(new Date()));
        ((View) binding.mainServiceWrapper).setVisibility(View.VISIBLE);

        // The permission check can show a dialog or load weather. statusHelper is still null at
        // this point on a new activity, so the check's manager reload calls are skipped by their
        // null guards.
        checkLocationPermission();

        setupClickListeners();

        // Shows the stored current city with the repository's weather at once, before any network
        // result.
        loadCityWeather();
        updateDanmuSwitch();

        this.weatherListener = this;
        // The manager is created only if absent and takes this activity as its city listener.
        // onResume then uses it to load weather.
        if (this.statusHelper == null) {
            this.statusHelper = new WeatherCityManager().setCityChangeListener((WeatherCityManager.CityChangeListener) this);
        }

        Analytics.logEvent$default("weather_home_page_show", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        Logger.log("MainActivity: onContentViewCreated");

        // The interstitial is requested only after the remote-config gap has passed and AdManager2
        // allows an ad. The callback then records the display time.
        if (canShowInterAd()) {
            AdManager2.INSTANCE.showInterAd("1270019656", new MainActivity$InterAdCallback());
        }
        // Records in preferences that the home screen has been entered.
        SpHelper.put("sp_config", "sp_key_enter_main", true);
    }

    private final void updateDanmuSwitch() {
        // The switch defaults to on when nothing is saved. When on, the danmaku view is handed to
        // DanmakuHelper and the send button is shown. When off, only the icon changes and the send
        // button is hidden. onDanmuSwitchClick also calls this to set up the overlay again.
        boolean isOn = SpHelper.get("sp_name_danmu", "sp_key_switch_on", true);
        if (isOn) {
            DanmakuHelper danmakuManager = DanmakuHelper.INSTANCE;
            DanmakuView danmakuView = ((ActivityMainBinding) getBinding()).danmakuView;
            Intrinsics.checkNotNullExpressionValue(danmakuView, "binding.danmakuView");
            danmakuManager.init(danmakuView);
            ((ActivityMainBinding) getBinding()).ivDanmuSwitch.setImageResource(R.drawable.ic_home_danmu_switch_on);
            TextView textView = ((ActivityMainBinding) getBinding()).tvGoSend;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvGoSend");
            ((View) textView).setVisibility(View.VISIBLE);
        } else {
            ((ActivityMainBinding) getBinding()).ivDanmuSwitch.setImageResource(R.drawable.ic_home_danmu_switch_off);
            TextView textView2 = ((ActivityMainBinding) getBinding()).tvGoSend;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvGoSend");
            ((View) textView2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        AuthorModel authorModel;

        super.onNewIntent(intent);
        Logger.log("MainActivity: onNewIntent");

        // A null intent clears both author and equityType instead of keeping the earlier values.
        if (intent == null) {
            authorModel = null;
        } else {
            authorModel = (AuthorModel) intent.getParcelableExtra("extra_authorModel");
        }
        this.author = authorModel;
        this.equityType = intent != null ? intent.getStringExtra("extra_equity_type") : null;

        // Without a live view yet, the full anchor setup runs. Otherwise only the avatar and
        // author assets are swapped, and a null author leaves the current display as it is.
        if (this.liveView == null) {
            initAnchorView();
        } else {
            AuthorModel currentAuthor = this.author;
            if (currentAuthor != null) {
                showAuthor(currentAuthor);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // SdkFacade is initialised and started again on every onStart, not only on the first.
        SdkFacade.init();
        SdkFacade.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        DanmakuHelper.INSTANCE.resume();

        // Weather is requested again on each resume; only the first resume passes true.
        WeatherCityManager cityManager = this.statusHelper;
        if (cityManager != null) {
            cityManager.loadCityWeather(this.firstResume);
        }

        this.firstResume = false;

        // Auto play is allowed only in the foreground; onPause and onStop turn it off and stop
        // playback.
        AudioPlayer.getInstance().setAutoPlay(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        DanmakuHelper.INSTANCE.pause();

        // Leaving the foreground stops audio and pauses danmaku, so nothing plays behind another
        // screen.
        AudioPlayer.getInstance().setAutoPlay(false);
        AudioPlayer.getInstance().stop();

        onPageHidden();
    }

    @Override
    public void onStop() {
        super.onStop();

        AudioPlayer.getInstance().setAutoPlay(false);
        AudioPlayer.getInstance().stop();

        // The refresh animation is hidden so it is not left running while the screen is stopped.
        hideRefreshAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The GL view is removed from its container before the other resources are released.
        GLView view = this.liveView;
        if (view != null) {
            view.remove((ViewGroup) ((ActivityMainBinding) getBinding()).flContainer);
        }

        EventBus.getInstance().unregister(this);
        this.reporterTip.destroy();
        DanmakuHelper.INSTANCE.release();
        SoundManager.Companion.getInstance().release();

        // The presenter, the city manager's listener and the audio player are detached, so their
        // callbacks no longer reach a destroyed activity.
        ReporterSession reporterSession = this.locationHelper;
        if (reporterSession != null) {
            reporterSession.detachView(this);
        }
        WeatherCityManager cityManager = this.statusHelper;
        if (cityManager != null) {
            cityManager.setCityChangeListener(null);
        }
        this.statusHelper = null;

        AudioPlayer.getInstance().release();

        // The close event is logged only when the activity is destroyed without the double
        // back-press exit, which logs its own event.
        if (!this.exiting) {
            Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, null, null, null, "close", null, null, null, 122878, null);
        }
        // Any Exception from the native teardown is swallowed, so destruction still finishes.
        try {
            JniBridgeJava.nativeOnDestroy();
        } catch (Exception e) {
            // ignore
        }
    }

    private final void setupClickListeners() {
        final MainActivity activity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onWeatherIconClick(activity, view);
            }
        };
        ActivityMainBinding binding = (ActivityMainBinding) getBinding();

        // The weather icon and the temperature block share one listener, attached through
        // CommonUtilKt.singleClick, which opens the daily sheet.
        View[] iconViews = {binding.ivMainWeatherIcon, binding.rlTemperatureWrapper};
        for (View v : CollectionUtils3.asList(iconViews)) {
            CommonUtilKt.singleClick(v, listener);
        }

        // Each dedicated listener class gets its own view and an 800 ms debounce window, counted
        // per view.
        binding.llWeatherDirect.setOnClickListener(new MainActivity$WeatherDirectClickListener((View) binding.llWeatherDirect, 800L, this));
        binding.llDailyForecast.setOnClickListener(new MainActivity$DailyForecastClickListener((View) binding.llDailyForecast, 800L, this));

        binding.llDirectForecast.setOnClickListener(new MainActivity$DirectForecastClickListener((View) binding.llDirectForecast, 800L, this));

        // This touch handler implements the swipe-up gesture on the same entry that has the direct
        // forecast click listener.
        binding.llDirectForecast.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return MainActivity.onDirectForecastTouch(activity, view, motionEvent);
            }
        });

        binding.llTasteRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onTastePlayClick(activity, view);
            }
        });

        binding.tvWishingWell.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onWishingWellClick(activity, view);
            }
        });

        binding.flSwitchReporterIconWrapper.setOnClickListener(new MainActivity$SwitchReporterClickListener((View) binding.flSwitchReporterIconWrapper, 800L, this));
        binding.btnCityManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onCityManagerClick(activity, view);
            }
        });
        binding.llPersonCenter.setOnClickListener(new MainActivity$PersonCenterClickListener((View) binding.llPersonCenter, 800L, this));
        binding.flAudioPlay.setOnClickListener(new MainActivity$AudioPlayClickListener((View) binding.flAudioPlay, 800L, this));

        binding.ivAuthor.setOnClickListener(new MainActivity$AuthorIconClickListener((View) binding.ivAuthor, 800L, this));

        ((ActivityMainBinding) getBinding()).ivDanmuSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onDanmuSwitchClick(activity, view);
            }
        });
        ((ActivityMainBinding) getBinding()).tvGoSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onGoSendClick(activity, view);
            }
        });

        // The play entry and the wishing-well entry are shown only while the primary flag is off.
        FrameLayout frameLayout = ((ActivityMainBinding) getBinding()).llQuPlay;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.llQuPlay");
        ((View) frameLayout).setVisibility(!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() ? View.VISIBLE : View.GONE);

        FrameLayout frameLayout2 = ((ActivityMainBinding) getBinding()).llWishingWell;
        Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.llWishingWell");
        ((View) frameLayout2).setVisibility(PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() ? View.GONE : View.VISIBLE);
        // With the primary flag on and no equity rights, the switch-reporter area is hidden too;
        // otherwise it keeps its inflated visibility.
        if (PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && !EquityStore.INSTANCE.hasEquityRights()) {
            FrameLayout frameLayout3 = ((ActivityMainBinding) getBinding()).llSwitchReporter;
            Intrinsics.checkNotNullExpressionValue(frameLayout3, "binding.llSwitchReporter");
            ((View) frameLayout3).setVisibility(View.GONE);
        }
    }

    private static final void onWeatherIconClick(MainActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Direct value 1 opens the daily weather view of the sheet.
        activity.showForecastSheet(1);
    }

    // A tap or an upward swipe on the forecast entry opens the direct forecast sheet
    private static final boolean onDirectForecastTouch(MainActivity activity, View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Every event returns true,
        // so this listener consumes the whole gesture.
        switch (event.getAction()) {
            case 0:
                activity.touchStartY = (int) event.getY();
                return true;
            // A tap opens the sheet only if no swipe has already opened it (touchStartY is not -1)
            // and more than 800 ms have passed since the time stored in the tag. The new time goes
            // back into the same tag.
            case 1:
                // tag key holding the last click time of the view
                Object tag = v.getTag(1766613352);
                Long l = null;
                if (tag instanceof Long) {
                    l = (Long) tag;
                }
                long lastClickTime = l != null ? l.longValue() : 0L;
                if (activity.touchStartY != -1 && System.currentTimeMillis() - lastClickTime > 800) {
                    v.setTag(1766613352, Long.valueOf(System.currentTimeMillis()));
                    activity.showForecastSheet(0);
                }
                // Resetting to -1 closes the gesture, so any stray MOVE before the next DOWN
                // cannot open the sheet.
                activity.touchStartY = -1;
                return true;
            case 2:
                // The threshold is 30 dp in pixels. At density 3 that is 90 px: a finger moving up
                // from y 500 to 400 (100 px) opens the sheet, while moving from 500 to 420 (80 px)
                // does not.
                int h30 = DensityUtils.dpToPx(((Number) Integer.valueOf(30)).floatValue());
                // A start of -1 after a handled gesture, or 0 for a down on the top edge, skips
                // the swipe test.
                if (activity.touchStartY <= 0 || activity.touchStartY - event.getY() <= h30) {
                    return true;
                }
                // Cleared before opening, so the remaining MOVE events and the UP do not open a
                // second sheet.
                activity.touchStartY = -1;
                activity.showForecastSheet(0);
                return true;
            default:
                return true;
        }
    }

    private static final void onTastePlayClick(MainActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Logged-in users get the H5 page, with its address passed through HostSettings.resolve.
        // Others trigger a remote config fetch and see a network-error toast. The analytics event
        // is sent in both cases.
        if (AccountStore.isLoggedIn(AppContextHolder.getContext())) {
            H5Activity.start((Context) activity, reporter.HostSettings.resolve("https://h5.weather.example/idiom/index.html"), "", true, true);
        } else {
            RemoteConfigFetcher.schedule();
            ToastUtil.show((Context) activity, "网络异常，再试试吧～");
        }
        Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, "taste_play", null, null, null, null, null, null, 130046, null);
    }

    private static final void onWishingWellClick(MainActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Uses the same login gate as the taste entry, but the event is sent before the check and
        // the page gets the wishing_well title.
        Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, "trevi_fountain", null, null, null, null, null, null, 130046, null);
        if (AccountStore.isLoggedIn(AppContextHolder.getContext())) {
            H5Activity.start((Context) activity, reporter.HostSettings.resolve("https://h5.weather.example/idiom/feedback.html"), activity.getString(R.string.wishing_well), true, true);
        } else {
            RemoteConfigFetcher.schedule();
            ToastUtil.show((Context) activity, "网络异常，再试试吧～");
        }
    }

    private static final void onCityManagerClick(MainActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, CityManagerActivity.class));
    }

    private static final void onDanmuSwitchClick(MainActivity activity, View it) {
        boolean closed;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // beginDelayedTransition animates the visibility changes this method makes in the root
        // layout.
        TransitionManager.beginDelayedTransition((ViewGroup) ((ActivityMainBinding) activity.getBinding()).mainRootLayout);
        TextView textView = ((ActivityMainBinding) activity.getBinding()).tvGoSend;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvGoSend");
        // The current state is read from the send button's visibility, not from preferences.
        boolean sendVisible = ((View) textView).getVisibility() == View.VISIBLE;
        // Turning off hides the send button, calls QQRDQOPDP on the danmaku view, switches the
        // icon and saves false. Turning on does the reverse and saves true, then calls BBRQQBODB
        // when BPODB returns true, or otherwise sets the overlay up again through
        // updateDanmuSwitch.
        if (sendVisible) {
            TextView textView2 = ((ActivityMainBinding) activity.getBinding()).tvGoSend;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvGoSend");
            ((View) textView2).setVisibility(View.GONE);
            ((ActivityMainBinding) activity.getBinding()).danmakuView.QQRDQOPDP();
            ((ActivityMainBinding) activity.getBinding()).ivDanmuSwitch.setImageResource(R.drawable.ic_home_danmu_switch_off);
            SpHelper.put("sp_name_danmu", "sp_key_switch_on", false);
        } else {
            ((ActivityMainBinding) activity.getBinding()).ivDanmuSwitch.setImageResource(R.drawable.ic_home_danmu_switch_on);
            TextView textView3 = ((ActivityMainBinding) activity.getBinding()).tvGoSend;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvGoSend");
            ((View) textView3).setVisibility(View.VISIBLE);
            SpHelper.put("sp_name_danmu", "sp_key_switch_on", true);
            if (((ActivityMainBinding) activity.getBinding()).danmakuView.BPODB()) {
                ((ActivityMainBinding) activity.getBinding()).danmakuView.BBRQQBODB();
            } else {
                activity.updateDanmuSwitch();
            }
        }
        // The analytics value comes from the final visibility: close when the send button ended
        // hidden, open otherwise.
        TextView textView4 = ((ActivityMainBinding) activity.getBinding()).tvGoSend;
        Intrinsics.checkNotNullExpressionValue(textView4, "binding.tvGoSend");
        if (((View) textView4).getVisibility() == View.VISIBLE) {
            closed = false;
        } else {
            closed = true;
        }
        Analytics.logEvent$default("interface", null, null, closed ? "close" : "open", null, null, null, null, null, null, "barrage_switch", null, null, null, null, null, null, 130038, null);
    }

    private static final void onGoSendClick(MainActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DanmakuInputDialog dialog = DanmakuInputDialog.Companion.newInstance();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The input dialog is shown as a fragment with the tag InputDanmuDialog.
        dialog.show(supportFragmentManager, "InputDanmuDialog");
    }

    private final void loadCityWeather() {
        // The current city is dereferenced for its id, so this needs CityStore to return a city.
        // The repository call passes true, and the result may be null, which updateCityHeader
        // turns into placeholders.
        CityInfo info = CityStore.INSTANCE.getInstance().getCurrentCity();
        WeatherResultBean weatherResultBean = WeatherRepository.Companion.getInstance().loadWeather(info.getCityId(), true);
        updateCityHeader(info, weatherResultBean);
    }

    private final void updateCityHeader(CityInfo info, WeatherResultBean weather) {
        TextView textView = ((ActivityMainBinding) getBinding()).tvCityName;
        String str = "--";
        // Name and district are joined with "·" after empty parts are dropped. For example, name A
        // and district B show A·B, an empty district shows just A, and a null city shows "--".
        if (info != null) {
            Iterable parts = CollectionUtils3.listOf(new String[]{info.getName(), info.getDistrict()});

            Collection nonEmptyParts = new ArrayList();
            for (Object part : parts) {
                String text = (String) part;
                boolean z = true;
                if (((CharSequence) text).length() <= 0) {
                    z = false;
                }
                if (z) {
                    nonEmptyParts.add(part);
                }
            }
            str = CollectionUtils3.joinToString$default((Iterable) ((List) nonEmptyParts), (CharSequence) "·", (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, null, 62, (Object) null);
        }
        textView.setText(str);

        // weatherResult is replaced even with null, so a sheet opened afterwards gets no data.
        this.weatherResult = weather;
        if (weather != null) {
            // The int cast truncates toward zero: 23.7 shows 23 and -0.5 shows 0, followed by the
            // Celsius unit.
            WeatherCurrentBean current = weather.getWeather().getCurrent();
            ((ActivityMainBinding) getBinding()).ivMainWeatherIcon.setImageResource(current.getWeatherCodeIconRes());
            ((ActivityMainBinding) getBinding()).tvTemperature.setText(String.valueOf((int) current.getTemp()));
            ((ActivityMainBinding) getBinding()).tvTemperatureUnit.setText(R.string.temperature_c);
            return;
        }
        ((ActivityMainBinding) getBinding()).ivMainWeatherIcon.setImageResource(R.drawable.tq_none);
        ((ActivityMainBinding) getBinding()).tvTemperature.setText("--");
        ((ActivityMainBinding) getBinding()).tvTemperatureUnit.setText("");
    }

    private final void initAnchorView() {
        Logger.log("MainActivity: initAnchorView");
        // The reporter path runs unless the primary flag is on and there are no equity rights. In
        // that case the author from the intent, or the default one, is shown further down.
        if (!PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() || EquityStore.INSTANCE.hasEquityRights()) {
            MainActivity mainActivity;
            ((ActivityMainBinding) getBinding()).tvSwitchReporter.setText(EquityStore.INSTANCE.hasCycleFlag() ? getString(R.string.switch_reporter) : getString(R.string.pay_reporter));
            // With rights but author assets not ready, the live container is hidden, the static
            // author icon is shown and no GL view is created.
            if (EquityStore.INSTANCE.hasEquityRights()) {
                if (AuthorDownloadEngine.INSTANCE.isReady()) {
                    mainActivity = this;
                } else {
                    FrameLayout frameLayout = ((ActivityMainBinding) getBinding()).flContainer;
                    Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.flContainer");
                    ((View) frameLayout).setVisibility(View.GONE);
                    AppCompatImageView appCompatImageView = ((ActivityMainBinding) getBinding()).ivAuthor;
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.ivAuthor");
                    ((View) appCompatImageView).setVisibility(View.VISIBLE);
                    return;
                }
            } else if (AuthorModel.Companion.getCurrentValidReporter() == null) {
                FrameLayout frameLayout2 = ((ActivityMainBinding) getBinding()).flContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.flContainer");
                ((View) frameLayout2).setVisibility(View.GONE);
                AppCompatImageView appCompatImageView2 = ((ActivityMainBinding) getBinding()).ivAuthor;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "binding.ivAuthor");
                ((View) appCompatImageView2).setVisibility(View.VISIBLE);
                return;
            } else {
                mainActivity = this;
                // Counts down the chosen reporter's 24 hours; at the end MT_REPORTER_OUT shows the default author.
                this.reporterTip.setAuthor(AuthorModel.Companion.getCurrentValidReporter());
                this.reporterTip.setContentType(2);
            }
            // A null author falls back to the repository default before it is shown and stored.
            AuthorModel authorModel = this.author;
            if (authorModel == null) {
                authorModel = AuthorRepository.INSTANCE.getDefaultAuthor();
            }
            this.author = authorModel;
            mainActivity.showAuthor(authorModel);

            AppCompatImageView appCompatImageView3 = ((ActivityMainBinding) getBinding()).ivAuthor;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView3, "binding.ivAuthor");
            ((View) appCompatImageView3).setVisibility(View.GONE);

            FrameLayout frameLayout3 = ((ActivityMainBinding) getBinding()).flContainer;
            Intrinsics.checkNotNullExpressionValue(frameLayout3, "binding.flContainer");
            ((View) frameLayout3).setVisibility(View.VISIBLE);

            final MainActivity reporterActivity = this;
            ((ActivityMainBinding) getBinding()).flContainer.post(new Runnable() {
                @Override
                public final void run() {
                    MainActivity.attachLiveViewForReporter(reporterActivity);
                }
            });
            return;
        }
        // Primary flag on without rights: the author comes only from the intent extra or the
        // default, and any saved selected reporter is ignored.
        Intent intent = getIntent();
        AuthorModel authorModel2 = intent == null ? null : (AuthorModel) intent.getParcelableExtra("extra_authorModel");
        if (authorModel2 == null) {
            authorModel2 = AuthorRepository.INSTANCE.getDefaultAuthor();
        }
        this.author = authorModel2;
        showAuthor(authorModel2);
        AppCompatImageView appCompatImageView4 = ((ActivityMainBinding) getBinding()).ivAuthor;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView4, "binding.ivAuthor");
        ((View) appCompatImageView4).setVisibility(View.GONE);
        FrameLayout frameLayout4 = ((ActivityMainBinding) getBinding()).flContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout4, "binding.flContainer");
        ((View) frameLayout4).setVisibility(View.VISIBLE);
        final MainActivity activity = this;
        ((ActivityMainBinding) getBinding()).flContainer.post(new Runnable() {
            @Override
            public final void run() {
                MainActivity.attachLiveView(activity);
            }
        });

    }

    private static final void attachLiveView(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Creates the GL view, stores it so onNewIntent and onDestroy can find it, and shows it in
        // the container. attachLiveViewForReporter does the same work.
        GLView gLView = new GLView((Context) activity);
        activity.liveView = gLView;
        if (gLView != null) {
            gLView.show((ViewGroup) ((ActivityMainBinding) activity.getBinding()).flContainer);
        }
    }

    private static final void attachLiveViewForReporter(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GLView gLView = new GLView((Context) activity);
        activity.liveView = gLView;
        if (gLView != null) {
            gLView.show((ViewGroup) ((ActivityMainBinding) activity.getBinding()).flContainer);
        }
    }

    private final void showForecastSheet(int direct) {
        // Direct 0 logs weather_direct and any other value logs daily_weather. The sheet gets the
        // last weatherResult, which may be null.
        if (direct == 0) {
            Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, "weather_direct", null, null, null, null, null, null, 130046, null);
        } else {
            Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, "daily_weather", null, null, null, null, null, null, 130046, null);
        }
        WeatherServiceSheet sheet = WeatherServiceSheet.INSTANCE.newInstance(direct, this.weatherResult);
        // The shared ClearPlaybackAction stops audio once the sheet is ready.
        sheet.setOnReadyCallback(MainActivity$ClearPlaybackAction.INSTANCE);
        final MainActivity activity = this;
        sheet.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                MainActivity.onForecastSheetDismissed(activity, dialogInterface);
            }
        });
        // Set before show and cleared only by the dismiss listener above.
        this.forecastSheetShowing = true;
        sheet.show(getSupportFragmentManager(), "bottom");
    }

    private static final void onForecastSheetDismissed(MainActivity activity, DialogInterface di) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.forecastSheetShowing = false;
    }

    private final boolean checkPremiumAccess() {
        // Premium access needs both the cycle flag and ready author assets.
        return EquityStore.INSTANCE.hasCycleFlag() && AuthorDownloadEngine.INSTANCE.isReady();
    }

    @Override
    public void onEvent(String key, Object event) {
        Intrinsics.checkNotNullParameter(key, "key");
        switch (key) {
            // On a city switch, audio stops and the event is taken as CityWeatherInfo, with any
            // other type treated as null. The header is redrawn, and a real value is forwarded as
            // index 0 to onCityChanged, which starts the network request.
            case "MT_SELECTED_CITY_CHANGED": {
                AudioPlayer.getInstance().stop();
                this.cityWeatherInfo = event instanceof CityWeatherInfo ? (CityWeatherInfo) event : null;

                CityInfo cityInfo = this.cityWeatherInfo == null ? null : this.cityWeatherInfo.getCityInfo();
                CityWeatherInfo cityWeatherInfo = this.cityWeatherInfo;
                updateCityHeader(cityInfo, cityWeatherInfo != null ? cityWeatherInfo.getWeatherInfo() : null);
                CityWeatherInfo cityWeatherInfo2 = this.cityWeatherInfo;
                if (cityWeatherInfo2 != null) {
                    onCityChanged(0, cityWeatherInfo2);
                }
                return;
            }
            case "MT_REPORTER_OUT":
                // When the reporter period ends, the default author is shown; equityType and the
                // live view stay as they are.
                showAuthor(AuthorRepository.INSTANCE.getDefaultAuthor());
                return;
            case "MT_PURCHASE_SUCCESS": {
                String equityType = event instanceof String ? (String) event : null;
                if (equityType == null) {
                    return;
                }
                // Only the strings Last, Group and CycleSign set the button to switch and store
                // the type. The hash case only pre-selects and equals confirms the exact string.
                // Null, non-string or any other value returns with nothing changed.
                switch (equityType.hashCode()) {
                    case 2361014:
                        if (equityType.equals("Last")) {
                            break;
                        } else {
                            return;
                        }
                    case 69076575:
                        if (equityType.equals("Group")) {
                            break;
                        } else {
                            return;
                        }
                    case 442640291:
                        if (equityType.equals("CycleSign")) {
                            break;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
                ((ActivityMainBinding) getBinding()).tvSwitchReporter.setText(getString(R.string.switch_reporter));
                this.equityType = equityType;
                return;
            }
            case "MT_LOADING_FINISH":
                // A bus event with this key closes this screen.
                finish();
                return;
            case "MT_Located": {
                // After location, the header shows the current city with placeholder weather, and
                // the manager re-checks the selected city.
                updateCityHeader(CityStore.INSTANCE.getInstance().getCurrentCity(), null);
                WeatherCityManager cityManager = this.statusHelper;
                if (cityManager != null) {
                    cityManager.checkSelectedCity();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        Logger.log("MainActivity: onBackPressed");
        // Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast again,
        // because the first press of a pair just records its time. An exit logs an event, sets
        // exiting for onDestroy and releases danmaku before the default back handling.
        long now = System.currentTimeMillis();
        if (now - this.lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.back_exit_toast, Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = now;
            return;
        }
        Analytics.logEvent$default("interface", null, null, null, null, null, null, null, null, null, null, null, null, "set_up", null, null, null, 122878, null);
        this.exiting = true;
        DanmakuHelper.INSTANCE.release();
        super.onBackPressed();
    }

    @Override
    public void onCityChanged(int index, CityWeatherInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // Index and info are stored even while finishing; only the UI work and the request are
        // skipped.
        this.selectedIndex = index;
        this.cityWeatherInfo = info;

        if (isFinishing() || isDestroyed()) {
            return;
        }
        WeatherListener weatherListener = this.weatherListener;
        if (weatherListener != null) {
            // The listener is this activity, so the refresh animation starts before NetworkManager
            // fetches weather with this activity as the callback.
            weatherListener.onWeatherUpdated(this.cityWeatherInfo);
        }
        NetworkManager.INSTANCE.getInstance().requestWeather(info.getCityInfo(), this);
    }

    @Override
    public void onWeatherUpdated(CityWeatherInfo cityWeatherInfo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showRefreshAnimation();
        // Only the city name is redrawn here. The null weather resets the icon and temperature to
        // placeholders and clears weatherResult until onWeatherLoaded.
        updateCityHeader(cityWeatherInfo == null ? null : cityWeatherInfo.getCityInfo(), null);
    }

    @Override
    public void onWeatherError(ResultData error) {
        // Weather state is cleared. Only the first error asks the manager to reload, without the
        // first-load flag; later errors just hide the animation.
        hideRefreshAnimation();
        this.cityWeatherInfo = null;
        this.weatherResult = null;
        if (!this.refreshHidden) {
            WeatherCityManager cityManager = this.statusHelper;
            if (cityManager != null) {
                cityManager.loadCityWeather(false);
            }
            this.refreshHidden = true;
        }
    }

    @Override
    public void onWeatherLoaded(WeatherResultBean resultBean, CityInfo cityInfo, int attempt) {
        Intrinsics.checkNotNullParameter(resultBean, "resultBean");
        Intrinsics.checkNotNullParameter(cityInfo, "cityInfo");
        hideRefreshAnimation();
        // cityWeatherInfo is rebuilt with the server time before the header is redrawn and the
        // audio player gets the new weather.
        this.cityWeatherInfo = new CityWeatherInfo(cityInfo, resultBean, resultBean.getServer_time());
        updateCityHeader(cityInfo, resultBean);

        AudioPlayer.getInstance().setWeather(resultBean.getWeather());
        AudioPlayer.getInstance().addListener(this);
        // Auto-play needs voice assets enabled, no earlier audio start, a city id of "0" and
        // location permitted. toggleAudio(false) then logs the start as automatic.
        if (VoiceAssetLoader.isEnabled() && !this.locationLoaded && Intrinsics.areEqual(cityInfo.getCityId(), "0") && this.locationPermitted) {
            toggleAudio(false);
        }
    }

    private final void showRefreshAnimation() {
        JsonAnimationView jsonAnimationView = ((ActivityMainBinding) getBinding()).ivMainWeatherRefresh;
        Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "binding.ivMainWeatherRefresh");
        ((View) jsonAnimationView).setVisibility(View.VISIBLE);
        ((ActivityMainBinding) getBinding()).ivMainWeatherRefresh.play();
    }

    private final void hideRefreshAnimation() {
        JsonAnimationView jsonAnimationView = ((ActivityMainBinding) getBinding()).ivMainWeatherRefresh;
        Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "binding.ivMainWeatherRefresh");
        ((View) jsonAnimationView).setVisibility(View.GONE);
        ((ActivityMainBinding) getBinding()).ivMainWeatherRefresh.stop();
    }

    @Override
    public void onAudioStart() {
        // The first start also sets locationLoaded, so later weather loads no longer start audio
        // by themselves.
        JsonAnimationView jsonAnimationView = ((ActivityMainBinding) getBinding()).favLottieAudio;
        Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "binding.favLottieAudio");
        ((View) jsonAnimationView).setVisibility(View.VISIBLE);
        ((ActivityMainBinding) getBinding()).favLottieAudio.play();
        if (!this.locationLoaded) {
            this.locationLoaded = true;
        }
    }

    @Override
    public void onAudioEnd() {
        ((ActivityMainBinding) getBinding()).favLottieAudio.stop();
    }

    @Override
    public void onAudioError() {
        ((ActivityMainBinding) getBinding()).favLottieAudio.stop();
    }

    /**
     * When playing, this stops audio, hides the animation, shows the play button and logs a pause
     * only for user clicks. When not playing, it starts audio only if the device is not silent,
     * hiding the button and logging manual or automatic; in silent mode it does nothing.
     */
    private final void toggleAudio(boolean userClick) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            JsonAnimationView jsonAnimationView = ((ActivityMainBinding) getBinding()).favLottieAudio;
            Intrinsics.checkNotNullExpressionValue(jsonAnimationView, "binding.favLottieAudio");
            ((View) jsonAnimationView).setVisibility(View.GONE);
            ImageView imageView = ((ActivityMainBinding) getBinding()).fabAudioPlay;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.fabAudioPlay");
            ((View) imageView).setVisibility(View.VISIBLE);
            if (userClick) {
                Analytics.logEvent$default("interface", null, "manual", null, null, null, null, null, null, null, "broadcast_pause", null, null, null, null, null, null, 130042, null);
                return;
            }
            return;
        }
        if (!VolumeHelper.isSilent((Context) this)) {
            ImageView imageView2 = ((ActivityMainBinding) getBinding()).fabAudioPlay;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.fabAudioPlay");
            ((View) imageView2).setVisibility(View.GONE);
            AudioPlayer.getInstance().play();
            Analytics.logEvent$default("interface", null, userClick ? "manual" : "automatic", null, null, null, null, null, null, null, "broadcast_play", null, null, null, null, null, null, 130042, null);
            return;
        }
    }

    private final void showAuthor(AuthorModel authorModel) {
        // The avatar is always updated, but the author is loaded only when its model name is
        // already downloaded.
        this.author = authorModel;
        ((ActivityMainBinding) getBinding()).ivModelAvatar.setImageResource(authorModel.getModelSmallAvatarRes());
        if (AuthorDownloadEngine.INSTANCE.isAuthorDownloaded(authorModel.getModelName())) {
            AuthorRepository.INSTANCE.loadAuthor(this.author);
        }
    }

    private final void checkLocationPermission() {
        // Missing permissions lead to one of three cases. Never asked before (saved flag false):
        // not permitted, and the dialog is shown. Asked and rationale allowed: with the secondary
        // flag, ask again only after more than 24 whole hours, else load weather; without it,
        // always ask again. Rationale not allowed: load weather without asking.
        if (!PermissionChecker2.hasPermissions((Context) this, (String[]) Arrays.copyOf(PermissionChecker2.PERMISSIONS, PermissionChecker2.PERMISSIONS.length))) {
            if (!SpHelper.get("sp_config", "location_permission_request", false)) {
                this.locationPermitted = false;
                PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(this, true);
                return;
            } else if (PermissionChecker2.shouldShowRationale((Activity) this, (String[]) Arrays.copyOf(PermissionChecker2.PERMISSIONS, PermissionChecker2.PERMISSIONS.length))) {
                if (PrivacyLinkHelper.INSTANCE.isSecondaryFlagEnabled()) {
                    long lastRequestTime = SpHelper.get("sp_config", "location_permission_request_time", 0L);
                    // Integer division counts whole hours: 24 h 59 min gives 24 and loads weather,
                    // 25 h gives 25 and shows the dialog. A missing saved time of 0 makes the gap
                    // huge, so the dialog is shown.
                    if ((System.currentTimeMillis() - lastRequestTime) / 3600000 > 24) {
                        PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(this, true);
                        return;
                    }
                    loadCityWeather();
                    WeatherCityManager cityManager = this.statusHelper;
                    if (cityManager != null) {
                        cityManager.loadCityWeather(this.firstResume);
                        return;
                    }
                    return;
                }
                PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(this, true);
                return;
            } else {
                loadCityWeather();
                WeatherCityManager cityManager2 = this.statusHelper;
                if (cityManager2 != null) {
                    cityManager2.loadCityWeather(this.firstResume);
                    return;
                }
                return;
            }
        }
        // With every permission held, auto-play is allowed again.
        this.locationPermitted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 is handled. A full grant reloads weather as a first load, and
        // locationPermitted becomes true even on denial, so auto-play is no longer blocked.
        if (requestCode == 3) {
            if (PermissionChecker2.allGranted(Arrays.copyOf(grantResults, grantResults.length))) {
                WeatherCityManager weatherCityManager = this.statusHelper;
                if (weatherCityManager != null) {
                    weatherCityManager.loadCityWeather(true);
                }
            }
            this.locationPermitted = true;
        }
    }

    private final boolean canShowInterAd() {
        // The gap comes in minutes from remote config, default 5. With 5 the window is 300000 ms,
        // so an ad shown 2 minutes ago (120000 ms) blocks this one. A stored 0 or a future time
        // falls outside the window and leaves the decision to AdManager2.
        int i = RemoteConfig.INSTANCE.getInt("1HGnxyy", 5);
        if (lastInterAdTime == -1) {
            lastInterAdTime = SpHelper.get("sp_config", "sp_key_inter_ad_show", 0L);
        }
        long interTime = System.currentTimeMillis() - lastInterAdTime;
        if (interTime > 0 && interTime < i * 60 * 1000L) {
            Logger.log("Ad-Tag : main canShowInter false not over cloudSpaceTime:" + i + " mins");
            return false;
        }
        return AdManager2.INSTANCE.canShowAd(true);
    }

    @Override
    public View findCachedView(int i) {
        // A hit from findViewById is cached, but a null result is not, so a missing id is searched
        // again on every call.
        View v = this.viewCache.get(Integer.valueOf(i));
        if (v == null && (v = findViewById(i)) != null) {
            this.viewCache.put(Integer.valueOf(i), v);
        }
        return v;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setLastInterAdTime(long j) {
            // Called by InterAdCallback after an interstitial is shown.
            MainActivity.lastInterAdTime = j;
        }

        public static void start$default(Companion companion, Context context, AuthorModel authorModel, String str, String str2, int i, Object obj) {
            // Bits 2, 4 and 8 of the mask reset authorModel, equityType and fromSource to null
            // before the real start runs.
            if ((i & 2) != 0) {
                authorModel = null;
            }
            if ((i & 4) != 0) {
                str = null;
            }
            if ((i & 8) != 0) {
                str2 = null;
            }
            companion.start(context, authorModel, str, str2);
        }

        public final void start(Context context, AuthorModel authorModel, String equityType, String fromSource) {
            Intrinsics.checkNotNullParameter(context, "context");
            // A non-null author is saved as the current reporter unless the launch comes from the
            // splash source.
            if (authorModel != null && !Intrinsics.areEqual((Object) fromSource, (Object) "extra_from_splash")) {
                AuthorModel.Companion.saveCurrentReporterModel(authorModel);
            }
            // While author assets are not ready, the loading screen opens instead in three cases:
            // when there are equity rights, when the primary flag is on with an author, or when a
            // valid reporter exists.
            if (!AuthorDownloadEngine.INSTANCE.isReady()) {
                if (EquityStore.INSTANCE.hasEquityRights()) {
                    LoadResActivity.companion.start(context, authorModel, equityType, fromSource);
                    return;
                }
                if (PrivacyLinkHelper.INSTANCE.isPrimaryFlagEnabled() && authorModel != null) {
                    LoadResActivity.companion.start(context, authorModel, equityType, fromSource);
                    return;
                }
                if (AuthorModel.Companion.getCurrentValidReporter() != null) {
                    LoadResActivity.companion.start(context, authorModel, equityType, fromSource);
                    return;
                }
            }
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_authorModel", (Parcelable) authorModel);
            intent.putExtra("extra_from_source", fromSource);
            intent.putExtra("extra_equity_type", equityType);
            // CLEAR_TOP finishes activities above an existing MainActivity in the task, so the
            // extras reach that instance or a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
