/*
 * Shows each CountryCode as one row of Android's built-in simple_list_item_1 layout and passes a
 * tapped row's current position and region to an optional listener.
 */
package reporter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The regions as "name +dial" rows; a tap reports the region.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, CountryCode region);
    }

    private final LayoutInflater inflater;
    private final List<CountryCode> regions;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener listener;

    public RegionAdapter(Context context, List<CountryCode> regions) {
        this.inflater = LayoutInflater.from(context);
        this.regions = regions;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CountryCode region = regions.get(position);
        // For example, a region named Japan with dial code 81 shows as "Japan +81".
        holder.text.setText(region.countryName + " +" + region.dialCode);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not the one bound here, because rows can
            // move after binding. NO_POSITION means the row is no longer in the adapter, and the
            // tap is dropped.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos, regions.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // text1 is the TextView id inside simple_list_item_1.
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
