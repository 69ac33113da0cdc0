/*
 * Color filter that paints the given color over drawn content in SRC_ATOP mode, keeping that
 * content's alpha.
 */
package reporter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
