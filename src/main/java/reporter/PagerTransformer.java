/*
 * Adapts ViewPager.PageTransformer so subclasses receive a position computed here rather than the
 * pager's own. The position is the page-index difference when the indexer reports an infinite
 * pager or a layout is pending, and otherwise the offset measured from view geometry.
 */
package reporter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerTransformer implements ViewPager.PageTransformer {
    private PageIndexer indexer;

    public abstract void applyTransform(View view, float position);

    public PagerTransformer(PageIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public void transformPage(View view, float position) {
        // Views whose parent is not a ViewPager are left untouched.
        if (view.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) view.getParent();
            if (this.indexer.isInfinite() || pager.isLayoutRequested()) {
                int scroll = pager.getCurrentItem();
                int page = this.indexer.getPageIndex(view);
                // Whole-page distance from the current item. For example, current item 3 and page
                // 5 give 2.0, and the current page gives 0.
                position = scroll != page ? (float) (page - scroll) : 0.0f;
            } else {
                position = computeOffset(pager, view);
            }
            applyTransform(view, position);
        }
    }

    private float computeOffset(ViewPager pager, View view) {
        // Offset equals (left − scrollX − paddingLeft) divided by the content width. For example,
        // left 1080, scroll 0, no padding and width 1080 give 1.0. A zero content width yields an
        // infinite or NaN float, not an exception.
        return ((float) (view.getLeft() - pager.getScrollX() - pager.getPaddingLeft())) / ((float) ((pager.getMeasuredWidth() - pager.getPaddingLeft()) - pager.getPaddingRight()));
    }
}
