/*
 * Inflates or wraps an item_selected_city view and looks up its city name text and selected mark
 * once, so callers reach them as fields. inflate never lets the inflater attach the view; it adds
 * the root to the parent itself when asked. bind fails with the resource name of the first view it
 * cannot find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * Binding for the item_selected_city layout: a city name with the selected-city mark.
 */
public final class SelectedCityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final View viewCitySelectedIndicator;

  private SelectedCityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cityName,
      @NonNull View viewCitySelectedIndicator) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.viewCitySelectedIndicator = viewCitySelectedIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root rather than the parent. attachToParent true
    // therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_selected_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedCityItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the missing view's id.
    missingId: {
      id = R.id.tv_city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.view_city_selected_indicator;
      View viewCitySelectedIndicator = rootView.findViewById(id);
      if (viewCitySelectedIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new SelectedCityItemBinding((LinearLayout) rootView, cityName, viewCitySelectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
