/*
 * Places a pull action view at the offset given plus the action's initial offset; origin 20 with
 * initial offset -100 gives -80.
 */
package reporter;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public class PullOffsetCalculator implements QMUIPullLayout.ActionViewOffsetCalculator {

    @Override
    public int calculateOffset(QMUIPullLayout.PullAction side,int origin){
        return origin + side.getActionInitOffset();
    }
}
