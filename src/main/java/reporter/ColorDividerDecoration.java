/*
 * Draws a one-dp horizontal divider under RecyclerView rows in a configurable color.
 * getItemOffsets reserves space under each item equal to the divider height, and onDraw paints a
 * rectangle into that gap for each visible child. Each rectangle spans the parent's width minus
 * its padding and the insets. The paint is shared with setColor, so a color change shows on the
 * next draw.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Not assigned anywhere in this class, so it stays 0 and the right edge is set by the right
     * padding alone.
     */
    private float endInset;
    /**
     * When false, which is the default, no divider is painted under the last visible child,
     * although its bottom offset is still reserved.
     */
    private boolean includeLast;
    private int color;
    private final Paint paint;
    private float dividerHeight;
    private float startInset;

    public ColorDividerDecoration(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.color = ContextCompat.getColor(context, R.color.color_EDEDED);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(getColor());
        this.paint = paint;
        // Divider thickness is 1dp converted to pixels, and it is used both for the reserved
        // offset and for the painted height.
        this.dividerHeight = DensityUtils.dpToPx(((Number) Integer.valueOf(1)).floatValue());
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int i) {
        this.color = i;
        this.paint.setColor(i);
    }

    public final void setIncludeLast(boolean z) {
        this.includeLast = z;
    }

    public final void setStartInset(float f) {
        this.startInset = f;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = (int) dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        int childCount = parent.getChildCount();
        // Left edge is the left padding plus the start inset; for example, padding 16 and inset 8
        // give 24.
        float paddingLeft = ((float) parent.getPaddingLeft()) + this.startInset;
        float width = ((float) (parent.getWidth() - parent.getPaddingRight())) - endInset;
        if (!includeLast) {
            // Drops the last visible child. With no children the count becomes -1 and the loop
            // below runs zero times.
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            // The rectangle starts at the child's bottom edge and extends dividerHeight down into
            // the space reserved by getItemOffsets.
            c.drawRect(paddingLeft, (float) childAt.getBottom(), width, ((float) childAt.getBottom()) + dividerHeight, paint);
        }
    }
}
