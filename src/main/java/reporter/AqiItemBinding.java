/*
 * Holds the root and the two text views of the item_aqi layout, so callers avoid repeated lookups.
 * inflate creates the layout and passes it to bind. bind looks up both views and throws with the
 * missing view's resource name if either one is absent.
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
 * Binding for the item_aqi layout: one pollutant of the AQI tab.
 */
public final class AqiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAqiName;

  @NonNull
  public final TextView tvAqiQualityValue;

  private AqiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAqiName, @NonNull TextView tvAqiQualityValue) {
    this.rootView = rootView;
    this.tvAqiName = tvAqiName;
    this.tvAqiQualityValue = tvAqiQualityValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AqiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself when asked. A null
    // parent with attachToParent true therefore ends in a NullPointerException.
    View root = inflater.inflate(R.layout.item_aqi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AqiItemBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out with id still set to the view it was
    // looking for. The error below then names that view, e.g. a missing tv_aqi_quality_value
    // reports that id's resource name.
    missingId: {
      id = R.id.tv_aqi_name;
      TextView tvAqiName = rootView.findViewById(id);
      if (tvAqiName == null) {
        break missingId;
      }

      id = R.id.tv_aqi_quality_value;
      TextView tvAqiQualityValue = rootView.findViewById(id);
      if (tvAqiQualityValue == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AqiItemBinding((LinearLayout) rootView, tvAqiName, tvAqiQualityValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
