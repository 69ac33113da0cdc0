/*
 * Lottie font delegate that returns the platform default typeface whatever font family an
 * animation requests.
 */
package reporter;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultFontDelegate extends FontAssetDelegate {
    DefaultFontDelegate() {
    }

    @Override
    public Typeface fetchFont(String fontFamily) {
        return Typeface.DEFAULT;
    }
}
