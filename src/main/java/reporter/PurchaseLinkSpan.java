/*
 * Link span for attachFivePrivacyToTextView. A tap opens the pair's address as an H5 page titled
 * by the pair's first value, with no logging. Unlike the other spans it keeps the underline and
 * normal weight.
 */
package reporter;

import kotlin.Pair;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class PurchaseLinkSpan extends ClickableSpan {
    final Context context;
    final Pair<String, String> pair;
    final int colorRes;

    PurchaseLinkSpan(Context context, Pair<String, String> pair, int colorRes) {
        this.context = context;
        this.pair = pair;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        PrivacyLinkHelper.access$openH5(PrivacyLinkHelper.INSTANCE, context, pair.getFirst(), pair.getSecond());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour resource comes from the caller, and the $default entry passes color_999999.
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(true);
    }
}
