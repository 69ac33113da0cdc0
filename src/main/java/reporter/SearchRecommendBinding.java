/*
 * Holds typed references to the views of the search recommendation layout. inflate builds the view
 * tree and hands it to bind. bind looks up each required child by id in a fixed order, then either
 * returns a fully filled binding or throws naming the first id it could not find. The root must be
 * a ConstraintLayout, because bind casts it.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/*
SearchRecommendBinding 是 fragment_search_recommend.xml 布局的视图绑定类
*/
public final class SearchRecommendBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, unlike the child views, which are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group hotCityGroup;

  @NonNull
  public final ConstraintLayout relocationWrapper;

  @NonNull
  public final ImageView searchLocationIcon;

  @NonNull
  public final TextView relocationButton;

  @NonNull
  public final RecyclerView searchItemList;

  @NonNull
  public final TextView hotCityText;

  @NonNull
  public final TextView cityMoreText;

  @NonNull
  public final TextView locationAddressText;

  @NonNull
  public final TextView locationCityText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View searchLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SearchRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull Group hotCityGroup,
      @NonNull ConstraintLayout relocationWrapper, @NonNull ImageView searchLocationIcon,
      @NonNull TextView relocationButton, @NonNull RecyclerView searchItemList,
      @NonNull TextView hotCityText, @NonNull TextView cityMoreText,
      @NonNull TextView locationAddressText, @NonNull TextView locationCityText,
      @NonNull TextView locationText, @NonNull View searchLine) {
    this.rootView = rootView;
    this.hotCityGroup = hotCityGroup;
    this.relocationWrapper = relocationWrapper;
    this.searchLocationIcon = searchLocationIcon;
    this.relocationButton = relocationButton;
    this.searchItemList = searchItemList;
    this.hotCityText = hotCityText;
    this.cityMoreText = cityMoreText;
    this.locationAddressText = locationAddressText;
    this.locationCityText = locationCityText;
    this.locationText = locationText;
    this.searchLine = searchLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses parent for the root's layout params, while attaching is
    // decided below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each lookup breaks out of this block on null; the return inside runs only when all eleven
    // views are found.
    missingId: {
      id = R.id.cg_search_city_hot;
      Group hotCityGroup = rootView.findViewById(id);
      if (hotCityGroup == null) {
        break missingId;
      }

      id = R.id.cl_relocation_wrapper;
      ConstraintLayout relocationWrapper = rootView.findViewById(id);
      if (relocationWrapper == null) {
        break missingId;
      }

      id = R.id.ivSearchLocation;
      ImageView searchLocationIcon = rootView.findViewById(id);
      if (searchLocationIcon == null) {
        break missingId;
      }

      id = R.id.reLocationButton;
      TextView relocationButton = rootView.findViewById(id);
      if (relocationButton == null) {
        break missingId;
      }

      id = R.id.rv_search_item_list;
      RecyclerView searchItemList = rootView.findViewById(id);
      if (searchItemList == null) {
        break missingId;
      }

      id = R.id.tv_search_city_hot;
      TextView hotCityText = rootView.findViewById(id);
      if (hotCityText == null) {
        break missingId;
      }

      id = R.id.tv_search_city_more;
      TextView cityMoreText = rootView.findViewById(id);
      if (cityMoreText == null) {
        break missingId;
      }

      id = R.id.tv_search_location_address;
      TextView locationAddressText = rootView.findViewById(id);
      if (locationAddressText == null) {
        break missingId;
      }

      id = R.id.tv_search_location_city;
      TextView locationCityText = rootView.findViewById(id);
      if (locationCityText == null) {
        break missingId;
      }

      id = R.id.tvSearchLocationText;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.viewSearchLine;
      View searchLine = rootView.findViewById(id);
      if (searchLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-id error.
      return new SearchRecommendBinding((ConstraintLayout) rootView, hotCityGroup,
          relocationWrapper, searchLocationIcon, relocationButton, searchItemList, hotCityText,
          cityMoreText, locationAddressText, locationCityText, locationText, searchLine);
    }
    // Reached only after a break. The resource name, in the form package:id/name, points the error
    // at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
