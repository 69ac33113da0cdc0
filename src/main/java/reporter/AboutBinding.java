/*
 * Binds the about screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_about and passes the root to bind. bind looks up each required child by ID and
 * either returns a binding holding all of them or throws, naming the first ID it could not find.
 * The title bar becomes a nested TitleBarBinding built from the view found under
 * R.id.title_bar_layout. getRoot and getRootLayout return the same root, which bind casts to
 * ConstraintLayout.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class AboutBinding implements ViewBinding {
  public final TextView appNameText;

  public final ImageView aboutImage;

  public final LinearLayout privacyPolicyContainer;

  /**
   * A nested binding built by TitleBarBinding.bind from the title bar view, rather than the raw
   * view itself.
   */
  public final TitleBarBinding titleBar;

  public final TextView andText;

  public final TextView privacyPolicyText;

  public final TextView userAgreementText;

  public final TextView versionText;

  private final ConstraintLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private AboutBinding(ConstraintLayout rootLayout, TextView appNameText, ImageView aboutImage, LinearLayout privacyPolicyContainer, TitleBarBinding titleBar, TextView andText, TextView privacyPolicyText, TextView userAgreementText, TextView versionText) {
    this.rootLayout = rootLayout;
    this.appNameText = appNameText;
    this.aboutImage = aboutImage;
    this.privacyPolicyContainer = privacyPolicyContainer;
    this.titleBar = titleBar;
    this.andText = andText;
    this.privacyPolicyText = privacyPolicyText;
    this.userAgreementText = userAgreementText;
    this.versionText = versionText;
  }

  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  public static AboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself when attachToParent is
   * set. In that case parent must be non-null or addView throws.
   */
  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order (appname, iv_about, privacy_policy_container,
   * title_bar_layout, tv_and, tv_privacy_policy, tvUserAgreement, version) and records only the
   * first one missing. For example, if tv_and and version are both absent, the error names tv_and.
   */
  public static AboutBinding bind(View rootView) {
    int missingId;
    TextView appNameText = (TextView) rootView.findViewById(R.id.appname);
    if (appNameText != null) {
      ImageView aboutImage = (ImageView) rootView.findViewById(R.id.iv_about);
      if (aboutImage != null) {
        LinearLayout privacyPolicyContainer = (LinearLayout) rootView.findViewById(R.id.privacy_policy_container);
        if (privacyPolicyContainer != null) {
          View titleBar = rootView.findViewById(R.id.title_bar_layout);
          if (titleBar != null) {
            TitleBarBinding titleBinding = TitleBarBinding.bind(titleBar);
            TextView andText = (TextView) rootView.findViewById(R.id.tv_and);
            if (andText != null) {
              TextView privacyPolicyText = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
              if (privacyPolicyText != null) {
                TextView userAgreementText = (TextView) rootView.findViewById(R.id.tvUserAgreement);
                if (userAgreementText != null) {
                  TextView versionText = (TextView) rootView.findViewById(R.id.version);
                  if (versionText != null) {
                    // A root view that is not a ConstraintLayout throws ClassCastException here,
                    // but only after every lookup has succeeded.
                    return new AboutBinding((ConstraintLayout) rootView, appNameText, aboutImage, privacyPolicyContainer, titleBinding, andText, privacyPolicyText, userAgreementText, versionText);
                  }
                  missingId = R.id.version;
                } else {
                  missingId = R.id.tvUserAgreement;
                }
              } else {
                missingId = R.id.tv_privacy_policy;
              }
            } else {
              missingId = R.id.tv_and;
            }
          } else {
            missingId = R.id.title_bar_layout;
          }
        } else {
          missingId = R.id.privacy_policy_container;
        }
      } else {
        missingId = R.id.iv_about;
      }
    } else {
      missingId = R.id.appname;
    }
    // Reached only when some lookup returned null. getResourceName turns the numeric ID into its
    // full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }
}
