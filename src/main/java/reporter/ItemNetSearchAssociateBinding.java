/*
 * View binding for one search-result row layout. inflate creates the row and hands it to bind,
 * which looks up each required child by id and keeps the references in public final fields. If any
 * child is missing, bind throws a NullPointerException naming the first missing id. The root must
 * itself be a ConstraintLayout; it fills both rootView and container.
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

public final class ItemNetSearchAssociateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNetLocationIcon;

  @NonNull
  public final ImageView ivLocationSelect;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCityDesc;

  @NonNull
  public final TextView tvCityTile;

  @NonNull
  public final View locationLine;

  private ItemNetSearchAssociateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNetLocationIcon, @NonNull ImageView ivLocationSelect,
      @NonNull ConstraintLayout container, @NonNull TextView tvCityDesc,
      @NonNull TextView tvCityTile, @NonNull View locationLine) {
    this.rootView = rootView;
    this.ivNetLocationIcon = ivNetLocationIcon;
    this.ivLocationSelect = ivLocationSelect;
    this.container = container;
    this.tvCityDesc = tvCityDesc;
    this.tvCityTile = tvCityTile;
    this.locationLine = locationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetSearchAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach set to false and then added by hand, so the returned binding
    // always wraps the row and not the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_net_search_associate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetSearchAssociateBinding bind(@NonNull View rootView) {
    int id;
    // Every break exits this labeled block with id still holding the lookup that failed, and the
    // code after the block reports it.
    missingId: {
      id = R.id.ivNetLocationIcon;
      ImageView ivNetLocationIcon = (ImageView) rootView.findViewById(id);
      if (ivNetLocationIcon == null) {
        break missingId;
      }

      id = R.id.ivNetSearchLocationSelect;
      ImageView ivLocationSelect = (ImageView) rootView.findViewById(id);
      if (ivLocationSelect == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvNetSearchCityDesc;
      TextView tvCityDesc = (TextView) rootView.findViewById(id);
      if (tvCityDesc == null) {
        break missingId;
      }

      id = R.id.tvNetSearchCityTile;
      TextView tvCityTile = (TextView) rootView.findViewById(id);
      if (tvCityTile == null) {
        break missingId;
      }

      id = R.id.viewNetSearchLocationLine;
      View locationLine = rootView.findViewById(id);
      if (locationLine == null) {
        break missingId;
      }

      return new ItemNetSearchAssociateBinding((ConstraintLayout) rootView, ivNetLocationIcon,
          ivLocationSelect, container, tvCityDesc, tvCityTile, locationLine);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
