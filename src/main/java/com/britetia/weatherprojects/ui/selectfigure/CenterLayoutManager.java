/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the center of the
 * RecyclerView rather than the nearest edge. smoothScrollToPosition builds a new
 * CenterSmoothScroller for each call, and that scroller's calculateDtToFit computes the centering
 * offset.
 */
package com.britetia.weatherprojects.ui.selectfigure;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created per call, since each one carries a single target position.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the target view's center lines up with the center of the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 and view 100..300 give centers 500 and 200, so 300 is returned;
            // snapPreference is ignored, and odd widths round down by integer division.
            final int boxCenter = boxStart + (boxEnd - boxStart) / 2;
            final int viewCenter = viewStart + (viewEnd - viewStart) / 2;
            return boxCenter - viewCenter;
        }
    }
}
