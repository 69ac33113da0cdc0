/*
 * Applies a skin color resource as the hint color of text fields or as the progress color of a
 * slider.
 */
package reporter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.widget.QMUISlider;

public class HintColorApplier extends ColorAttributeApplier {

    @Override
    protected void applyColor(View view,  String resIdName,ColorStateList colors) {
        // The branches exclude one another. The slider takes a single int, so only the state
        // list's default color is used, and any other view is reported with the resource name as
        // an unsupported rule.
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(colors);
        }else if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setHintTextColor(colors);
        }else if (view instanceof QMUISlider) {
            ((QMUISlider) view).setBarProgressColor(colors.getDefaultColor());
        }else {
            QMUISkinHelper.warnRuleNotSupport(view,resIdName);
        }
    }
}
