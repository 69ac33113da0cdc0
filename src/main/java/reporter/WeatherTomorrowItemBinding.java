/*
 * Gives typed access to the seven views of the weather_item_tomorrow layout, whose root must be a
 * ConstraintLayout. inflate creates the layout detached, optionally adds it to the parent, and
 * hands the root to bind. bind resolves each view by id in declaration order and throws at the
 * first one absent, reporting that id's resource name.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the weather_item_tomorrow layout: tomorrow's card of the forecast sheet.
 */
public final class WeatherTomorrowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so the divider can be any view class in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTempRange;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvWeather;

  private WeatherTomorrowItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull ImageView ivWeatherIcon, @NonNull TextView tvDate, @NonNull TextView tvTempRange, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureUnit, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvDate = tvDate;
    this.tvTempRange = tvTempRange;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherTomorrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes stay unresolved until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherTomorrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate plus a manual addView means bind always gets the card root, never the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_item_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherTomorrowItemBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a lookup fails it still names that view.
    int id;
    // Labeled block: breaking out bypasses the return and lands on the error path.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_temp_range;
      TextView tvTempRange = rootView.findViewById(id);
      if (tvTempRange == null) {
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

      id = R.id.tv_weather;
      TextView tvWeather = rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with every
      // child present.
      return new WeatherTomorrowItemBinding((ConstraintLayout) rootView, divider, ivWeatherIcon, tvDate, tvTempRange, tvTemperature, tvTemperatureUnit, tvWeather);
    }
    // The numeric id is turned into its package:type/name form so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
