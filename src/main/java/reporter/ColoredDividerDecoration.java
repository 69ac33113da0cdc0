/*
 * Draws a bar of a fixed color and height under each visible RecyclerView item and reserves that
 * height below every item so the bar has room.
 */
package reporter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColoredDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dividerHeight;

    public ColoredDividerDecoration(int dividerColor, int dividerHeight) {
        this.dividerHeight = dividerHeight;

        this.paint = new Paint();
        paint.setColor(dividerColor);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Drawing in onDrawOver happens after the items, so the bar paints over any item content
        // it overlaps.
        super.onDrawOver(canvas, recyclerView, state);

        // The bar spans the list's content width, from the left padding to the width minus the
        // right padding.
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The bar starts below the child's bottom margin and is dividerHeight pixels tall.
            int bottom = childAt.getBottom() + layoutParams.bottomMargin;
            canvas.drawRect(paddingLeft, bottom, width, bottom + dividerHeight, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, dividerHeight);
    }
}
