/*
 * Base for skin handlers that read a float theme attribute by id and pass it with the key to a
 * subclass that applies it to a view.
 */
package reporter;

import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;

public abstract class ThemeDimensionApplier implements ViewBinder {
    @Override
    public final void handle(QMUISkinManager attributeContext, View target, Resources.Theme theme, String key, int id) {
        // The float is read from the supplied theme, so the same attribute id can give different
        // values per skin.
        float value = QMUIResHelper.getAttrFloatValue(theme, id);
        applyDimension(target, key, value);
    }

    protected abstract void applyDimension(View view, String key, float value);
}
