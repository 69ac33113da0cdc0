/*
 * Runs the guide step. On creation it immediately treats privacy as agreed, fades out the voice
 * dialog, checks location permission, then moves on to SelectPersonActivity and logs how long this
 * took. checkLocationAndStart chooses between showing the permission dialog and launching
 * directly, and the permission result always leads to launchSelectPerson. Back presses and
 * onDestroy report which dialog was visible through Analytics, and exitByBack keeps a back exit
 * from also being logged as a close. VoiceController is paused on stop and stopped on destroy.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.Analytics;
import reporter.BaseBindingActivity;
import reporter.DefaultConstructorMarker;
import reporter.GuideBinding;
import kotlin.jvm.internal.Intrinsics;
import reporter.PermissionChecker2;
import reporter.PermissionDialogHelper;
import reporter.SpHelper;
import reporter.VoiceController;
import reporter.WindowUtils;

public final class GuideActivity extends BaseBindingActivity<GuideBinding> {
   public static final GuideActivity.Companion companion = new GuideActivity.Companion((DefaultConstructorMarker)null);
   private boolean privacyAgreed = true;
   private long startTime;
   /**
    * Set by onBackPressed so that onDestroy skips its close events.
    */
   private boolean exitByBack;
   public Map<Integer, View> viewCache = (Map)(new LinkedHashMap());

   // gives the fade-out listener access to the binding
   public static final GuideBinding bindingOf(GuideActivity activity) {
      return activity.getBinding();
   }

   @Override
   protected GuideBinding inflateBinding(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      WindowUtils.setupWindow(this);
      WindowUtils.hideSystemUi(this);
      GuideBinding guideBinding = GuideBinding.inflate(inflater);
      Intrinsics.checkNotNullExpressionValue(guideBinding, "inflate(inflater)");
      return guideBinding;
   }

   @Override
   protected void onContentViewCreated(GuideBinding binding, Bundle bundle) {
      Intrinsics.checkNotNullParameter(binding, "binding");
     // The start of the privacy step, from which onPrivacyAgreed measures its duration.
     this.startTime = System.currentTimeMillis();
     // The agreement path runs at once, so the measured time covers only what onPrivacyAgreed does
     // before it sends its event.
     agreePrivacy();
   }

   private final void agreePrivacy() {
      this.onPrivacyAgreed();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onBackPressed() {
      // handleBackPress runs first, while exitByBack is still false. finish only schedules
      // destruction, so the flag is already set when onDestroy reads it.
      this.handleBackPress();
      this.exitByBack = true;
   }

   /**
    * Also reached from the back handler while the voice dialog is visible, so the fade, the
    * permission check and the event can run more than once per screen.
    */
   private final void onPrivacyAgreed() {
      this.privacyAgreed = true;
      this.fadeOutLayout();
      this.checkLocationAndStart();
      // Milliseconds since onContentViewCreated, including the fade start and the permission check
      // just above.
      long useTime = System.currentTimeMillis() - this.startTime;
      Analytics.trackEvent("privacy_dialog", null, "voice", null, null, null, Long.valueOf(useTime), null, null, null, null, 1978, null);
   }

   /**
    * Four cases. Permissions held: launch. Not held and stored flag false: show the dialog. Flag
    * true and no rationale: launch without asking. Flag true with a rationale: show the dialog
    * again.
    */
   private final void checkLocationAndStart() {
      Log.e("live", "checkLocationAndStart: ");
      boolean hasLoc = PermissionChecker2.hasPermissions(this, PermissionChecker2.PERMISSIONS);
      if (!hasLoc) {
         // Defaults to false when the key is absent, so a first run shows the dialog.
         boolean shownBefore = SpHelper.getBoolean("sp_config", "location_permission_request", false);
         if (!shownBefore) {
            PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(this, true);
            return;
         } else if (!PermissionChecker2.shouldShowRationale(this, PermissionChecker2.PERMISSIONS)) {
            launchSelectPerson();
            return;
         } else {
            PermissionDialogHelper.INSTANCE.showLocationPermissionDialog(this, true);
            return;
         }
      } else {
         launchSelectPerson();
      }
   }

   private final void launchSelectPerson() {
      // This activity finishes right after starting the next one, so pressing back there does not
      // return here.
      SelectPersonActivity.Companion.start$default(SelectPersonActivity.Companion, (Context)this, true, null, 4, null);
      this.finish();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Launches whatever the grant results are; neither the request code nor the results are
      // inspected.
      launchSelectPerson();
   }

   private final void handleBackPress() {
      // Back handling follows the visible dialog. With the privacy dialog, the default back runs.
      // With the voice dialog, the voice stops and the agreed path runs again. With neither, the
      // user goes on to person selection.
      if (this.getBinding().privacyDialog.getVisibility() == View.VISIBLE) {
         Analytics.trackEvent("privacy_dialog", null, null, "privacy", null, null, null, null, null, null, null, null, null, "back", null, null, null, 122870, null);
         super.onBackPressed();
      } else if (this.getBinding().voiceDialog.getVisibility() == View.VISIBLE) {
         VoiceController.Companion.stop();
         this.onPrivacyAgreed();
         Analytics.trackEvent("privacy_dialog", null, null, "voice", null, null, null, null, null, null, null, null, null, "back", null, null, null, 122870, null);
      } else {
         this.launchSelectPerson();
      }
   }

   private final void fadeOutLayout() {
      // Fades the voice dialog to alpha 0 over 100 ms; FadeOutListener then hides it and the guide
      // container.
      ConstraintLayout layout = this.getBinding().voiceDialog;
      layout.animate().alpha(0.0F).setDuration(100L).setListener(new FadeOutListener(layout, this));
   }

   @Override
   public void onStop() {
      super.onStop();
      // Voice playback pauses whenever the activity stops.
      VoiceController.Companion.pause();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      VoiceController.Companion.stop();
      // Only exits not caused by back are logged as a close, tagged with whichever dialog was
      // visible at destruction.
      if (!this.exitByBack) {
         if (this.getBinding().privacyDialog.getVisibility() == View.VISIBLE) {
            Analytics.trackEvent("privacy_dialog", null, null, "privacy", null, null, null, null, null, null, null, null, null, "close", null, null, null, 122870, null);
         } else if (this.getBinding().voiceDialog.getVisibility() == View.VISIBLE) {
            Analytics.trackEvent("privacy_dialog", null, null, "voice", null, null, null, null, null, null, null, null, null, "close", null, null, null, 122870, null);
         }
      }

   }

   @Override
   public View findCachedView(int id) {
      Map cacheMap = this.viewCache;
      View viewFromCache = (View)cacheMap.get(Integer.valueOf(id));
      Object resultView = viewFromCache;
      if (viewFromCache == null) {
         Object newView = this.findViewById(id);
         resultView = newView;
         if (newView != null) {
            cacheMap.put(Integer.valueOf(id), newView);
            resultView = newView;
         }
      }
      return (View)resultView;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }
}
