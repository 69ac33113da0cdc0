/*
 * User-agreement phrase span for attachPrivacyTipLinks. A tap logs a line, then opens the same
 * resolved address as UserAgreementSpan through PrivacyLinkHelper, titled with the phrase. It
 * draws in the caller's colour, bold and without underline.
 */
package reporter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 用户协议链接：点击时记录日志并打开用户协议页面
 */
public final class SplashPrivacySpan extends ClickableSpan {
    final Context context;
    final String title ;
    final int colorRes;

    SplashPrivacySpan(Context context, String title, int colorRes) {
        this.context = context;
        this.title = title;
        this.colorRes = colorRes;
    }
    @Override
    public void onClick(View widget) {
            Logger.log("SplashActivity goH5Activity");
        PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context,title, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/user_privacy.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super must run before the overrides, or ClickableSpan's default would leave the link
        // colour and underline in place.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
