/*
 * View holder for one purchasable goods card that restyles itself on every bind. The constructor
 * connects the card's click to onClick, passing the position recorded by the latest bind, and
 * resolves the gray and white colors once. bind chooses the name, tag and price texts by goods
 * type, treating "Group" and "Last" alike and everything else as the other kind. Only when style
 * is 6 does bind also swap backgrounds and text colors according to selection.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

public final class GoodsViewHolder extends RecyclerView.ViewHolder {
    private final ItemGoodsBinding binding;
    /**
     * Stays -1 until the first bind, so a click before then reports -1.
     */
    private int selectedPosition;
    private int grayColor;
    private int whiteColor;
    private int style;

    public GoodsViewHolder(ItemGoodsBinding binding, int style, final Function1<? super Integer, KotlinUnit> onClick) {
        super(binding.getRootLayout());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.binding = binding;
        selectedPosition = -1;
        grayColor = -1;
        whiteColor = -1;
        // The listener reads selectedPosition when the click happens, not when it is created, so
        // it always reports the most recently bound position.
        binding.layoutGoods.setOnClickListener((view) -> {
           onClick.invoke(this.selectedPosition);
        });
        grayColor = ContextCompat.getColor(itemView.getContext(), R.color.color_999999);
        whiteColor = ContextCompat.getColor(itemView.getContext(), org.lorvaria.mediation.kwad.R.color.white);
        this.style = style;
    }

    public final void bind(Goods data, boolean isSelected, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Stored so that a later click on this card reports the position of this item.
        selectedPosition = position;
        ItemGoodsBinding binding = this.binding;
        binding.layoutGoods.setSelected(isSelected);
        AppCompatTextView tagView = binding.tvVipGoodsTag;
        Intrinsics.checkNotNullExpressionValue(tagView, "tvVipGoodsTag");
        // The tag appears only on the selected card, and GONE also removes the space it would
        // take.
        tagView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.tvPriceUnit.setText("¥" + data.getPrice() + "/" + this.itemView.getContext().getString(R.string.iap_card_price_forever));
        String groupType = data.getType();
        // areEqual also accepts a null type, which falls through to the else branch.
        if (Intrinsics.areEqual(groupType, "Group") || Intrinsics.areEqual(groupType, "Last")) {
            binding.tvGoodsName.setText(this.itemView.getContext().getString(R.string.iap_card_group_name));
            binding.tvVipGoodsTag.setText(this.itemView.getContext().getString(R.string.iap_card_group_label));
            binding.tvPriceUnit.setText("¥" + data.getPrice() + "/" + this.itemView.getContext().getString(R.string.iap_card_price_forever));
            CharSequence str = data.getPrice();
            // With a blank price, tvPrice is cleared.
            if (!StringUtils.isBlank(data.getPrice())) {
                // For these two types, tvPrice shows the price divided by "13.0" through
                // PrivacyLinkHelper.divide, called with 1 as its third argument, and the result is
                // shown through String.valueOf.
                double ctcp =  PrivacyLinkHelper.INSTANCE.divide(data.getPrice(),"13.0", 1);
                binding.tvPrice.setText(String.valueOf(ctcp));
            } else {
                binding.tvPrice.setText("");
            }
        } else {
            binding.tvGoodsName.setText(this.itemView.getContext().getString(R.string.iap_card_box_name));
            binding.tvVipGoodsTag.setText(this.itemView.getContext().getString(R.string.iap_card_box_label));
            // Every other type shows the raw price string unchanged.
            binding.tvPrice.setText(data.getPrice());
        }

        // Only style 6 changes backgrounds and text colors; under any other style the colors come
        // from the layout.
        if (this.style == 6) {
            binding.layoutGoodsBackground.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.selector_item_equity_goods_six));
            binding.tvVipGoodsTag.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.shape_item_equity_tip_six));
            // A selected card gets a dark name, accent-colored price symbol, price and suffix, and
            // a gray unit. An unselected card is gray throughout.
            if (isSelected) {
                binding.tvGoodsName.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_121212));
                binding.tvPriceSymbol.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                binding.tvPrice.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                binding.tvPriceSuffix.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                binding.tvPriceUnit.setTextColor(this.grayColor);
            } else {
                binding.tvGoodsName.setTextColor(this.grayColor);
                binding.tvPrice.setTextColor(this.grayColor);
                binding.tvPriceSuffix.setTextColor(this.grayColor);
                binding.tvPriceUnit.setTextColor(this.grayColor);
                binding.tvPriceSymbol.setTextColor(this.grayColor);
            }
        }
    }
}
