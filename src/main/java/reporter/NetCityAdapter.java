package reporter;

import android.graphics.PorterDuff;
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
import com.britetia.weatherprojects.ui.city.bean.Location;
import com.britetia.weatherprojects.ui.city.bean.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows city search results and turns a tapped row into a CityInfo for the presenter; rows are
 * drawn using the presenter's added state and the current keyword.
 */
public final class NetCityAdapter extends RecyclerView.Adapter<NetCityAdapter.CityViewHolder> {
    public static final Companion Companion = new Companion();
    private String keyword;
    private final CitySearchContract.Presenter presenter;
    private final List<Results> items;

    public NetCityAdapter(CitySearchContract.Presenter mPresenter) {
        super();
        presenter = mPresenter;
        items = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay; any non-null list, even an empty one,
     * replaces every row and redraws the whole list.
     */
    public final void updateItemsNew(List<? extends Results> newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNetSearchAssociateBinding binding =
                ItemNetSearchAssociateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        CityViewHolder holder = new CityViewHolder(binding);
        ItemNetSearchAssociateBinding holderBinding = holder.getBinding();
        // The position is read at click time rather than captured here, because a holder is
        // recycled across rows; it can be NO_POSITION (-1), which selectItem rejects.
        holderBinding.getRoot().setOnClickListener(view -> selectItem(holder.getAdapterPosition()));
        holderBinding.container.setOnClickListener(view -> selectItem(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // The keyword may be null; bind treats null or empty as no highlight.
        holder.bind(items.get(position), presenter, keyword);
        View line = holder.getBinding().locationLine;
        // The divider is hidden under the last item
        line.setVisibility(position >= items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The range check drops NO_POSITION and positions that went stale after the list was replaced.
     */
    private void selectItem(int position) {
        if (position >= 0 && position < items.size()) {
            Results results = items.get(position);
            CityInfo info = new CityInfo();
            Location location = results.getLocation();
            // A result without a location is sent with 0.0 for both latitude and longitude.
            info.setLat(location == null ? 0.0 : location.getLat());
            Location location1 = results.getLocation();
            info.setLon(location1 != null ? location1.getLng() : 0.0);
            info.setCityId(results.getUid());
            String city = results.getCity();
            // getCity() must not return null here; an empty city falls back to the result name.
            info.setName(city.length() == 0 ? results.getName() : city);
            info.setDistrict(results.getArea());
            presenter.addCity(info);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlight until they are
     * bound again.
     */
    public final void updateKeyWorkNew(String keyword) {
        this.keyword = keyword;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        private final ItemNetSearchAssociateBinding binding;

        public CityViewHolder(ItemNetSearchAssociateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Starts hidden; bind then sets it for each row.
            binding.ivLocationSelect.setVisibility(View.GONE);
        }

        public final ItemNetSearchAssociateBinding getBinding() {
            return binding;
        }

        /**
         * Text colors, icon tint and tag visibility are set in both branches because a recycled
         * holder still carries the previous row's state. Added cities are greyed out and never
         * highlighted.
         */
        public final void bind(Results city, CitySearchContract.Presenter presenter, String keyword) {
            boolean added = presenter.isCityAdded(city.getUid());
            String name = city.getName();
            if (added) {
                binding.ivLocationSelect.setVisibility(View.VISIBLE);
                int color = ContextCompat.getColor(itemView.getContext(), R.color.color_CCCCCC);
                binding.tvCityTile.setTextColor(color);
                binding.tvCityDesc.setTextColor(color);
                binding.ivNetLocationIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                binding.tvCityTile.setText(name);
            } else {
                binding.tvCityTile.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_262626));
                if (!TextUtils.isEmpty(keyword)) {
                    if (keyword.contains(keyword)) {
                        // Highlights every occurrence of the keyword in the name
                        int length = keyword.length();
                        SpannableString string = new SpannableString(name);
                        int start = 0;
                        while (true) {
                            // The search resumes at the end of the previous match, so matches
                            // never overlap; for example, "aa" in "aaaa" is highlighted at 0-2 and
                            // 2-4. The keyword is non-empty here, so start always moves forward
                            // and the loop ends.
                            int index = name.indexOf(keyword, start);
                            if (index == -1) {
                                break;
                            }
                            ForegroundColorSpan span = new ForegroundColorSpan(
                                    ContextCompat.getColor(itemView.getContext(), R.color.color_6A6DFF));
                            start = index + length;
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                            // edge is not colored.
                            string.setSpan(span, index, start, 33);
                        }
                        binding.tvCityTile.setText(string);
                    } else {
                        binding.tvCityTile.setText(name);
                    }
                } else {
                    binding.tvCityTile.setText(name);
                }
                binding.tvCityDesc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_808080));
                binding.ivNetLocationIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.color_6A6DFF),
                        PorterDuff.Mode.SRC_ATOP);
                binding.ivLocationSelect.setVisibility(View.GONE);
            }
            // An empty or null address falls back to the name, so the second line is never blank.
            if (TextUtils.isEmpty(city.getAddress())) {
                binding.tvCityDesc.setText(name);
            } else {
                binding.tvCityDesc.setText(city.getAddress());
            }
        }
    }
}
