/*
 * Binds the activity_city_search layout's search box and back button to typed fields under a
 * ConstraintLayout root. If a view is missing, bind fails at once with a NullPointerException
 * naming the first id it cannot find.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * Binding for the activity_city_search layout: the search box and the back button.
 */
public final class ActivityCitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchBarInputBox;

  @NonNull
  public final ImageView ivBack;

  private ActivityCitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchBarInputBox, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.etSearchBarInputBox = etSearchBarInputBox;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block, past the return. id still holds the id
    // just tried: a missing iv_back leaves id = R.id.iv_back, and the message ends in its full
    // resource name, such as package:id/iv_back.
    missingId: {
      id = R.id.et_search_bar_input_box;
      // The lookup type is inferred from the variable. A view with this id that is not an EditText
      // throws ClassCastException here instead of the NullPointerException below.
      EditText etSearchBarInputBox = rootView.findViewById(id);
      if (etSearchBarInputBox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityCitySearchBinding((ConstraintLayout) rootView, etSearchBarInputBox, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
