package reporter;

import android.view.View;

/**
 * Tells PagerTransformer whether the pager is endless and which page a view shows.
 */
public interface PageIndexer {
    boolean isInfinite();

    int getPageIndex(View view);
}
