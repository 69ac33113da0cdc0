/*
 * Stateless supplier singleton that returns new LinearLayout.LayoutParams filling the parent in
 * both directions on every call; LoadingOverlay uses it when attaching its view.
 */
package reporter;

import android.widget.LinearLayout;

final class MatchParentParams extends LambdaBase<LinearLayout.LayoutParams> implements ResultSupplier<LinearLayout.LayoutParams> {

    public static final MatchParentParams INSTANCE;

    @Override
    public final LinearLayout.LayoutParams invoke() {
        // -1 is MATCH_PARENT for both width and height.
        return new LinearLayout.LayoutParams(-1, -1);
    }

    MatchParentParams() {
        super(0);
    }

    static {
        MatchParentParams instance = new MatchParentParams();
        INSTANCE = instance;
    }
}
