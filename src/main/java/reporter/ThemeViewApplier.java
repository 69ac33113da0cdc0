/*
 * Applies one theme attribute to a view, choosing by the view's type how the attribute is resolved
 * and where it goes. The first matching instanceof wins, so a subclass of one of these widgets
 * takes that widget's branch.
 */
package reporter;

import android.content.res.Resources;
import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ThemeViewApplier implements ViewBinder {
    @Override
    public void handle(QMUISkinManager arrtsParser, View view, Resources.Theme theme, String name, int attr) {
        if (view instanceof QMUIRoundButton) {
            ((QMUIRoundButton) view).setBgData(QMUIResHelper.getAttrColorStateList(view.getContext(), theme, attr));
        } else if (view instanceof QMUIProgressBar) {
            view.setBackgroundColor(QMUIResHelper.getAttrColor(theme, attr));
        } else if (view instanceof QMUISlider) {
            ((QMUISlider) view).setBarNormalColor(QMUIResHelper.getAttrColor(theme, attr));
        } else {
            // setBackgroundKeepingPadding keeps the view's existing padding, which a plain
            // background change could reset.
            QMUIViewHelper.setBackgroundKeepingPadding(view, QMUIResHelper.getAttrDrawable(view.getContext(), theme, attr));
        }
    }
}
