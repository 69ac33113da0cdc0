/*
 * Wraps one inflated item_pay_type view tree and holds a field for each of its four required child
 * views. Callers either inflate the layout here or hand an existing root to bind. bind looks up
 * each child by ID and throws as soon as one is absent.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.britetia.weatherprojects.R;

/**
 * Holds the views of item_pay_type: one pay channel card.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPayType;

  @NonNull
  public final AppCompatImageView ivPayType;

  @NonNull
  public final AppCompatTextView tvPayType;

  @NonNull
  public final AppCompatCheckBox cbPayType;

  private ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutPayType, @NonNull AppCompatImageView ivPayType, @NonNull AppCompatTextView tvPayType, @NonNull AppCompatCheckBox cbPayType) {
    this.rootView = rootView;
    this.layoutPayType = layoutPayType;
    this.ivPayType = ivPayType;
    this.tvPayType = tvPayType;
    this.cbPayType = cbPayType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent's layout params apply, then adds the view
    // by hand below. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.layoutPayType;
      ConstraintLayout layoutPayType = rootView.findViewById(id);
      if (layoutPayType == null) {
        break missingId;
      }

      id = R.id.ivPayType;
      AppCompatImageView ivPayType = rootView.findViewById(id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      AppCompatTextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.cbPayType;
      AppCompatCheckBox cbPayType = rootView.findViewById(id);
      if (cbPayType == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ItemBinding((ConstraintLayout) rootView, layoutPayType, ivPayType, tvPayType, cbPayType);
    }
    // Reached only through a break; the resource name of that ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
