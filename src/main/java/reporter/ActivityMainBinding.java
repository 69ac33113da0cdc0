/*
 * Binds the 30 required views of the activity_main home-screen layout to typed public fields, with
 * the FrameLayout root behind getRoot. inflate builds the tree and hands it to bind. bind looks up
 * each id in the order the fields are declared, keeping the id in progress in one local. At the
 * first missing view it jumps out of a labeled block and throws a NullPointerException naming that
 * view. The constructor only stores the references, so each view is looked up once per binding.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.JsonAnimationView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binding for the activity_main layout (home screen). The root is mainRootLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the inflated tree itself, returned by getRoot. mainRootLayout, by contrast, is looked
   * up by id and typed only as ViewGroup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any widget may carry btn_city_manager; callers get only View methods
   * without a cast.
   */
  @NonNull
  public final View btnCityManager;

  /**
   * The class comes from the danmaku library, so the layout must use it, or a subclass, at
   * danmaku_view or bind fails with a cast error.
   */
  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView fabAudioPlay;

  /**
   * ivMainWeatherRefresh, further down, shares this JsonAnimationView type.
   */
  @NonNull
  public final JsonAnimationView favLottieAudio;

  @NonNull
  public final FrameLayout flAudioPlay;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flSwitchReporterIconWrapper;

  /**
   * AppCompatImageView is narrower than the plain ImageView of the other image fields, so the
   * layout must declare that class, or a subclass, at iv_author.
   */
  @NonNull
  public final AppCompatImageView ivAuthor;

  @NonNull
  public final ImageView ivDanmuSwitch;

  @NonNull
  public final ImageView ivMainWeatherIcon;

  @NonNull
  public final JsonAnimationView ivMainWeatherRefresh;

  @NonNull
  public final ImageView ivModelAvatar;

  @NonNull
  public final FrameLayout llDailyForecast;

  @NonNull
  public final FrameLayout llDirectForecast;

  @NonNull
  public final FrameLayout llPersonCenter;

  @NonNull
  public final FrameLayout llQuPlay;

  @NonNull
  public final FrameLayout llSwitchReporter;

  /**
   * A plain View, while its ll neighbours are FrameLayouts, so only View methods are reachable
   * here without a cast.
   */
  @NonNull
  public final View llTasteRefresh;

  @NonNull
  public final FrameLayout llWeatherDirect;

  @NonNull
  public final FrameLayout llWishingWell;

  /**
   * Typed only as ViewGroup, so methods of a specific layout class need a cast.
   */
  @NonNull
  public final ViewGroup mainRootLayout;

  @NonNull
  public final View mainServiceWrapper;

  @NonNull
  public final View rlTemperatureWrapper;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGoSend;

  @NonNull
  public final TextView tvSwitchReporter;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * Another plain View field despite its tv prefix, so text calls need a cast.
   */
  @NonNull
  public final View tvWishingWell;

  /**
   * Takes the 31 references in field order and stores them unchanged. It is private, so bind is
   * the only way to build a binding.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull View btnCityManager, @NonNull DanmakuView danmakuView, @NonNull ImageView fabAudioPlay, @NonNull JsonAnimationView favLottieAudio, @NonNull FrameLayout flAudioPlay, @NonNull FrameLayout flContainer, @NonNull FrameLayout flSwitchReporterIconWrapper, @NonNull AppCompatImageView ivAuthor, @NonNull ImageView ivDanmuSwitch, @NonNull ImageView ivMainWeatherIcon, @NonNull JsonAnimationView ivMainWeatherRefresh, @NonNull ImageView ivModelAvatar, @NonNull FrameLayout llDailyForecast, @NonNull FrameLayout llDirectForecast, @NonNull FrameLayout llPersonCenter, @NonNull FrameLayout llQuPlay, @NonNull FrameLayout llSwitchReporter, @NonNull View llTasteRefresh, @NonNull FrameLayout llWeatherDirect, @NonNull FrameLayout llWishingWell, @NonNull ViewGroup mainRootLayout, @NonNull View mainServiceWrapper, @NonNull View rlTemperatureWrapper, @NonNull TextView tvCityName, @NonNull TextView tvDate, @NonNull TextView tvGoSend, @NonNull TextView tvSwitchReporter, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureUnit, @NonNull View tvWishingWell) {
    this.rootView = rootView;
    this.btnCityManager = btnCityManager;
    this.danmakuView = danmakuView;
    this.fabAudioPlay = fabAudioPlay;
    this.favLottieAudio = favLottieAudio;
    this.flAudioPlay = flAudioPlay;
    this.flContainer = flContainer;
    this.flSwitchReporterIconWrapper = flSwitchReporterIconWrapper;
    this.ivAuthor = ivAuthor;
    this.ivDanmuSwitch = ivDanmuSwitch;
    this.ivMainWeatherIcon = ivMainWeatherIcon;
    this.ivMainWeatherRefresh = ivMainWeatherRefresh;
    this.ivModelAvatar = ivModelAvatar;
    this.llDailyForecast = llDailyForecast;
    this.llDirectForecast = llDirectForecast;
    this.llPersonCenter = llPersonCenter;
    this.llQuPlay = llQuPlay;
    this.llSwitchReporter = llSwitchReporter;
    this.llTasteRefresh = llTasteRefresh;
    this.llWeatherDirect = llWeatherDirect;
    this.llWishingWell = llWishingWell;
    this.mainRootLayout = mainRootLayout;
    this.mainServiceWrapper = mainServiceWrapper;
    this.rlTemperatureWrapper = rlTemperatureWrapper;
    this.tvCityName = tvCityName;
    this.tvDate = tvDate;
    this.tvGoSend = tvGoSend;
    this.tvSwitchReporter = tvSwitchReporter;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvWishingWell = tvWishingWell;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params. The
    // adding happens below, once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is written before each lookup and read only after a break, so it always names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.btn_city_manager;
      View btnCityManager = rootView.findViewById(id);
      if (btnCityManager == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      // The result type comes from the variable. A view with this id but of another class throws
      // ClassCastException here, not the NullPointerException at the end.
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.fab_audio_play;
      ImageView fabAudioPlay = rootView.findViewById(id);
      if (fabAudioPlay == null) {
        break missingId;
      }

      id = R.id.fav_lottie_audio;
      JsonAnimationView favLottieAudio = rootView.findViewById(id);
      if (favLottieAudio == null) {
        break missingId;
      }

      id = R.id.fl_audio_play;
      FrameLayout flAudioPlay = rootView.findViewById(id);
      if (flAudioPlay == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_switch_reporter_icon_wrapper;
      FrameLayout flSwitchReporterIconWrapper = rootView.findViewById(id);
      if (flSwitchReporterIconWrapper == null) {
        break missingId;
      }

      id = R.id.iv_author;
      AppCompatImageView ivAuthor = rootView.findViewById(id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_danmu_switch;
      ImageView ivDanmuSwitch = rootView.findViewById(id);
      if (ivDanmuSwitch == null) {
        break missingId;
      }

      id = R.id.iv_main_weather_icon;
      ImageView ivMainWeatherIcon = rootView.findViewById(id);
      if (ivMainWeatherIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_weather_refresh;
      JsonAnimationView ivMainWeatherRefresh = rootView.findViewById(id);
      if (ivMainWeatherRefresh == null) {
        break missingId;
      }

      id = R.id.iv_model_avatar;
      ImageView ivModelAvatar = rootView.findViewById(id);
      if (ivModelAvatar == null) {
        break missingId;
      }

      id = R.id.ll_daily_forecast;
      FrameLayout llDailyForecast = rootView.findViewById(id);
      if (llDailyForecast == null) {
        break missingId;
      }

      id = R.id.ll_direct_forecast;
      FrameLayout llDirectForecast = rootView.findViewById(id);
      if (llDirectForecast == null) {
        break missingId;
      }

      id = R.id.ll_person_center;
      FrameLayout llPersonCenter = rootView.findViewById(id);
      if (llPersonCenter == null) {
        break missingId;
      }

      id = R.id.ll_qu_play;
      FrameLayout llQuPlay = rootView.findViewById(id);
      if (llQuPlay == null) {
        break missingId;
      }

      id = R.id.ll_switch_reporter;
      FrameLayout llSwitchReporter = rootView.findViewById(id);
      if (llSwitchReporter == null) {
        break missingId;
      }

      id = R.id.ll_taste_refresh;
      // Lookups go on in field order. If ll_taste_refresh is missing, the 17 views found before it
      // are dropped, the later ids are never looked up, and the message names only this id.
      View llTasteRefresh = rootView.findViewById(id);
      if (llTasteRefresh == null) {
        break missingId;
      }

      id = R.id.ll_weather_direct;
      FrameLayout llWeatherDirect = rootView.findViewById(id);
      if (llWeatherDirect == null) {
        break missingId;
      }

      id = R.id.ll_wishing_well;
      FrameLayout llWishingWell = rootView.findViewById(id);
      if (llWishingWell == null) {
        break missingId;
      }

      id = R.id.main_root_layout;
      // findViewById also matches the view it is called on, so this returns rootView itself if the
      // root carries the main_root_layout id.
      ViewGroup mainRootLayout = rootView.findViewById(id);
      if (mainRootLayout == null) {
        break missingId;
      }

      id = R.id.main_service_wrapper;
      View mainServiceWrapper = rootView.findViewById(id);
      if (mainServiceWrapper == null) {
        break missingId;
      }

      id = R.id.rl_temperature_wrapper;
      View rlTemperatureWrapper = rootView.findViewById(id);
      if (rlTemperatureWrapper == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = rootView.findViewById(id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_go_send;
      TextView tvGoSend = rootView.findViewById(id);
      if (tvGoSend == null) {
        break missingId;
      }

      id = R.id.tv_switch_reporter;
      TextView tvSwitchReporter = rootView.findViewById(id);
      if (tvSwitchReporter == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = rootView.findViewById(id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_wishing_well;
      View tvWishingWell = rootView.findViewById(id);
      if (tvWishingWell == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout, matching getRoot's return type.
      return new ActivityMainBinding((FrameLayout) rootView, btnCityManager, danmakuView, fabAudioPlay, favLottieAudio, flAudioPlay, flContainer, flSwitchReporterIconWrapper, ivAuthor, ivDanmuSwitch, ivMainWeatherIcon, ivMainWeatherRefresh, ivModelAvatar, llDailyForecast, llDirectForecast, llPersonCenter, llQuPlay, llSwitchReporter, llTasteRefresh, llWeatherDirect, llWishingWell, mainRootLayout, mainServiceWrapper, rlTemperatureWrapper, tvCityName, tvDate, tvGoSend, tvSwitchReporter, tvTemperature, tvTemperatureUnit, tvWishingWell);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_date yields
    // a message ending in :id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind need no throws clause and callers are
    // not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
