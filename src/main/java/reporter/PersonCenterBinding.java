/*
 * Holds typed references to the views of the activity_person_center layout, so callers need no
 * lookups of their own. inflate builds the view tree and hands it to bind. bind looks up each
 * required id in turn, then wraps the root, which must be a ConstraintLayout, together with every
 * found view in one immutable instance. A binding exists only when every view was found; otherwise
 * bind throws before any instance is constructed.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.britetia.weatherprojects.R;

public final class PersonCenterBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by both getRoot and rootLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under R.id.clLogin.
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  /**
   * Found under R.id.clPlay.
   */
  @NonNull
  public final ConstraintLayout playLayout;

  /**
   * Found under R.id.ivAvatar.
   */
  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Found under R.id.ivBack.
   */
  @NonNull
  public final AppCompatImageView backImage;

  /**
   * Found under R.id.ivFeedback.
   */
  @NonNull
  public final AppCompatImageView feedbackImage;

  /**
   * Found under R.id.ivPayRecord.
   */
  @NonNull
  public final AppCompatImageView payRecordImage;

  /**
   * Found under R.id.ivPlay.
   */
  @NonNull
  public final ImageView playImage;

  /**
   * Found under R.id.ivPlaySwitch.
   */
  @NonNull
  public final ImageView playSwitchImage;

  /**
   * Found under R.id.ivSetting.
   */
  @NonNull
  public final AppCompatImageView settingImage;

  /**
   * Plain View found under R.id.line.
   */
  @NonNull
  public final View divider;

  /**
   * Found under R.id.lyAvatar.
   */
  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * Found under R.id.tvFeedback.
   */
  @NonNull
  public final AppCompatTextView feedbackText;

  /**
   * Found under R.id.tvPayRecord.
   */
  @NonNull
  public final AppCompatTextView payRecordText;

  /**
   * Found under R.id.tvPlay.
   */
  @NonNull
  public final TextView playText;

  /**
   * Found under R.id.tvSetting.
   */
  @NonNull
  public final AppCompatTextView settingText;

  /**
   * Found under R.id.tvUserId.
   */
  @NonNull
  public final AppCompatTextView userIdText;

  /**
   * Found under R.id.tvUserName.
   */
  @NonNull
  public final AppCompatTextView userNameText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PersonCenterBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout loginLayout, @NonNull ConstraintLayout playLayout,
      @NonNull ShapeableImageView avatarImage, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView feedbackImage, @NonNull AppCompatImageView payRecordImage,
      @NonNull ImageView playImage, @NonNull ImageView playSwitchImage,
      @NonNull AppCompatImageView settingImage, @NonNull View divider,
      @NonNull ConstraintLayout avatarLayout, @NonNull AppCompatTextView feedbackText,
      @NonNull AppCompatTextView payRecordText, @NonNull TextView playText,
      @NonNull AppCompatTextView settingText, @NonNull AppCompatTextView userIdText,
      @NonNull AppCompatTextView userNameText) {
    this.root = root;
    this.loginLayout = loginLayout;
    this.playLayout = playLayout;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.feedbackImage = feedbackImage;
    this.payRecordImage = payRecordImage;
    this.playImage = playImage;
    this.playSwitchImage = playSwitchImage;
    this.settingImage = settingImage;
    this.divider = divider;
    this.avatarLayout = avatarLayout;
    this.feedbackText = feedbackText;
    this.payRecordText = payRecordText;
    this.playText = playText;
    this.settingText = settingText;
    this.userIdText = userIdText;
    this.userNameText = userNameText;
  }


  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout, so callers need no cast.
   */
  public ConstraintLayout rootLayout() {
    return root;
  }
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // parameters. The view is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCenterBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the id just tried,
    // so the error path below reports the missing view. When every lookup succeeds, the method
    // returns from inside the block.
    missingId: {
      id = R.id.clLogin;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.clPlay;
      ConstraintLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      AppCompatImageView feedbackImage = rootView.findViewById(id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.ivPayRecord;
      AppCompatImageView payRecordImage = rootView.findViewById(id);
      if (payRecordImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playImage = rootView.findViewById(id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.ivPlaySwitch;
      ImageView playSwitchImage = rootView.findViewById(id);
      if (playSwitchImage == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView settingImage = rootView.findViewById(id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lyAvatar;
      ConstraintLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      AppCompatTextView feedbackText = rootView.findViewById(id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.tvPayRecord;
      AppCompatTextView payRecordText = rootView.findViewById(id);
      if (payRecordText == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView playText = rootView.findViewById(id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      AppCompatTextView settingText = rootView.findViewById(id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      AppCompatTextView userIdText = rootView.findViewById(id);
      if (userIdText == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PersonCenterBinding((ConstraintLayout) rootView, loginLayout, playLayout,
          avatarImage, backImage, feedbackImage, payRecordImage, playImage, playSwitchImage,
          settingImage, divider, avatarLayout, feedbackText, payRecordText, playText, settingText,
          userIdText, userNameText);
    }
    // Example: if ivBack is absent, id equals R.id.ivBack and the message ends with its full
    // resource name, of the form package:id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
