/*
 * Draws a one-pixel divider below each RecyclerView row except the adapter's last. getItemOffsets
 * reserves one pixel under a qualifying row, and onDraw paints a rectangle in the color resource
 * into that gap. The rectangle spans the parent's width inside its left and right padding. Both
 * methods apply the same test, so rows without an adapter position, or drawn while no adapter is
 * set, get neither a gap nor a line.
 */
package reporter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

/**
 * A one-pixel line under every row but the last.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_EEEEEE));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get a 1px bottom offset and position 4 gets none; a view
        // without an adapter position (-1) also gets none.
        if (adapter != null && position >= 0 && position < adapter.getItemCount() - 1) {
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter == null || position < 0 || position >= adapter.getItemCount() - 1) {
                continue;
            }
            // The rectangle runs from the child's bottom to one pixel below it, which is exactly
            // the gap getItemOffsets reserved.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
