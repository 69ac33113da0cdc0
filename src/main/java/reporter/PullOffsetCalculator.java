package reporter;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public class PullOffsetCalculator implements QMUIPullLayout.OQOROBBB {

    @Override
    public int DOBQPOR(QMUIPullLayout.DRORP side,int origin){
        return origin + side.QOQ();
    }
}
