/*
 * Binds one purchasable goods item into a card row of a RecyclerView list. The constructor
 * resolves the two shared text colours once and installs a root click listener that reports the
 * index saved by the latest bind, so onClick receives -1 until bind has run. Each bind picks the
 * labels and the value text from the goods type, and a background and colour scheme from styleType
 * combined with the selected flag.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

public final class EquityGoodsViewHolder extends RecyclerView.ViewHolder {

    private final ItemEquityGoodsBinding binding;
    /**
     * Position passed to the latest bind. The click listener reads it when the click happens, so a
     * recycled holder reports its current position.
     */
    private int selectedIndex;
    private int selectedTextColor;
    private int normalTextColor;
    private int styleType;

    public EquityGoodsViewHolder(ItemEquityGoodsBinding binding, int styleType, Function1<? super Integer, KotlinUnit> onClick) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.binding = binding;
        this.selectedIndex = -1;
        // These -1 starts are replaced at the end of the constructor by colours read from
        // resources.
        this.selectedTextColor = -1;
        this.normalTextColor = -1;
        binding.root.setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(onClick, "$onClick");
            Intrinsics.checkNotNullParameter(EquityGoodsViewHolder.this, "this$0");
            onClick.invoke(selectedIndex);
        });

        // normalTextColor also colours the price text of a selected card in the light scheme.
        normalTextColor = ContextCompat.getColor(itemView.getContext(), R.color.color_999999);
        selectedTextColor = ContextCompat.getColor(itemView.getContext(), org.lorvaria.mediation.kwad.R.color.white);
        this.styleType = styleType;
    }

    /**
     * Every bind rewrites text, visibility and colours, so nothing depends on what a recycled
     * holder showed before.
     */
    public final void bind(Goods data, boolean isSelected, int index) {
        Intrinsics.checkNotNullParameter(data, "data");
        selectedIndex = index;

        binding.root.setSelected(isSelected);
        AppCompatTextView appCompatTextView = binding.tvVipGoodsTag;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvVipGoodsTag");
        // The tag label is shown only on the selected card and is removed from layout otherwise.
        appCompatTextView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Price line example: price "30" becomes "¥30/" followed by the forever-price string.
        binding.tvPrice.setText("¥" + data.getPrice() + "/" + itemView.getContext().getString(R.string.iap_card_price_forever));
        String type = data.getType();
        // Intrinsics.areEqual tolerates null, so a null type falls to the box branch, while
        // "Group" and "Last" share the group labels.
        if (Intrinsics.areEqual(type, "Group") ? true : Intrinsics.areEqual(type, "Last")) {
            binding.tvName.setText(itemView.getContext().getString(R.string.iap_card_group_name));
            binding.tvVipGoodsTag.setText(itemView.getContext().getString(R.string.iap_card_group_label));
            binding.tvPrice.setText("¥" + data.getPrice() + "/" + itemView.getContext().getString(R.string.iap_card_price_forever));
            // With an empty price, calculate is skipped and tvValue is cleared.
            if (!StringUtils2.isEmpty(data.getPrice())) {
                // tvValue shows PrivacyLinkHelper.divide applied to the price, "13.0" and 1,
                // printed through String.valueOf as a double such as "2.5".
                double calculate = PrivacyLinkHelper.INSTANCE.divide(data.getPrice(), "13.0", 1);
                binding.tvValue.setText(String.valueOf(calculate));
            } else {
                binding.tvValue.setText("");
            }
        } else {
            binding.tvName.setText(itemView.getContext().getString(R.string.iap_card_box_name));
            binding.tvVipGoodsTag.setText(itemView.getContext().getString(R.string.iap_card_box_label));
            // Box cards show the raw price string as the value, with no computation.
            binding.tvValue.setText(data.getPrice());
        }

        // Style types 3 and 7 use the light theme, all others the dark one
        if (styleType != 3 && styleType != 7) {
            binding.layoutContainer.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_item_equity_goods_black));
            binding.tvVipGoodsTag.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_item_equity_tip));
            // Dark scheme: all five texts take selectedTextColor when selected and normalTextColor
            // otherwise.
            if (isSelected) {
                binding.tvName.setTextColor(selectedTextColor);
                binding.tvValue.setTextColor(selectedTextColor);
                binding.tvUnit.setTextColor(selectedTextColor);
                binding.tvPrice.setTextColor(selectedTextColor);
                binding.tvDesc.setTextColor(selectedTextColor);
            } else if (!isSelected) {
                binding.tvName.setTextColor(normalTextColor);
                binding.tvValue.setTextColor(normalTextColor);
                binding.tvUnit.setTextColor(normalTextColor);
                binding.tvPrice.setTextColor(normalTextColor);
                binding.tvDesc.setTextColor(normalTextColor);
            }
        } else {
            binding.layoutContainer.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_item_equity_goods_light));
            binding.tvVipGoodsTag.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_item_equity_tip_light));
            if (isSelected) {
                // Light scheme, selected: these three colours are read from resources on every
                // bind rather than cached in the two fields.
                binding.tvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_121212));
                binding.tvDesc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_EF3872));
                binding.tvValue.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_EF3872));
                binding.tvUnit.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_EF3872));
                // The price keeps the normal colour even on the selected light card.
                binding.tvPrice.setTextColor(normalTextColor);
            } else {
                // Unselected cards get the same text colours in both schemes, so only the
                // backgrounds differ.
                binding.tvName.setTextColor(normalTextColor);
                binding.tvValue.setTextColor(normalTextColor);
                binding.tvUnit.setTextColor(normalTextColor);
                binding.tvPrice.setTextColor(normalTextColor);
                binding.tvDesc.setTextColor(normalTextColor);
            }
        }
    }

}
