/*
 * Closes SelectPersonActivity when its close icon is tapped, using the same throttle as the author
 * button. A tap counts only if more than the delay has passed since the last tap recorded on that
 * view, or if the view is Checkable. The accepted tap's time is stored before finish is called.
 */
package com.britetia.weatherprojects.ui.activity;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import reporter.CommonUtilKt;

public final class SelectPersonActivity$FinishClickListener implements View.OnClickListener {
    final View view;
    final long $delayMillis;
    final SelectPersonActivity this$0;

    @Override
    public final void onClick(View clicked) {
        long now = System.currentTimeMillis();
        View target;
        target = this.view;

        if (now - CommonUtilKt.getLastClickTime(target) > this.$delayMillis || target instanceof Checkable) {
            CommonUtilKt.setLastClickTime(target, now);
            ImageView closeView = (ImageView) this.view;
            (this.this$0).finish();
        }
    }

    public SelectPersonActivity$FinishClickListener(View view, long delayMillis, SelectPersonActivity activity) {
        this.view = view;
        this.$delayMillis = delayMillis;
        this.this$0 = activity;
    }
}
