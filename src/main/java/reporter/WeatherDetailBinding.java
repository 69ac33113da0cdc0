/*
 * View binding for a layout whose root is a ConstraintLayout holding a location-add ImageView and
 * a city RecyclerView. inflate builds the layout and then calls bind. bind looks up both child
 * views by ID and wraps them together with the root.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class WeatherDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull public final ImageView locationAdd;

  @NonNull public final RecyclerView cityList;

  private WeatherDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationAdd, @NonNull RecyclerView cityList) {
    this.rootView = rootView;
    this.locationAdd = locationAdd;
    this.cityList = cityList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that attaching is done explicitly below. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.weather_detail_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left with break at the first view not found. At that point id still
    // holds that view's ID, so the code after the block can name it.
    missingId: {
      id = R.id.iv_weather_item_location_add;
      ImageView locationAdd = (ImageView) rootView.findViewById(id);
      if (locationAdd == null) {
        break missingId;
      }

      id = R.id.rv_weather_detail_selected_city;
      RecyclerView cityList = (RecyclerView) rootView.findViewById(id);
      if (cityList == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Any other type throws
      // ClassCastException.
      return new WeatherDetailBinding((ConstraintLayout) rootView, locationAdd, cityList);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
