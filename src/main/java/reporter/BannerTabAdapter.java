/*
 * Adapts a pool of reusable views to a QMUI tab segment. createView builds a TabView per pooled
 * slot, bindView casts the data to TextSpec and renders it, and each bound tab gets this adapter
 * as its callback. Clicks and unselection are then forwarded to the tab segment using the tab's
 * index in the pool's view list.
 */
package reporter;

import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;

public class BannerTabAdapter extends RecyclerViewPool implements TabView.Callback {
    private QMUIBasicTabSegment tabSegment;

    public BannerTabAdapter(QMUIBasicTabSegment tabSegment, ViewGroup recyclerView) {
        super(recyclerView);
        this.tabSegment = tabSegment;
    }

    @Override
    protected View createView(ViewGroup parent) {
        return createItemView(parent);
    }

    @Override
    protected void bindView(Object data, View view, int position) {
        bind((TextSpec) data, (TabView) view, position);
    }

    protected TabView createItemView(ViewGroup parent) {
        return new TabView(parent.getContext());
    }

    /**
     * Final so subclasses change only configure; the callback is always attached after rendering,
     * whatever configure does.
     */
    protected final void bind(TextSpec textSpec, TabView itemView, int position) {
        configure(textSpec, itemView, position);
        itemView.setCallback(this);
    }

    protected void configure(TextSpec textSpec, TabView itemView, int position) {
        itemView.render(textSpec);
    }


    @Override
    public void onItemClick(TabView itemView) {
        // The index is the view's position in the pool's view list, not the position of any data
        // item.
        int index = getViews().indexOf(itemView);
        tabSegment.DOBQPOR(itemView, index);
    }

    @Override
    public void onItemUnselected(TabView itemView) {
        int index = getViews().indexOf(itemView);
        tabSegment.DRORP(index);
    }

    /**
     * Reselecting a tab is deliberately left without an effect here.
     */
    @Override
    public void onItemReselected(TabView itemView) {

    }
}
