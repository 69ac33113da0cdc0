package reporter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * Resolves theme attributes, as the tab builder's attr defaults need (QMUI's QMUIResHelper).
 */
public class ColorResolver {
    public static Drawable resolveDrawable(Context context, int attr) {
        return QMUIResHelper.getAttrDrawable(context, attr);
    }
}
