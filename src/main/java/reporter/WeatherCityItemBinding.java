/*
 * Binds the views of the weather city manager item layout to typed fields so callers reach them
 * without lookups. inflate builds the layout and hands the root to bind, which finds each required
 * child by id. bind either builds the binding or throws with the name of the first id not found.
 * The root view must be a ConstraintLayout, since bind casts it.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class WeatherCityItemBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gpCityManagerWeather;

  @NonNull
  public final ImageView ivCityManagerLocationIcon;

  @NonNull
  public final ImageView ivCityManagerSelection;

  @NonNull
  public final ImageView ivCityManagerWeatherIcon;

  @NonNull
  public final LinearLayout layoutCityNameAndDistrict;

  @NonNull
  public final LinearLayout layoutCitySelectionWrapper;

  @NonNull
  public final TextView tvCityManagerNameDistrict;

  @NonNull
  public final TextView tvCityManagerStreet;

  @NonNull
  public final TextView tvCityManagerTemperature;

  @NonNull
  public final TextView tvCityManagerTemperatureC;

  @NonNull
  public final View viewCityManagerSelectionDivider;

  /**
   * Private, so instances come only from bind after every view has been found, which is why each
   * field can be non-null.
   */
  private WeatherCityItemBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpCityManagerWeather,
      @NonNull ImageView ivCityManagerLocationIcon, @NonNull ImageView ivCityManagerSelection,
      @NonNull ImageView ivCityManagerWeatherIcon,
      @NonNull LinearLayout layoutCityNameAndDistrict,
      @NonNull LinearLayout layoutCitySelectionWrapper,
      @NonNull TextView tvCityManagerNameDistrict, @NonNull TextView tvCityManagerStreet,
      @NonNull TextView tvCityManagerTemperature, @NonNull TextView tvCityManagerTemperatureC,
      @NonNull View viewCityManagerSelectionDivider) {
    this.rootView = rootView;
    this.gpCityManagerWeather = gpCityManagerWeather;
    this.ivCityManagerLocationIcon = ivCityManagerLocationIcon;
    this.ivCityManagerSelection = ivCityManagerSelection;
    this.ivCityManagerWeatherIcon = ivCityManagerWeatherIcon;
    this.layoutCityNameAndDistrict = layoutCityNameAndDistrict;
    this.layoutCitySelectionWrapper = layoutCitySelectionWrapper;
    this.tvCityManagerNameDistrict = tvCityManagerNameDistrict;
    this.tvCityManagerStreet = tvCityManagerStreet;
    this.tvCityManagerTemperature = tvCityManagerTemperature;
    this.tvCityManagerTemperatureC = tvCityManagerTemperatureC;
    this.viewCityManagerSelectionDivider = viewCityManagerSelectionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and then adds the root itself. When attachToParent is true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static WeatherCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build the root's layout params
    // from parent.
    View root = inflater.inflate(R.layout.weather_item_city_manager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven child ids in a fixed order; the first one that is absent ends the search.
   */
  @NonNull
  public static WeatherCityItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it still holds the id that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path.
    missingId: {
      id = R.id.gp_city_manager_weather;
      Group gpCityManagerWeather = rootView.findViewById(id);
      if (gpCityManagerWeather == null) {
        break missingId;
      }

      id = R.id.iv_city_manager_location_icon;
      ImageView ivCityManagerLocationIcon = rootView.findViewById(id);
      if (ivCityManagerLocationIcon == null) {
        break missingId;
      }

      id = R.id.iv_city_manager_selection;
      ImageView ivCityManagerSelection = rootView.findViewById(id);
      if (ivCityManagerSelection == null) {
        break missingId;
      }

      id = R.id.iv_city_manager_weather_icon;
      ImageView ivCityManagerWeatherIcon = rootView.findViewById(id);
      if (ivCityManagerWeatherIcon == null) {
        break missingId;
      }

      id = R.id.layout_city_name_and_district;
      LinearLayout layoutCityNameAndDistrict = rootView.findViewById(id);
      if (layoutCityNameAndDistrict == null) {
        break missingId;
      }

      id = R.id.layout_city_selection_wrapper;
      LinearLayout layoutCitySelectionWrapper = rootView.findViewById(id);
      if (layoutCitySelectionWrapper == null) {
        break missingId;
      }

      id = R.id.tv_city_manager_name_district;
      TextView tvCityManagerNameDistrict = rootView.findViewById(id);
      if (tvCityManagerNameDistrict == null) {
        break missingId;
      }

      id = R.id.tv_city_manager_street;
      TextView tvCityManagerStreet = rootView.findViewById(id);
      if (tvCityManagerStreet == null) {
        break missingId;
      }

      id = R.id.tv_city_manager_temperature;
      TextView tvCityManagerTemperature = rootView.findViewById(id);
      if (tvCityManagerTemperature == null) {
        break missingId;
      }

      id = R.id.tv_city_manager_temperature_c;
      TextView tvCityManagerTemperatureC = rootView.findViewById(id);
      if (tvCityManagerTemperatureC == null) {
        break missingId;
      }

      id = R.id.view_city_manager_selection_divider;
      View viewCityManagerSelectionDivider = rootView.findViewById(id);
      if (viewCityManagerSelectionDivider == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here.
      return new WeatherCityItemBinding((ConstraintLayout) rootView, gpCityManagerWeather,
          ivCityManagerLocationIcon, ivCityManagerSelection, ivCityManagerWeatherIcon,
          layoutCityNameAndDistrict, layoutCitySelectionWrapper, tvCityManagerNameDistrict,
          tvCityManagerStreet, tvCityManagerTemperature, tvCityManagerTemperatureC,
          viewCityManagerSelectionDivider);
    }
    // Turns the id into its full resource name, in package:id/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
