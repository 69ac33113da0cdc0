/*
 * Hides a layout once its fade animation ends, and hides the guide container along with it.
 * GuideActivity uses it after fading the voice dialog, and onAnimationEnd reaches the container
 * through GuideActivity.bindingOf.
 */
package com.britetia.weatherprojects.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FadeOutListener extends AnimatorListenerAdapter {
   final ConstraintLayout layout;
   final GuideActivity activity;

   FadeOutListener(ConstraintLayout layout, GuideActivity ctx) {
      this.layout = layout;
      this.activity = ctx;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // Set to GONE after the fade so the transparent view no longer takes up space or receives
      // touches.
      this.layout.setVisibility(View.GONE);
      GuideActivity.bindingOf(this.activity).guideContainer.setVisibility(View.GONE);
   }
}
