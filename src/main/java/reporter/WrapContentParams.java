/*
 * Stateless supplier singleton that returns new LinearLayout.LayoutParams sized to their content
 * on every call; LoadingOverlay uses it for the caption under the spinner.
 */
package reporter;

import android.widget.LinearLayout;

final class WrapContentParams extends LambdaBase<LinearLayout.LayoutParams> implements ResultSupplier<LinearLayout.LayoutParams> {


    public static final WrapContentParams INSTANCE;

    @Override
    public final LinearLayout.LayoutParams invoke() {
        // -2 is WRAP_CONTENT for both width and height.
        return new LinearLayout.LayoutParams(-2, -2);
    }

    WrapContentParams() {
        super(0);
    }

    static {
        WrapContentParams instance = new WrapContentParams();
        INSTANCE = instance;
    }
}
