/*
 * View binding for the splash layout. inflate creates the layout, and bind then looks up every
 * required child view by ID and keeps each one in a final field. The lookups run in a fixed order
 * inside a labeled block. The first missing view breaks out, and its resource name is reported in
 * a NullPointerException, so a finished binding never holds a null view. The root must be a
 * ConstraintLayout because bind casts it.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class SplashBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clSplash;

  @NonNull
  public final ConstraintLayout clVideo;

  /**
   * Guidelines are invisible constraint helpers; they are still required, and a missing one fails
   * bind like any other view.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guideBtn;

  @NonNull
  public final Guideline guideContent;

  @NonNull
  public final Guideline guideHead;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final Guideline guidePrivacy;

  @NonNull
  public final Guideline guideTitle;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llPrivacyDialog1;

  @NonNull
  public final LinearLayout llPrivacyDialog2;

  @NonNull
  public final ProgressBar processBar;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvGiveUp;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvPrivacyContent;

  @NonNull
  public final AppCompatTextView tvPrivacyTitle;

  @NonNull
  public final AppCompatTextView tvSkipVideo;

  @NonNull
  public final AppCompatTextView tvSplashTitle;

  /**
   * Private: instances come only from bind, after every lookup has returned non-null.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBtn,
      @NonNull ConstraintLayout clPrivacy, @NonNull ConstraintLayout clSplash,
      @NonNull ConstraintLayout clVideo, @NonNull Guideline guide, @NonNull Guideline guideBtn,
      @NonNull Guideline guideContent, @NonNull Guideline guideHead, @NonNull Guideline guideLine1,
      @NonNull Guideline guideLine2, @NonNull Guideline guidePrivacy, @NonNull Guideline guideTitle,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout llPrivacyDialog1, @NonNull LinearLayout llPrivacyDialog2,
      @NonNull ProgressBar processBar, @NonNull FrameLayout splashContainer,
      @NonNull SurfaceView surfaceView, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvGiveUp, @NonNull AppCompatTextView tvLoading,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvPrivacyContent,
      @NonNull AppCompatTextView tvPrivacyTitle, @NonNull AppCompatTextView tvSkipVideo,
      @NonNull AppCompatTextView tvSplashTitle) {
    this.rootView = rootView;
    this.clBtn = clBtn;
    this.clPrivacy = clPrivacy;
    this.clSplash = clSplash;
    this.clVideo = clVideo;
    this.guide = guide;
    this.guideBtn = guideBtn;
    this.guideContent = guideContent;
    this.guideHead = guideHead;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guidePrivacy = guidePrivacy;
    this.guideTitle = guideTitle;
    this.ivHead = ivHead;
    this.ivLogo = ivLogo;
    this.llPrivacyDialog1 = llPrivacyDialog1;
    this.llPrivacyDialog2 = llPrivacyDialog2;
    this.processBar = processBar;
    this.splashContainer = splashContainer;
    this.surfaceView = surfaceView;
    this.tvAgree = tvAgree;
    this.tvGiveUp = tvGiveUp;
    this.tvLoading = tvLoading;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyContent = tvPrivacyContent;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvSkipVideo = tvSkipVideo;
    this.tvSplashTitle = tvSplashTitle;
  }

  /**
   * Satisfies ViewBinding by returning the layout root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the root to the parent by hand. Inflating with attach
    // set would return the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the inflated root whether or not it has already been added to a parent.
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labeled block: every failed lookup breaks to the error code after the block. That code is
    // reached only through a break, because the block ends in a return.
    missingId: {
      id = R.id.cl_btn;
      // findViewById searches the root and its descendants. For example, if cl_btn is absent, id
      // is still R.id.cl_btn when the block is left, and the exception names it.
      ConstraintLayout clBtn = rootView.findViewById(id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = rootView.findViewById(id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_splash;
      ConstraintLayout clSplash = rootView.findViewById(id);
      if (clSplash == null) {
        break missingId;
      }

      id = R.id.cl_video;
      ConstraintLayout clVideo = rootView.findViewById(id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guide_btn;
      Guideline guideBtn = rootView.findViewById(id);
      if (guideBtn == null) {
        break missingId;
      }

      id = R.id.guide_content;
      Guideline guideContent = rootView.findViewById(id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_head;
      Guideline guideHead = rootView.findViewById(id);
      if (guideHead == null) {
        break missingId;
      }

      id = R.id.guide_line1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.guide_privacy;
      Guideline guidePrivacy = rootView.findViewById(id);
      if (guidePrivacy == null) {
        break missingId;
      }

      id = R.id.guide_title;
      Guideline guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_privacy_dialog1;
      LinearLayout llPrivacyDialog1 = rootView.findViewById(id);
      if (llPrivacyDialog1 == null) {
        break missingId;
      }

      id = R.id.ll_privacy_dialog2;
      LinearLayout llPrivacyDialog2 = rootView.findViewById(id);
      if (llPrivacyDialog2 == null) {
        break missingId;
      }

      id = R.id.process_bar;
      ProgressBar processBar = rootView.findViewById(id);
      if (processBar == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      // This ID comes from another package's R class rather than the app's own, but the view must
      // still be found inside this layout.
      id = org.lorvaria.mediation.pangolin.R.id.tv_give_up;
      AppCompatTextView tvGiveUp = rootView.findViewById(id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_content;
      AppCompatTextView tvPrivacyContent = rootView.findViewById(id);
      if (tvPrivacyContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      AppCompatTextView tvPrivacyTitle = rootView.findViewById(id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_skip_video;
      AppCompatTextView tvSkipVideo = rootView.findViewById(id);
      if (tvSkipVideo == null) {
        break missingId;
      }

      id = R.id.tv_splash_title;
      AppCompatTextView tvSplashTitle = rootView.findViewById(id);
      if (tvSplashTitle == null) {
        break missingId;
      }

      // Reached only when all 27 child lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, clBtn, clPrivacy, clSplash, clVideo,
          guide, guideBtn, guideContent, guideHead, guideLine1, guideLine2, guidePrivacy,
          guideTitle, ivHead, ivLogo, llPrivacyDialog1, llPrivacyDialog2, processBar,
          splashContainer, surfaceView, tvAgree, tvGiveUp, tvLoading, tvPrivacy, tvPrivacyContent,
          tvPrivacyTitle, tvSkipVideo, tvSplashTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
