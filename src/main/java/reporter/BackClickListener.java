/*
 * Click handler for the purchase page's close area. An accepted click runs the fragment's back
 * callback and reports a back-click analytics event, but only while the close icon is visible. On
 * the countdown path that happens only after the countdown reaches zero.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BackClickListener implements View.OnClickListener {

    final long delayMillis;

    final View view;

    final FragmentIapEight2Binding binding;

    final IapEightFragment2 fragment;

    public BackClickListener(View view, long delayMillis,
                             FragmentIapEight2Binding binding, IapEightFragment2 fragment ) {
        this.view = view;
        this.delayMillis = delayMillis;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Throttling is keyed on the view given at construction, not on the view passed to
        // onClick.
        long currentTimeMillis = System.currentTimeMillis();
        // Example with an 800 ms delay: after an accepted click at 1000, a click at 1500 (gap 500)
        // is dropped and the stored time stays at 1000, so a click at 1900 (gap 900) is accepted.
        // Checkable views skip the check.
        if (currentTimeMillis - CommonUtilKt.getLastClickTime( this.view ) > delayMillis ||
            this.view instanceof Checkable) {
            CommonUtilKt.setLastClickTime( this.view, currentTimeMillis );

      ConstraintLayout constraintLayout = (ConstraintLayout) this.view;

            // 仅在关闭按钮可见时响应返回
            if (binding.ivClose.getVisibility() == View.VISIBLE) {
                ResultSupplier< KotlinUnit> invoke = this.fragment.getOnBack();
                if (invoke != null) {
                    invoke.invoke();
                }

                // 上报数据
                Analytics.track("purchase_page_back_click", null, null, null, null,
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, 131070, null
                );
            }
        }
    }
}
