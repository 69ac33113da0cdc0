/*
 * Lists the matching cities on the search screen. setData copies the given list and redraws, while
 * setKeyword only stores the key, so the key takes effect at the next bind. Each bind asks the
 * presenter whether the city is saved. Saved rows get the grey name, the location mark and no
 * highlight; other rows get the first occurrence of the keyword coloured. A row tap passes the
 * city at its current adapter position to presenter.addCity.
 */
package reporter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities of the local catalogue that match the typed key. Saved cities are greyed; tapping a row
 * asks the presenter to add the city.
 */
public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private final CitySearchContract.Presenter presenter;
    private final List<CityInfo> items = new ArrayList<>();
    private String keyword;

    public CityAdapter(CitySearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setData(List<CityInfo> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNetSearchAssociateBinding binding =
                ItemNetSearchAssociateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder holder = new ViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            // getAdapterPosition returns -1 while the row is being laid out or removed, hence the
            // range check.
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < items.size()) {
                presenter.addCity(items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityInfo city = items.get(position);
        ItemNetSearchAssociateBinding binding = holder.binding;
        boolean added = presenter.isCityAdded(city.getCityId());
        int nameColor = ContextCompat.getColor(holder.itemView.getContext(), added ? R.color.color_CCCCCC : R.color.color_262626);
        binding.tvCityTile.setTextColor(nameColor);
        String name = city.getName();
        // Only the first match is coloured. Example: the name "Springfield" with the keyword
        // "field" gives index 6 and a span from 6 to 11.
        int index = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (!added && index >= 0) {
            SpannableString string = new SpannableString(name);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_6A6DFF)),
                    index, index + keyword.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvCityTile.setText(string);
        } else {
            binding.tvCityTile.setText(name);
        }
        // Commas of the merged name become middle dots.
        binding.tvCityDesc.setText(city.getMerger_name().replace(",", "·"));
        binding.ivLocationSelect.setVisibility(added ? View.VISIBLE : View.GONE);
        // The divider is hidden only on the last row.
        binding.locationLine.setVisibility(position >= items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemNetSearchAssociateBinding binding;

        ViewHolder(ItemNetSearchAssociateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
