/*
 * User-agreement phrase span for attachAgreementLinks. A tap opens the user-agreement address
 * through PrivacyLinkHelper, with the phrase as page title. It draws in a fixed colour resource,
 * bold and without underline.
 */
package reporter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.britetia.weatherprojects.R;

/**
 * 用户协议链接：点击打开用户协议页面
 */

public final class UserAgreementSpan extends ClickableSpan {
    final Context context;
    final String title ;


    UserAgreementSpan(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context,title, HostSettings.resolve("https://www.policy-site.example/policy/com_britetia_weatherprojects/user_privacy.html"));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is fixed here, which is why attachAgreementLinks takes no colour argument.
        ds.setColor(ContextCompat.getColor(context, R.color.color_3879EF));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
