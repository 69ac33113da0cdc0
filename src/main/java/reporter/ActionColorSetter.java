/*
 * Applies a skin color attribute as the more-action color of a QMUIQQFaceView; for any other view
 * type it does not apply the color and only logs, through QMUISkinHelper, that the rule is
 * unsupported.
 */
package reporter;

import android.content.res.ColorStateList;
import android.view.View;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.skin.QMUISkinHelper;

/**
 * 为 QMUIQQFaceView 设置 moreAction 颜色
 */
public class ActionColorSetter extends ColorAttributeApplier {
    @Override
    protected void applyColor(View view, String attrName, ColorStateList colorStateList) {
        if (view instanceof QMUIQQFaceView) {
            QMUIQQFaceView richText = (QMUIQQFaceView) view;
            richText.setMoreActionColor(colorStateList);
        } else {
            QMUISkinHelper.warnRuleNotSupport(view, attrName);
        }
    }
}
