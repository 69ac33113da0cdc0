package reporter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the rows of a vertical list; with includeEdge the first row also gets one
 * above it and the last one below it.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean includeEdge;

    public SpaceItemDecoration(Context context) {
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && includeEdge) {
            outRect.top = space;
        }
        int count = state.getItemCount();
        if (position < count - 1 || includeEdge) {
            outRect.bottom = space;
        }
    }
}
