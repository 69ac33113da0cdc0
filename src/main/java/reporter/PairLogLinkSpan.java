/*
 * Link span for the purchase agreement text built by attachPurchasePrivacyLinks. Each instance
 * carries one (title, address) pair and a colour chosen by the caller. On tap it logs a line, then
 * opens that pair's H5 page through PrivacyLinkHelper.
 */
package reporter;

import kotlin.Pair;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 订阅协议链接：点击时记录日志并打开对应的 H5 页面
 */
public final class PairLogLinkSpan extends ClickableSpan {
    final Context context;
    final Pair<String, String> pair;
    final int colorRes;

    PairLogLinkSpan(Context context, Pair<String, String> pair, int colorRes) {
        this.context = context;
        this.pair = pair;
        this.colorRes = colorRes;
    }
    @Override
    public void onClick(View widget) {
        Logger.log("IAPResultActivity goH5Activity");
        // The pair's first value is both the matched phrase and the page title; the second is the
        // address the caller already resolved.
        PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context, pair.getFirst(), pair.getSecond());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
    }
}
