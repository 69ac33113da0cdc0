/*
 * Shows two payment types as RecyclerView rows, with one row marked as selected. The constructor
 * fixes the row order and the first selection from payType and a remote config integer. Each view
 * holder reports clicks through a callback that sets selectedPosition, sends the chosen row's type
 * to onSelect and redraws every row.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.WeatherApp;

import java.util.List;

public final  class CardSelectAdapter extends RecyclerView.Adapter<PayMethodViewHolder> {
   /**
    * The payType given to the constructor, handed unchanged to each view holder.
    */
   private int mode;

    /**
     * Index into items of the highlighted row. If the click callback stores an out-of-range value,
     * no row matches in onBindViewHolder and none is highlighted.
     */
    private int selectedPosition;

    private final Function1<Integer, KotlinUnit> onSelect;

    private List<PayType> items;

    public CardSelectAdapter(int payType, Function1<? super Integer, KotlinUnit> onSelect) {
        super();
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        this.onSelect = (Function1<Integer, KotlinUnit>) onSelect;
        // When payType is 8 the type-52 row comes first; for any other value the type-43 row comes
        // first.
        items = payType == 8 ?
                CollectionUtils3.listOf(
                        new PayType(52, R.drawable.ic_iap_card_ali,
                                WeatherApp.Companion.getGlobalContext()
                                        .getString(R.string.alipay)),
                        new PayType(43, R.drawable.ic_iap_card_wechat,
                                WeatherApp.Companion.getGlobalContext()
                                        .getString(R.string.wechat_pay))) :
                CollectionUtils3.listOf(
                        new PayType(43, R.drawable.ic_iap_card_wechat,
                                WeatherApp.Companion.getGlobalContext()
                                        .getString(R.string.wechat_pay)),
                        new PayType(52, R.drawable.ic_iap_card_ali,
                                WeatherApp.Companion.getGlobalContext()
                                        .getString(R.string.alipay)));
        // Example: payType 8 with a config value of 2 makes the condition true, giving 0, the
        // type-52 row. Any other payType with value 2 makes it false, giving 1, which is again the
        // type-52 row. So a value of 2 (the fallback passed here) selects type 52 in either order,
        // and any other value selects type 43.
        selectedPosition = (payType == 8
                ? RemoteConfig.INSTANCE.getInt("nxz7FJ", 2) == 2
                : RemoteConfig.INSTANCE.getInt("nxz7FJ", 2) != 2) ? 0 : 1;
        mode = payType;
    }

    /**
     *
     * @param parent ViewGroup
     * @param viewType Int
     * @return PayMethodViewHolder
     */
    @Override
    public PayMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");

        // The holder calls this with the clicked row's position.
        return new PayMethodViewHolder(binding, mode, new Function1<Integer, KotlinUnit>() {

            @Override
            public KotlinUnit invoke(Integer position) {
                selectedPosition = position;
                int count = getItemCount();
                // onSelect fires only for a position inside items, but selectedPosition is still
                // stored and the list redrawn.
                if (selectedPosition >= 0 && selectedPosition < count) {
                    //item click
                    onSelect.invoke(items.get(selectedPosition).getType());
                }
                // A full redraw refreshes both the old and the new selected row without tracking
                // which one changed.
                notifyDataSetChanged();
                return KotlinUnit.INSTANCE;
            }
        });
    }

    /**
     * 绑定数据
     * @param holder PayMethodViewHolder
     * @param position Int
     */
    @Override
    public void onBindViewHolder(PayMethodViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The second argument tells the holder whether this row is the selected one.
        holder.bind(items.get(position), selectedPosition == position, position);

    }


    /**
     * 数据数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
