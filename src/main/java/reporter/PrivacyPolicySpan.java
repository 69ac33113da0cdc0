/*
 * Clickable privacy-policy phrase used by attachPrivacyTipLinks. A tap opens the same resolved
 * policy address as LoginPrivacySpan through PrivacyLinkHelper, titled with the phrase. It draws
 * in the colour the caller passed, bold and without underline.
 */
package reporter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 隐私政策链接：点击打开隐私政策页面
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    final Context context;
    final String title;
    final int colorRes;

    PrivacyPolicySpan(Context context, String title,int colorRes) {
        this.context = context;
        this.title = title;
        this.colorRes =colorRes;
    }
    @Override
    public void onClick(View widget) {
        PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context,title, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/privacy.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super first sets the default link colour and underline, and the next lines replace them.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
