/*
 * View binding for the fragment_city_selection layout: inflate builds the view tree and hands it
 * to bind, which looks up four required child views by id. When every child is found, bind wraps
 * them with the root, cast to ConstraintLayout, in an immutable holder, and getRoot and
 * getRootLayout both return that root. A missing child ends the lookup with an exception naming
 * that child's resource id.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class CitySelectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivCitySelectionLocation;

  public final RecyclerView rvCitySelection;

  public final TextView tvCitySelectionLocationText;

  public final TextView tvCitySelectionSubTitle;

  private CitySelectionBinding(ConstraintLayout rootView,
      ImageView ivCitySelectionLocation, RecyclerView rvCitySelection,
      TextView tvCitySelectionLocationText, TextView tvCitySelectionSubTitle) {
    this.rootView = rootView;
    this.ivCitySelectionLocation = ivCitySelectionLocation;
    this.rvCitySelection = rvCitySelection;
    this.tvCitySelectionLocationText = tvCitySelectionLocationText;
    this.tvCitySelectionSubTitle = tvCitySelectionSubTitle;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static CitySelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then adds the view
    // only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_city_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CitySelectionBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.ivCitySelectionLocation;
      ImageView ivCitySelectionLocation = rootView.findViewById(id);
      if (ivCitySelectionLocation == null) {
        break missingId;
      }

      id = R.id.rvCitySelection;
      RecyclerView rvCitySelection = rootView.findViewById(id);
      if (rvCitySelection == null) {
        break missingId;
      }

      id = R.id.tvCitySelectionLocationText;
      TextView tvCitySelectionLocationText = rootView.findViewById(id);
      if (tvCitySelectionLocationText == null) {
        break missingId;
      }

      id = R.id.tvCitySelectionSubTitle;
      TextView tvCitySelectionSubTitle = rootView.findViewById(id);
      if (tvCitySelectionSubTitle == null) {
        break missingId;
      }

      return new CitySelectionBinding((ConstraintLayout) rootView, ivCitySelectionLocation,
          rvCitySelection, tvCitySelectionLocationText, tvCitySelectionSubTitle);
    }
    // Turns the numeric id into its resource name so the exception message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
