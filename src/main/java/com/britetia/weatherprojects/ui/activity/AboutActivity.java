/*
 * Shows the about screen. It inflates the binding, fills in the version and title text, and wires
 * up the back button, the two policy links and a long press on the image. Each policy link uses
 * its own listener, throttled to 800 ms, which opens H5Activity. Companion.start launches this
 * activity from any Context, and findCachedView keeps a per-activity map from view id to view.
 */
package com.britetia.weatherprojects.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

import reporter.AboutBinding;
import reporter.AppContextHolder;
import reporter.BaseBindingActivity;
import reporter.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseBindingActivity<AboutBinding> {
   /**
    * Static holder, so callers can start this screen without an instance.
    */
   public static final AboutActivity.Companion companion = new AboutActivity.Companion((DefaultConstructorMarker)null);
   public Map<Integer, View> viewCache = new LinkedHashMap();

   private static final void initView$lambda0(AboutActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }

   /**
    * Returns true so the long press is consumed and no click follows. The toast shows the two ids
    * read from AppContextHolder.
    */
   private static final boolean initView$lambda1(AboutActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Toast.makeText(activity, "cid: " + AppContextHolder.getCid() + " \nctd: " + AppContextHolder.getCtd(), Toast.LENGTH_LONG).show();
      return true;
   }

   @Override
   protected AboutBinding inflateBinding(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      AboutBinding aboutBinding = AboutBinding.inflate(inflater);
      Intrinsics.checkNotNullExpressionValue(aboutBinding, "inflate(inflater)");
      return aboutBinding;
   }

   @Override
   protected void onContentViewCreated(AboutBinding binding, Bundle bundle) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      // stringPlus with an empty prefix simply yields the version string.
      binding.versionText.setText(Intrinsics.stringPlus("", "1.2.1"));
      // underline the policy links
      binding.privacyPolicyText.getPaint().setFlags(8);
      binding.userAgreementText.getPaint().setFlags(8);
      binding.titleBar.titleText.setText("关于");
      binding.titleBar.backButton.setOnClickListener(view -> initView$lambda0(this, view));
      View privacyView = binding.privacyPolicyText;
      // Both links share the 800 ms throttle. The listener keeps the target view so it can read
      // and store that view's last click time.
      privacyView.setOnClickListener(new PrivacyClickListener(privacyView, 800L, this));
      View agreementView = binding.userAgreementText;
      agreementView.setOnClickListener(new AgreementClickListener(agreementView, 800L, this));
      binding.aboutImage.setOnLongClickListener(view -> initView$lambda1(this, view));
   }

   /**
    * Looks the id up in viewCache first and falls back to findViewById. Only non-null results are
    * stored, so an id with no view is searched for again on every call.
    */
   @Override
   public View findCachedView(int id) {
      Map<Integer, View> cacheMap = this.viewCache;
      View view = cacheMap.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cacheMap.put(id, view);
         }
      }

      return view;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void start(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         context.startActivity(new Intent(context, AboutActivity.class));
      }
   }
}
