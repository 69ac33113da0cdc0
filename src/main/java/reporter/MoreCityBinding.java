/*
 * Looks up the three child views of the more-city layout and holds them together with the root
 * ConstraintLayout. inflate always inflates without attaching, adds the root to parent itself when
 * asked, and then hands the view to bind. bind returns a binding only when every view is found;
 * otherwise it throws NullPointerException naming the missing view.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.view.SideIndexBar;

/**
 * The ViewBinding for the XML file R.layout.fragment_more_city.
 */
public final class MoreCityBinding implements ViewBinding {

  /**
   * The root view.
   */
  private final ConstraintLayout rootLayout;

  /**
   * The view with ID "moreCityRecyclerview".
   */
  public final RecyclerView recyclerView;

  /**
   * The view with ID "sideIndexBar".
   */
  public final SideIndexBar sideIndexBar;

  /**
   * The view with ID "tvOverlay".
   */
  public final TextView overlayText;

  private MoreCityBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
                          SideIndexBar sideIndexBar, TextView overlayText) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.sideIndexBar = sideIndexBar;
    this.overlayText = overlayText;
  }

  /**
   * Get the root view.
   */
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Get the root view.
   */
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Inflate the layout using the inflater and parent.
   */
  public static MoreCityBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, which is
    // what bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given root view.
   */
  public static MoreCityBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the first missing view's id
    // for the error message; lookups stop at the first null.
    missingId: {
      id = R.id.moreCityRecyclerview;
      RecyclerView moreCityRecyclerview = rootView.findViewById(id);
      if (moreCityRecyclerview == null) {
        break missingId;
      }

      id = R.id.sideIndexBar;
      SideIndexBar sideIndexBar = rootView.findViewById(id);
      if (sideIndexBar == null) {
        break missingId;
      }

      id = R.id.tvOverlay;
      TextView tvOverlay = rootView.findViewById(id);
      if (tvOverlay == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new MoreCityBinding((ConstraintLayout) rootView, moreCityRecyclerview, sideIndexBar,
          tvOverlay);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
