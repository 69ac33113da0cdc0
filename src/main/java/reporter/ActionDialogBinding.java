/*
 * Binds the dialog_action layout's two required views to typed fields: inflate builds the tree and
 * hands it to bind, which looks up the confirm id first and then the cancel id. If either is
 * missing, bind throws a NullPointerException that names it.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * View binding for the dialog_action layout: imageView is the confirm button, textView the cancel
 * one.
 */
public final class ActionDialogBinding implements ViewBinding {
  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  private final LinearLayout rootLayout;

  private ActionDialogBinding(LinearLayout rootLayout, AppCompatImageView imageView, AppCompatTextView textView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ActionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the parent only supplies layout params. The view is added
    // below, once, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionDialogBinding bind(View rootView) {
    // missingId is set to each id before its lookup, so the message names the confirm id if that
    // lookup fails and the cancel id if the second one does.
    int missingId = R.id.iv_action_confirm;
    AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(missingId);
    if (imageView != null) {
      missingId = R.id.tv_action_cancel;
      AppCompatTextView textView = (AppCompatTextView) rootView.findViewById(missingId);
      if (textView != null) {
        // The root is cast to LinearLayout, so a layout with another top element fails here with a
        // ClassCastException.
        return new ActionDialogBinding((LinearLayout) rootView, imageView, textView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
