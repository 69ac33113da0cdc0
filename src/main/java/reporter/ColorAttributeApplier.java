/*
 * Applies a themed colour attribute to a view: handle resolves the attribute id into a
 * ColorStateList for the given theme, then passes it with the namespace to the subclass's
 * applyColor.
 */
package reporter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;

public abstract class ColorAttributeApplier implements ViewBinder {
    @Override
    public final void handle(QMUISkinManager context, View view, Resources.Theme theme, String namespace, int value) {
        ColorStateList colorStateList = QMUIResHelper.getAttrColorStateList(view.getContext(), theme, value);
        applyColor(view, namespace, colorStateList);
    }

    /**
     * Subclasses choose which view property receives the colour; handle is final, so resolution
     * always happens before this call.
     */
    protected abstract void applyColor(View view, String namespace, ColorStateList colorStateList);
}
