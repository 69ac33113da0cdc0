/*
 * Shows a list of Goods cards with one selected position and reports every selection through
 * onSelect. setItems replaces the list, keeps the selection when it still fits and reports it at
 * once. A click from a card's view holder moves the selection, reports it and redraws all rows, so
 * only the selected row is bound as selected.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The goods row of IapEightFragment: try-out ("three"), group/last and box cards
 * (TryOutGoodsViewHolder). Picking a card reports the goods and its position.
 */
public final class BoxAdapter extends RecyclerView.Adapter<TryOutGoodsViewHolder> {
    private final ResultFunction<Goods, Integer, KotlinUnit> onSelect;
    private final int goodsType;
    /**
     * Index into items; it starts at 0.
     */
    private int selectedPosition;
    private List<Goods> items;

    public BoxAdapter(int goodsType, ResultFunction<? super Goods, ? super Integer, KotlinUnit> onSelect) {
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelect = (ResultFunction<Goods, Integer, KotlinUnit>) onSelect;
        this.goodsType = goodsType;
    }

    public final Goods getSelectedGood() {
        List<Goods> list = this.items;
        // Null while setItems has not been called yet.
        return list == null ? null : CollectionUtils3.getOrNull(list, this.selectedPosition);
    }

    public final void setItems(List<Goods> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        // Example: a selection of 3 and a new list of two goods gives selection 0. An empty list
        // also resets it to 0, but then nothing is reported.
        if (selectedPosition < 0 || selectedPosition >= list.size()) {
            selectedPosition = 0;
        }
        if (!list.isEmpty()) {
            onSelect.invoke(list.get(selectedPosition), selectedPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public TryOutGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsItemBinding binding = GoodsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Function1<Integer, KotlinUnit> onClick = index -> {
            this.selectedPosition = index;
            if (index >= 0 && index < getItemCount()) {
                onSelect.invoke(items.get(index), index);
                notifyDataSetChanged();
            }
            return KotlinUnit.INSTANCE;
        };
        return new TryOutGoodsViewHolder(binding, goodsType, onClick);
    }

    @Override
    public void onBindViewHolder(TryOutGoodsViewHolder holder, int position) {
        // The second argument is true only for the row at selectedPosition.
        holder.bind(items.get(position), selectedPosition == position, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
