/*
 * Makes the privacy-policy phrase in the login agreement text clickable. attachAgreementLinks
 * attaches it. A tap hands its title and a resolved policy address to PrivacyLinkHelper, which
 * opens the H5 page. The phrase is drawn bold, without underline, in a fixed colour.
 */
package reporter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

/**
 * 登录页隐私政策链接：点击打开隐私政策页面
 */
public final class LoginPrivacySpan extends ClickableSpan {
    final Context context;
    final String title ;

    LoginPrivacySpan(Context context, String title) {
        this.context = context;
        this.title = title;
    }
    @Override
    public void onClick(View widget) {
       PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context,title, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/privacy.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super runs first because ClickableSpan's default sets the link colour and underline; the
        // lines below then override both.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.color_3879EF));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
