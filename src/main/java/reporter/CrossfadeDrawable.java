package reporter;

import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.widget.tab.QMUITabIcon;

/**
 * A tab icon that crossfades from the normal icon to the selected one: QMUI's QMUITabIcon.
 */
public class CrossfadeDrawable extends QMUITabIcon {
    public CrossfadeDrawable(Drawable normal, Drawable selected, boolean tint) {
        super(normal, selected, tint);
    }
}
