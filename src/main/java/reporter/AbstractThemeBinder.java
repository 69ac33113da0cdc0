/*
 * Resolves a theme color attribute to a color int through QMUIResHelper and hands it to the
 * subclass; handle is final, so subclasses only implement applyColor.
 */
package reporter;

import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;

public abstract class AbstractThemeBinder implements ViewBinder {
    @Override
    public final void handle(QMUISkinManager attributeContext, View view, Resources.Theme theme, String attrName, int resId) {
        applyColor(view, attrName, QMUIResHelper.getAttrColor(theme, resId));
    }

    protected abstract void applyColor(View view, String attrName, int colorValue);
}
