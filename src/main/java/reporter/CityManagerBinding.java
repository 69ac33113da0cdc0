/*
 * Holds typed references to the views of the city manager screen. inflate builds the view tree
 * from activity_city_manager and passes it to bind, which looks up ten required children by id and
 * builds the binding only if every lookup succeeds. Otherwise bind throws, naming the first
 * missing id. bind also casts the root to ConstraintLayout, so any other root type fails there.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class CityManagerBinding implements ViewBinding {
  /**
   * The view returned by getRoot, which is the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fabBottomButton;

  @NonNull
  public final ImageView ivCityCancel;

  @NonNull
  public final ImageView ivCityEdit;

  @NonNull
  public final ImageView ivCityManagerSearchBarIcon;

  @NonNull
  public final ConstraintLayout lCityAppBar;

  @NonNull
  public final RecyclerView rvSelectCityList;

  @NonNull
  public final LinearLayout searchBarWrapper;

  @NonNull
  public final TextView tvCityEditDone;

  @NonNull
  public final TextView tvCityManagerTitle;

  @NonNull
  public final View vStatusBarSpaceHeight;

  private CityManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fabBottomButton, @NonNull ImageView ivCityCancel,
      @NonNull ImageView ivCityEdit, @NonNull ImageView ivCityManagerSearchBarIcon,
      @NonNull ConstraintLayout lCityAppBar, @NonNull RecyclerView rvSelectCityList,
      @NonNull LinearLayout searchBarWrapper, @NonNull TextView tvCityEditDone, @NonNull TextView tvCityManagerTitle,
      @NonNull View vStatusBarSpaceHeight) {
    this.rootView = rootView;
    this.fabBottomButton = fabBottomButton;
    this.ivCityCancel = ivCityCancel;
    this.ivCityEdit = ivCityEdit;
    this.ivCityManagerSearchBarIcon = ivCityManagerSearchBarIcon;
    this.lCityAppBar = lCityAppBar;
    this.rvSelectCityList = rvSelectCityList;
    this.searchBarWrapper = searchBarWrapper;
    this.tvCityEditDone = tvCityEditDone;
    this.tvCityManagerTitle = tvCityManagerTitle;
    this.vStatusBarSpaceHeight = vStatusBarSpaceHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_city_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityManagerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error message can name the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. Reaching the return
    // means all ten views were found.
    missingId: {
      id = R.id.fab_bottom_button;
      ImageView fabBottomButton = rootView.findViewById(id);
      if (fabBottomButton == null) {
        break missingId;
      }

      id = R.id.iv_city_cancel;
      ImageView ivCityCancel = rootView.findViewById(id);
      if (ivCityCancel == null) {
        break missingId;
      }

      id = R.id.iv_city_edit;
      ImageView ivCityEdit = rootView.findViewById(id);
      if (ivCityEdit == null) {
        break missingId;
      }

      id = R.id.iv_city_manager_search_bar_icon;
      ImageView ivCityManagerSearchBarIcon = rootView.findViewById(id);
      if (ivCityManagerSearchBarIcon == null) {
        break missingId;
      }

      id = R.id.l_city_app_bar;
      ConstraintLayout lCityAppBar = rootView.findViewById(id);
      if (lCityAppBar == null) {
        break missingId;
      }

      id = R.id.rv_select_city_list;
      RecyclerView rvSelectCityList = rootView.findViewById(id);
      if (rvSelectCityList == null) {
        break missingId;
      }

      id = R.id.search_bar_wrapper;
      LinearLayout searchBarWrapper = rootView.findViewById(id);
      if (searchBarWrapper == null) {
        break missingId;
      }

      id = R.id.tv_city_edit_done;
      TextView tvCityEditDone = rootView.findViewById(id);
      if (tvCityEditDone == null) {
        break missingId;
      }

      id = R.id.tv_city_manager_title;
      TextView tvCityManagerTitle = rootView.findViewById(id);
      if (tvCityManagerTitle == null) {
        break missingId;
      }

      id = R.id.v_status_bar_space_height;
      View vStatusBarSpaceHeight = rootView.findViewById(id);
      if (vStatusBarSpaceHeight == null) {
        break missingId;
      }

      return new CityManagerBinding((ConstraintLayout) rootView, fabBottomButton, ivCityCancel,
          ivCityEdit, ivCityManagerSearchBarIcon, lCityAppBar, rvSelectCityList, searchBarWrapper,
          tvCityEditDone, tvCityManagerTitle, vStatusBarSpaceHeight);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing title view reports the tv_city_manager_title entry in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
