/*
 * Opens the privacy policy page in H5Activity with the localized title and a URL run through
 * HostSettings.resolve. A click that comes within throttleMillis of the last counted click on the
 * same view is dropped; that time is read and stored through CommonUtilKt.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import com.britetia.weatherprojects.R;

import reporter.CommonUtilKt;

public final class PrivacyClickListener implements View.OnClickListener {
   final View targetView;
   final long throttleMillis;
   final AboutActivity activity;

   public PrivacyClickListener(View view, long duration, AboutActivity activity) {
      super();
      this.targetView = view;
      this.throttleMillis = duration;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      long now = System.currentTimeMillis();
      // ignore repeated clicks within the throttle interval
      if (now - CommonUtilKt.getLastClickTime(targetView) > throttleMillis || targetView instanceof Checkable) {
         CommonUtilKt.setLastClickTime(targetView, now);
         H5Activity.start(
                 (Context)this.activity,
                 this.activity.getString(R.string.text_privacy_agreement),
                 reporter.HostSettings.resolve("https://www.policy.example/policy/com_britetia_weatherprojects/privacy.html")
         );
      }
   }
}
