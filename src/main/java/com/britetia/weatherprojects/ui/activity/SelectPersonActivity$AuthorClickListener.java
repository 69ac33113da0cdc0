/*
 * Handles a tap on the purchase button for one author model. A tap counts only if more than the
 * delay has passed since the last recorded tap on that view, or if the view is Checkable. An
 * accepted tap stores its time and then passes the model to the activity's presenter, which it
 * reaches through SelectPersonActivity.presenterOf.
 */
package com.britetia.weatherprojects.ui.activity;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import com.britetia.weatherprojects.bean.AuthorModel;

import reporter.AuthorCallbacks;
import reporter.CommonUtilKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectPersonActivity$AuthorClickListener implements View.OnClickListener {
    final View view;
    final long $delayMillis;
    final SelectPersonActivity this$0;
    final AuthorModel model;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        View target = this.view;

        // Throttle example with an 800 ms delay: after a tap recorded at 500 ms, a tap at 1000 ms
        // is dropped (500 is not over 800), while a tap at 1400 ms passes.
        if (now - CommonUtilKt.getLastClickTime(target) > this.$delayMillis || target instanceof Checkable) {
            CommonUtilKt.setLastClickTime(target, now);
            AppCompatTextView textView = (AppCompatTextView) this.view;
            AuthorCallbacks.Presenter person = SelectPersonActivity.presenterOf(this$0);
            if (person == null) {
                // This throws UninitializedPropertyAccessException, so the null assignment below
                // is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                person = null;
            }

            person.onAuthorClick(this.model);

        }


    }

    public SelectPersonActivity$AuthorClickListener(View view, long delayMillis, SelectPersonActivity activity, AuthorModel authorModel) {
        this.view = view;
        this.$delayMillis = delayMillis;
        this.this$0 = activity;
        this.model = authorModel;
    }
}
