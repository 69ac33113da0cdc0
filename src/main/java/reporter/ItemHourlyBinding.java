/*
 * Binds one inflated item_hourly row, made of a LinearLayout root with an icon and two text views.
 * inflate builds the row and bind looks up the three children in turn, throwing a
 * NullPointerException that names the first one missing.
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
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Binding for the item_hourly layout: one hour of the 24 h list.
 */
public final class ItemHourlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  private ItemHourlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView temp, @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.temp = temp;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload without a parent: the row is inflated unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params apply; the manual addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourlyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the ID whose lookup returned null, for the message.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // All three children were found; the root must be a LinearLayout for the cast to succeed.
      return new ItemHourlyBinding((LinearLayout) rootView, icon, temp, time);
    }
    // Only reached through a break, which happens on the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
