/*
 * Wraps the forecast tab sheet: three tab labels, the forecast list with its scroll seek bar, and
 * the AQI panel with its hourly list, value, quality and scale labels. inflate builds the tree and
 * passes the root to bind. bind looks up sixteen children by id in a fixed order and builds the
 * binding only when all are found. The first missing child throws with its resource name.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the weather_forecast_tabs layout: the 24 h, 15 day and AQI tabs of the forecast sheet.
 */
public final class DetailItemBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so a layout with a different top view fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View llAqiIndicator;

  @NonNull
  public final View llWeatherAqiContent;

  /**
   * Typed as a LinearLayout, so a view with this id of another type fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout llWeatherAqiExtraWrapper;

  @NonNull
  public final RecyclerView rvAqi24hIndexList;

  @NonNull
  public final RecyclerView rvWeatherForecastList;

  @NonNull
  public final SeekBar sbWeatherForecastScrollProgress;

  @NonNull
  public final TextView tvAqiIndicateSign;

  @NonNull
  public final TextView tvAqiQuality;

  @NonNull
  public final TextView tvAqiScaleMax;

  @NonNull
  public final TextView tvAqiScaleMid;

  @NonNull
  public final TextView tvAqiValue;

  @NonNull
  public final TextView tvWeatherForecast15Day;

  @NonNull
  public final TextView tvWeatherForecast24Hour;

  @NonNull
  public final TextView tvWeatherForecastAqi;

  @NonNull
  public final View viewAqiAnchor;

  @NonNull
  public final View viewWeatherSelectedInfoIndicator;

  /**
   * Private, so bind is the only way to create a binding. bind passes a view here only after it
   * proved non-null, so every field is set.
   */
  private DetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull View llAqiIndicator, @NonNull View llWeatherAqiContent, @NonNull LinearLayout llWeatherAqiExtraWrapper, @NonNull RecyclerView rvAqi24hIndexList, @NonNull RecyclerView rvWeatherForecastList, @NonNull SeekBar sbWeatherForecastScrollProgress, @NonNull TextView tvAqiIndicateSign, @NonNull TextView tvAqiQuality, @NonNull TextView tvAqiScaleMax, @NonNull TextView tvAqiScaleMid, @NonNull TextView tvAqiValue, @NonNull TextView tvWeatherForecast15Day, @NonNull TextView tvWeatherForecast24Hour, @NonNull TextView tvWeatherForecastAqi, @NonNull View viewAqiAnchor, @NonNull View viewWeatherSelectedInfoIndicator) {
    this.rootView = rootView;
    this.llAqiIndicator = llAqiIndicator;
    this.llWeatherAqiContent = llWeatherAqiContent;
    this.llWeatherAqiExtraWrapper = llWeatherAqiExtraWrapper;
    this.rvAqi24hIndexList = rvAqi24hIndexList;
    this.rvWeatherForecastList = rvWeatherForecastList;
    this.sbWeatherForecastScrollProgress = sbWeatherForecastScrollProgress;
    this.tvAqiIndicateSign = tvAqiIndicateSign;
    this.tvAqiQuality = tvAqiQuality;
    this.tvAqiScaleMax = tvAqiScaleMax;
    this.tvAqiScaleMid = tvAqiScaleMid;
    this.tvAqiValue = tvAqiValue;
    this.tvWeatherForecast15Day = tvWeatherForecast15Day;
    this.tvWeatherForecast24Hour = tvWeatherForecast24Hour;
    this.tvWeatherForecastAqi = tvWeatherForecastAqi;
    this.viewAqiAnchor = viewAqiAnchor;
    this.viewWeatherSelectedInfoIndicator = viewWeatherSelectedInfoIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, not its parent.
    return rootView;
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached and leaves the caller to add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while attachToParent false still
    // returns the layout's own root, which bind needs. Adding the root by hand afterwards gives
    // the same tree as attaching. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.weather_forecast_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id names exactly
    // the view that was missing. The lookups after it are skipped.
    missingId: {
      // The order of lookups decides which id is reported when several are missing. For example,
      // if both ll_aqi_indicator and tv_aqi_value are absent, only ll_aqi_indicator is named.
      id = R.id.ll_aqi_indicator;
      View llAqiIndicator = rootView.findViewById(id);
      if (llAqiIndicator == null) {
        break missingId;
      }

      id = R.id.ll_weather_aqi_content;
      View llWeatherAqiContent = rootView.findViewById(id);
      if (llWeatherAqiContent == null) {
        break missingId;
      }

      id = R.id.ll_weather_aqi_extra_wrapper;
      LinearLayout llWeatherAqiExtraWrapper = rootView.findViewById(id);
      if (llWeatherAqiExtraWrapper == null) {
        break missingId;
      }

      id = R.id.rv_aqi24h_index_list;
      RecyclerView rvAqi24hIndexList = rootView.findViewById(id);
      if (rvAqi24hIndexList == null) {
        break missingId;
      }

      id = R.id.rv_weather_forecast_list;
      RecyclerView rvWeatherForecastList = rootView.findViewById(id);
      if (rvWeatherForecastList == null) {
        break missingId;
      }

      id = R.id.sb_weather_forecast_scroll_progress;
      SeekBar sbWeatherForecastScrollProgress = rootView.findViewById(id);
      if (sbWeatherForecastScrollProgress == null) {
        break missingId;
      }

      id = R.id.tv_aqi_indicate_sign;
      TextView tvAqiIndicateSign = rootView.findViewById(id);
      if (tvAqiIndicateSign == null) {
        break missingId;
      }

      id = R.id.tv_aqi_quality;
      TextView tvAqiQuality = rootView.findViewById(id);
      if (tvAqiQuality == null) {
        break missingId;
      }

      id = R.id.tv_aqi_scale_max;
      TextView tvAqiScaleMax = rootView.findViewById(id);
      if (tvAqiScaleMax == null) {
        break missingId;
      }

      id = R.id.tv_aqi_scale_mid;
      TextView tvAqiScaleMid = rootView.findViewById(id);
      if (tvAqiScaleMid == null) {
        break missingId;
      }

      id = R.id.tv_aqi_value;
      TextView tvAqiValue = rootView.findViewById(id);
      if (tvAqiValue == null) {
        break missingId;
      }

      id = R.id.tv_weather_forecast15_day;
      TextView tvWeatherForecast15Day = rootView.findViewById(id);
      if (tvWeatherForecast15Day == null) {
        break missingId;
      }

      id = R.id.tv_weather_forecast24_hour;
      TextView tvWeatherForecast24Hour = rootView.findViewById(id);
      if (tvWeatherForecast24Hour == null) {
        break missingId;
      }

      id = R.id.tv_weather_forecast_aqi;
      TextView tvWeatherForecastAqi = rootView.findViewById(id);
      if (tvWeatherForecastAqi == null) {
        break missingId;
      }

      id = R.id.view_aqi_anchor;
      View viewAqiAnchor = rootView.findViewById(id);
      if (viewAqiAnchor == null) {
        break missingId;
      }

      id = R.id.view_weather_selected_info_indicator;
      View viewWeatherSelectedInfoIndicator = rootView.findViewById(id);
      if (viewWeatherSelectedInfoIndicator == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new DetailItemBinding((ConstraintLayout) rootView, llAqiIndicator, llWeatherAqiContent, llWeatherAqiExtraWrapper, rvAqi24hIndexList, rvWeatherForecastList, sbWeatherForecastScrollProgress, tvAqiIndicateSign, tvAqiQuality, tvAqiScaleMax, tvAqiScaleMid, tvAqiValue, tvWeatherForecast15Day, tvWeatherForecast24Hour, tvWeatherForecastAqi, viewAqiAnchor, viewWeatherSelectedInfoIndicator);
    }
    // getResourceName turns the int id into its readable package:id/name form, e.g. one ending in
    // id/tv_aqi_value, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
