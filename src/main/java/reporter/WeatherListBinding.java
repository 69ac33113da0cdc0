/*
 * Wraps the weather_list layout, whose only required view is its root RecyclerView. No child views
 * are looked up, so bind checks only the root's type.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the weather_list layout: the card list of the forecast sheet; the root is the RecyclerView.
 */
public final class WeatherListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private WeatherListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind always sees the RecyclerView root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListBinding bind(@NonNull View rootView) {
    // A root of any other type, null included, is reported as a NullPointerException naming
    // rootView, the same exception type the other bindings throw.
    if (!(rootView instanceof RecyclerView)) {
      throw new NullPointerException("rootView");
    }
    return new WeatherListBinding((RecyclerView) rootView);
  }
}
