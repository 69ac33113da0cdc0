package reporter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

/**
 * One pay channel card of CardSelectAdapter: icon, name and a tick when chosen. A tap reports the
 * card's position. Mode 2 (black card page) uses the dark tick, the other modes the light one.
 */
public final class PayMethodViewHolder extends RecyclerView.ViewHolder {
    private final ItemBinding binding;
    private final int mode;
    private final Function1<Integer, KotlinUnit> onClick;

    public PayMethodViewHolder(ItemBinding binding, int mode, Function1<Integer, KotlinUnit> onClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.mode = mode;
        this.onClick = onClick;
    }

    public final void bind(PayType payType, boolean isSelected, int position) {
        binding.ivPayType.setImageResource(payType.getResId());
        binding.tvPayType.setText(payType.getPayTypeStr());
        binding.cbPayType.setButtonDrawable(ContextCompat.getDrawable(itemView.getContext(),
                mode == 2 ? R.drawable.checkbox_iap_card_selector_black : R.drawable.checkbox_iap_card_selector_light));
        binding.cbPayType.setChecked(isSelected);
        binding.layoutPayType.setSelected(isSelected);
        itemView.setSelected(isSelected);
        binding.cbPayType.setOnClickListener(v -> onClick.invoke(position));
        itemView.setOnClickListener(v -> onClick.invoke(position));
    }
}
