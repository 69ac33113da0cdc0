/*
 * View binding for the dialog_switch_anchor layout, holding typed references to its root
 * ConstraintLayout, two guidelines and three image views. inflate creates the layout without
 * attaching it, adds it to parent if asked, then calls bind. bind looks up each required view by
 * id and builds the binding only when every one is found.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class DialogSwitchAnchorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Guideline guideBg;

  public final Guideline guideBtn;

  public final AppCompatImageView ivHead;

  public final AppCompatImageView ivToIap;

  public final AppCompatImageView ivToVideo;

  private DialogSwitchAnchorBinding(ConstraintLayout rootView,
      Guideline guideBg, Guideline guideBtn, AppCompatImageView ivHead,
      AppCompatImageView ivToIap, AppCompatImageView ivToVideo) {
    this.rootView = rootView;
    this.guideBg = guideBg;
    this.guideBtn = guideBtn;
    this.ivHead = ivHead;
    this.ivToIap = ivToIap;
    this.ivToVideo = ivToVideo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogSwitchAnchorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false returns the layout's own root view; when
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_switch_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSwitchAnchorBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup break out while id still holds the missing view's
    // id. The code after the block turns that id into a resource name for the error.
    missingId: {
      id = R.id.guide_bg;
      Guideline guideBg = rootView.findViewById(id);
      if (guideBg == null) {
        break missingId;
      }

      id = R.id.guide_btn;
      Guideline guideBtn = rootView.findViewById(id);
      if (guideBtn == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_to_iap;
      AppCompatImageView ivToIap = rootView.findViewById(id);
      if (ivToIap == null) {
        break missingId;
      }

      id = R.id.iv_to_video;
      AppCompatImageView ivToVideo = rootView.findViewById(id);
      if (ivToVideo == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new DialogSwitchAnchorBinding((ConstraintLayout) rootView, guideBg, guideBtn, ivHead,
          ivToIap, ivToVideo);
    }
    // Throws NullPointerException naming the first missing id, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
