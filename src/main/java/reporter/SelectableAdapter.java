/*
 * Lists Goods in a RecyclerView with one selected index and reports each selection through
 * onSelect, passing the item and its position. Selection changes come from a listener built in
 * onCreateViewHolder and handed to each holder; it stores the index, reports the item and redraws
 * every row. setItems also reports the current selection whenever new data arrives. The selection
 * starts at index 0, because the int field is never set before use.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SelectableAdapter extends RecyclerView.Adapter<EquityGoodsViewHolder> {

    private final ResultFunction<Goods, Integer, KotlinUnit> onSelect;
    /**
     * This defaults to 0, so the first item counts as selected before any tap; for example,
     * setItems on a three-item list reports item 0 at once.
     */
    private int selectedPosition;
    /**
     * This value is handed to each view holder when it is created; the adapter itself does nothing
     * else with it.
     */
    private int selectionLimit;
    private List<Goods> items;

    public SelectableAdapter(int selectionLimit, ResultFunction<? super Goods, ? super Integer, KotlinUnit> onSelect) {
        super();
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelect = (ResultFunction<Goods, Integer, KotlinUnit>) onSelect;
        this.selectionLimit = selectionLimit;
    }


    /**
     * The goods at the selected position, or null without items or with the position out of range.
     */
    public final Goods getSelected() {
        List<Goods> list = items;
        if (list == null || selectedPosition < 0 || selectedPosition >= list.size()) {
            return null;
        }
        return list.get(selectedPosition);
    }

    public final void setItems(List<Goods> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        // The current selection is reported right away. An empty list, or one with no item at
        // selectedPosition, reports nothing.
        if (selectedPosition >= 0 && selectedPosition < list.size()) {
            onSelect.invoke(list.get(selectedPosition), selectedPosition);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public EquityGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemEquityGoodsBinding binding = ItemEquityGoodsBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
        int limit = selectionLimit;
        // The index is stored even when it is out of range, but onSelect and the redraw only
        // follow for an index within the current item count.
        Function1<Integer, KotlinUnit> selectionListener = index -> {
            this.selectedPosition = index;
            if (this.selectedPosition >= 0 && this.selectedPosition < getItemCount()) {
                List<Goods> list = items;
                if (list != null) {
                    this.onSelect.invoke(list.get(this.selectedPosition), this.selectedPosition);
                }
                this.notifyDataSetChanged();
            }
            return KotlinUnit.INSTANCE;
        };
        return new EquityGoodsViewHolder(binding, limit, selectionListener);
    }

    @Override
    public void onBindViewHolder(EquityGoodsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<Goods> list = this.items;
        // Before setItems nothing is bound, and a null element also leaves the holder as it was.
        Goods goods = list == null ? null : list.get(position);
        if (goods == null) {
            return;
        }
        holder.bind(goods, this.selectedPosition == position, position);
    }

    @Override
    public int getItemCount() {
        List<Goods> list = this.items;
        return (list == null) ? 0 : list.size();
    }

    public final Goods getSelectedItem() {
        List<Goods> list = this.items;
        // This is the same lookup as getSelected, but it delegates the indexed access to
        // CollectionUtils3.getOrNull.
        return (list == null) ? null : CollectionUtils3.getOrNull(list, this.selectedPosition);
    }

}
