/*
 * Keeps a ViewGroup's children in step with a data list and reuses detached views. add only queues
 * data, and refresh resizes the view list to the data count before binding each item to the view
 * at the same position. recycle takes views off the end into a pool. Subclasses supply createView
 * and bindView.
 */
package reporter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.britetia.weatherprojects.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewPool<T, V extends View> {
    private ViewGroup container;
    private List<T> dataList;
    private Pools.Pool<V> pool;
    private List<V> viewList;

    public RecyclerViewPool(final ViewGroup container) {
        this.dataList = new ArrayList<T>();
        this.viewList = new ArrayList<V>();
        this.container = container;
    }

    /**
     * Detaches up to n views from the end. For example, with 5 views and n = 2 the views at
     * indices 4 and 3 go. An n above the count stops when no views are left.
     */
    public void recycle(int n) {
        int i = this.viewList.size();

        while (i > 0 && n > 0) {
            View view = this.viewList.remove(i - 1);
            if (this.pool == null) {
                // The pool is created on the first recycle and holds at most 12 views, so
                // obtainView builds fresh views until some have been pooled.
                this.pool = new Pools.SimplePool<V>(12);
            }

            // Views tagged as not cacheable are dropped instead of pooled
            Object tag = view.getTag(R.id.qmui_view_can_not_cache_tag);
            if (tag == null || !(Boolean) tag) {
                try {
                    ((Pools.Pool) this.pool).release(view);
                } catch (Exception ignored) {
                }
            }

            // Pooled or not, the view always leaves the container.
            this.container.removeView(view);
            --i;
            --n;
        }

    }

    public void clear() {
        this.dataList.clear();
        // Data is emptied first and then every view is detached, so nothing is left to bind.
        this.recycle(this.viewList.size());
    }

    private V obtainView() {
        Pools.Pool<V> viewPool = this.pool;
        V view;
        if (viewPool != null) {
            view = viewPool.acquire();
        } else {
            view = null;
        }

        if (view == null) {
            view = this.createView(this.container);
        }

        return view;
    }

    public RecyclerViewPool<T, V> add(T c) {
        this.dataList.add(c);
        return this;
    }

    public void refresh() {
        int dataCount = this.dataList.size();
        int viewCount = this.viewList.size();
        // Example: 3 views for 5 items obtains 2 more at the end, and 5 views for 2 items recycles
        // the last 3.
        if (viewCount > dataCount) {
            this.recycle(viewCount - dataCount);
        } else if (viewCount < dataCount) {
            for (int i = 0; i < dataCount - viewCount; ++i) {
                V view = this.obtainView();
                this.container.addView(view);
                this.viewList.add(view);
            }
        }

        for (int position = 0; position < dataCount; ++position) {
            // Every view is rebound on each refresh, not only the newly added ones.
            this.bindView(this.dataList.get(position), this.viewList.get(position), position);
        }

        this.container.invalidate();
        this.container.requestLayout();
    }

    public T getData(int index) {
        if (this.dataList == null) {
            return null;
        }
        // An out-of-range index gives null rather than an exception.
        if (index >= 0 && index < this.dataList.size()) {
            return this.dataList.get(index);
        }
        return null;
    }

    public List<V> getViews() {
        return this.viewList;
    }

    public int getDataCount() {
        List<T> list = this.dataList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    protected abstract V createView(ViewGroup parent);

    protected abstract void bindView(T item, V view, int position);
}
