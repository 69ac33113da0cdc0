/*
 * Binds activity_guide to typed fields. inflate loads the layout, and bind finds the guide
 * container, privacy dialog and voice dialog by ID, then passes them with the root to the private
 * constructor. bind throws when any of the three is absent.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/**
 * View binding for the activity_guide layout.
 */
public final class GuideBinding implements ViewBinding {
  public final View guideContainer;

  public final View privacyDialog;

  public final ConstraintLayout voiceDialog;

  private final FrameLayout rootLayout;

  private GuideBinding(FrameLayout rootLayout, View guideContainer, View privacyDialog, ConstraintLayout voiceDialog) {
    this.rootLayout = rootLayout;
    this.guideContainer = guideContainer;
    this.privacyDialog = privacyDialog;
    this.voiceDialog = voiceDialog;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static GuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuideBinding bind(View rootView) {
    // missingId always holds the ID last looked up. When a lookup fails, the later lookups are
    // skipped and the message below names exactly that view.
    int missingId = R.id.guide_container;
    View guideContainer = rootView.findViewById(missingId);
    if (guideContainer != null) {
      missingId = R.id.guide_privacy_dialog;
      View privacyDialog = rootView.findViewById(missingId);
      if (privacyDialog != null) {
        missingId = R.id.guide_voice_dialog;
        ConstraintLayout voiceDialog = (ConstraintLayout) rootView.findViewById(missingId);
        if (voiceDialog != null) {
          // rootView must be a FrameLayout and the voice dialog view a ConstraintLayout, or these
          // casts throw a ClassCastException.
          return new GuideBinding((FrameLayout) rootView, guideContainer, privacyDialog, voiceDialog);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
