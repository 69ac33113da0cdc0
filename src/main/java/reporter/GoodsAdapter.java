/*
 * Shows a list of Goods in a RecyclerView with one highlighted row, and reports selections through
 * the onSelect callback. Each view holder gets a callback that writes selectedIndex back into the
 * adapter. That callback and setGoodsList both report the item at selectedIndex and then redraw
 * every row. bindGoodsViewHolder then flags the row whose position equals selectedIndex. Until
 * setGoodsList is first called the list is null and the adapter shows no rows.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
    /**
     * Null until setGoodsList is first called; until then getItemCount reports 0 and binding does
     * nothing.
     */
    private List<Goods> goodsList;
    /**
     * Position of the highlighted row, shared by every view holder through its callback. It can
     * hold an index outside the list, because the click callback stores the index before checking
     * its range.
     */
    private int selectedIndex;
    /**
     * Passed unchanged to every view holder this adapter creates; the viewType argument of
     * onCreateViewHolder plays no part.
     */
    private int itemType;
    /**
     * Receives the selected goods together with its index in the list.
     */
    private final ResultFunction<Goods, Integer, KotlinUnit> onSelect;


    /**
     * Reports the item at the current selectedIndex before redrawing. selectedIndex starts at 0
     * and survives list replacement; the report is skipped when it is out of range for the new list.
     */
    public final void setGoodsList(List<Goods> goodsList) {
        Intrinsics.checkNotNullParameter(goodsList, "list");
        this.goodsList = goodsList;
        if (this.selectedIndex >= 0 && this.selectedIndex < goodsList.size()) {
            this.onSelect.invoke(goodsList.get(this.selectedIndex), this.selectedIndex);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        this.bindGoodsViewHolder(holder, position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createGoodsViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        List<Goods> list = this.goodsList;
        return list != null ? list.size() : 0;
    }

    public final Goods getSelectedGoods() {
        List<Goods> list = this.goodsList;
        return list != null ? (Goods) CollectionUtils3.getOrNull(list, this.selectedIndex) : null;
    }

    public GoodsAdapter(int itemType, ResultFunction<? super Goods, ? super Integer, KotlinUnit> onSelect) {
        super();
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelect = (ResultFunction<Goods, Integer, KotlinUnit>) onSelect;
        this.itemType = itemType;
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemGoodsBinding v = ItemGoodsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "inflate(inflater, parent, false)");

        int type = this.itemType;

        // Selects the clicked item and reports it when the index is in range.
        final class OnItemSelected extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.invoke(((Number) p1).intValue());
                return KotlinUnit.INSTANCE;
            }

            public final void invoke(int index) {
                // Example: with three goods and row 1 selected, tapping row 2 stores 2, reports
                // list[2] with index 2 and redraws. The next bind gives row 2 the selected flag,
                // and row 1 loses it.
                GoodsAdapter.this.selectedIndex = index;
                int itemCount = GoodsAdapter.this.getItemCount();
                int selected = GoodsAdapter.this.selectedIndex;
                if (selected >= 0 && selected < itemCount) {
                    List<Goods> list = GoodsAdapter.this.goodsList;
                    if (list != null) {
                        GoodsAdapter adapter = GoodsAdapter.this;
                        adapter.onSelect.invoke(list.get(adapter.selectedIndex), adapter.selectedIndex);
                    }

                    // Redraws every row so the previous selection loses its highlight. This sits
                    // inside the range check, so an out-of-range index changes selectedIndex but
                    // triggers no report and no redraw.
                    GoodsAdapter.this.notifyDataSetChanged();
                }
            }

            OnItemSelected() {
                super(1);
            }
        }
        Function1<Integer, KotlinUnit> onItemSelected = (Function1) new OnItemSelected();
        return new GoodsViewHolder(v, type, onItemSelected);
    }

    public void bindGoodsViewHolder(GoodsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<Goods> list = this.goodsList;
        // A null list skips binding; a position outside a non-null list makes List.get throw.
        Goods goods = list != null ? list.get(position) : null;
        if (goods == null) {
            return;
        }

        holder.bind(goods, this.selectedIndex == position, position);
    }
}
