package reporter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (in dp) between the items of a horizontal list; none after the last item.
 */
public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final float spaceDp;

    public HorizontalSpacingDecoration(float spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position < state.getItemCount() - 1) {
            outRect.right = (int) (spaceDp * view.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
