/*
 * Draws one column per hour of air-quality data in a RecyclerView. Each column is a bar whose
 * height scales the hour's AQI against a ceiling and whose colour comes from WeatherFormatter,
 * with the hour label under it. setData replaces the list and the ceiling together and redraws
 * every row. The views are built in code rather than inflated.
 */
package reporter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.network.base.Hour24WthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly AQI bars of the AQI tab: one bar per hour, its height the hour's AQI over top, in
 * the AQI band's colour, with the hour under it.
 */
public final class WeatherBarAdapter extends RecyclerView.Adapter<WeatherBarAdapter.BarViewHolder> {
    private final List<Hour24WthBean> items = new ArrayList<>();
    /**
     * The AQI that fills the full bar height; zero or below draws every bar with no height.
     */
    private int top;

    public final void setData(List<Hour24WthBean> list, int top) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        this.top = top;
        notifyDataSetChanged();
    }

    /**
     * The hour at position, or null out of range.
     */
    public final Hour24WthBean getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    @Override
    public BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Fixed 28dp by 96dp columns with content pinned to the bottom, so bars grow upward from
        // the hour label.
        column.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dpToPx(28f), DensityUtils.dpToPx(96f)));
        View bar = new View(ctx);
        // The bar starts at zero height; onBindViewHolder sets the real height for each item.
        column.addView(bar, new LinearLayout.LayoutParams(DensityUtils.dpToPx(10f), 0));
        TextView hour = new TextView(ctx);
        hour.setTextSize(10f);
        column.addView(hour);
        return new BarViewHolder(column, bar, hour);
    }

    @Override
    public void onBindViewHolder(@NonNull BarViewHolder holder, int position) {
        Hour24WthBean item = items.get(position);
        Context ctx = holder.itemView.getContext();
        int maxHeight = DensityUtils.dpToPx(72f);
        // The height scales to 72dp and is capped. If 72dp is 216 px and top is 200, an AQI of 100
        // gives 216*100/200 = 108 px, and an AQI of 300 gives 324, capped to 216. Multiplying
        // before dividing keeps small ratios from truncating to zero.
        int height = top <= 0 ? 0 : Math.min(maxHeight, maxHeight * item.getAqi_index() / top);
        ViewGroup.LayoutParams params = holder.bar.getLayoutParams();
        params.height = height;
        // Setting the params again makes the recycled view re-measure with the new height.
        holder.bar.setLayoutParams(params);
        holder.bar.setBackgroundColor(WeatherFormatter.INSTANCE.getAqiColor(ctx, item.getAqi_index()));
        holder.hour.setText(item.getHour() + "时");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class BarViewHolder extends RecyclerView.ViewHolder {
        final View bar;
        final TextView hour;

        BarViewHolder(View itemView, View bar, TextView hour) {
            super(itemView);
            this.bar = bar;
            this.hour = hour;
        }
    }
}
