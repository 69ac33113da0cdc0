/*
 * Gives typed access to the six views of the weather_item_today layout, whose root must be a
 * ConstraintLayout. inflate creates the layout detached, adds it to the parent when asked, and
 * passes the root to bind. bind checks each id in turn and throws a NullPointerException naming
 * the first one not found.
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
 * Binding for the weather_item_today layout: today's card of the forecast sheet.
 */
public final class WeatherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * A plain View, so whatever container the layout puts under info_layout is accepted.
   */
  @NonNull
  public final View infoLayout;

  @NonNull
  public final TextView rangeText;

  @NonNull
  public final TextView tempText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherText;

  private WeatherItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText, @NonNull View infoLayout, @NonNull TextView rangeText, @NonNull TextView tempText, @NonNull ImageView weatherIcon, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.infoLayout = infoLayout;
    this.rangeText = rangeText;
    this.tempText = tempText;
    this.weatherIcon = weatherIcon;
    this.weatherText = weatherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card's own layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root manually after a detached inflate keeps bind working on the card itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_item_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it identifies the id that was not found.
    int id;
    // A break from any lookup jumps past the return to the error reporting below.
    missingId: {
      id = R.id.date_text;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      View infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.range_text;
      TextView rangeText = rootView.findViewById(id);
      if (rangeText == null) {
        break missingId;
      }

      id = R.id.temp_text;
      TextView tempText = rootView.findViewById(id);
      if (tempText == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = rootView.findViewById(id);
      if (weatherText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new WeatherItemBinding((ConstraintLayout) rootView, dateText, infoLayout, rangeText, tempText, weatherIcon, weatherText);
    }
    // The resource name, not the raw number, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
