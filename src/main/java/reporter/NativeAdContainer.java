/*
 * Renders a native ad as a vertical column of TextViews inside this frame and owns the bound ad
 * until another ad replaces it or release() runs. bindNativeAd and release both clear the frame
 * first, so views never stack across calls.
 */
package reporter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one native ad of the mediation layer: its title, text and button text. release() lets the
 * ad go.
 */
public final class NativeAdContainer extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad must not be null, since its getters are called without a check.
     */
    public void bindNativeAd(NativeAd ad) {
        removeAllViews();
        // The identity check lets the same ad be bound again without being released first.
        if (nativeAd != null && nativeAd != ad) {
            nativeAd.release();
        }
        nativeAd = ad;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.parseColor("#ECEFF1"));
        for (String line : new String[]{ad.getTitle(), ad.getText(), ad.getButtonText()}) {
            // Null or empty strings add no row, so an ad with only a title shows one line.
            if (line != null && !line.isEmpty()) {
                TextView text = new TextView(getContext());
                text.setText(line);
                text.setTextColor(Color.parseColor("#212121"));
                column.addView(text);
            }
        }
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void release() {
        removeAllViews();
        if (nativeAd != null) {
            nativeAd.release();
            nativeAd = null;
        }
    }
}
