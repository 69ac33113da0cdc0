/*
 * Binds one purchasable goods item to a RecyclerView card and reports taps on the card by
 * position. bind stores the position, sets the selected state and price text, and picks the name,
 * unit and tag views by goods kind. For goodsType 8 it also applies a dedicated background and
 * colors that depend on selection. The click listener reads the position from the latest bind, so
 * a tap before any bind passes -1. The cycle tips text is fetched only when a "three" item is
 * bound.
 */
package reporter;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.britetia.weatherprojects.R;

public final class TryOutGoodsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The anonymous click listener uses this to read the private position field.
     */
    public static final int getPosition(TryOutGoodsViewHolder holder) {
        return holder.position;
    }

    private final GoodsItemBinding binding;
    private int position;
    private int whiteColor;
    private int grayColor;
    private int goodsType;
    private final ValueProvider cycleTips$delegate;

    private final String getCycleTips() {
        return (String) this.cycleTips$delegate.getValue();
    }

    public final void bind(Goods data, boolean isSelected, int position) {
        NullChecks.checkParameter(data, "data");
        this.position = position;
        this.binding.layout.setSelected(isSelected);
        // The price gets a yuan-sign prefix and a slash before the forever-price suffix string.
        // For example, price 30 shows as ¥30/ followed by that string.
        this.binding.tvGoodsDesc.setText("\u00a5" + data.getPrice() + "/"
                + this.itemView.getContext().getString(R.string.iap_card_price_forever));
        this.binding.tvGoodsPrice.setText(data.getPrice());
        String kind = data.getGoodType();
        // A switch on a String throws NullPointerException if getGoodType returns null.
        switch (kind) {
            // Only this branch sets tvUnit's visibility and tvGoodsTag's text; the other branches
            // leave both as they were before.
            case "three": {
                this.binding.tvGoodsName.setText(this.itemView.getContext().getString(R.string.iap_eight_goods_name_try));
                TextView unitText = this.binding.tvUnit;
                NullChecks.checkExpression(unitText, "tvUnit");
                unitText.setVisibility(View.GONE);
                AppCompatImageView vipTag = this.binding.tvVipGoodsTag;
                NullChecks.checkExpression(vipTag, "tvVipGoodsTag");
                vipTag.setVisibility(View.VISIBLE);
                this.binding.tvGoodsTag.setText(this.getCycleTips());
                break;
            }
            case "Group":
            case "Last": {
                this.binding.tvGoodsName.setText(this.itemView.getContext().getString(R.string.iap_eight_goods_name_group));
                AppCompatImageView vipTag = this.binding.tvVipGoodsTag;
                NullChecks.checkExpression(vipTag, "tvVipGoodsTag");
                vipTag.setVisibility(View.GONE);
                break;
            }
            default: {
                AppCompatImageView vipTag = this.binding.tvVipGoodsTag;
                NullChecks.checkExpression(vipTag, "tvVipGoodsTag");
                vipTag.setVisibility(View.GONE);
                this.binding.tvGoodsName.setText(this.itemView.getContext().getString(R.string.iap_eight_goods_name_box));
                break;
            }
        }

        // Background and text colors change only for goodsType 8; for other types the views keep
        // whatever colors they already have.
        if (this.goodsType == 8) {
            this.binding.viewGoodsBg.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                    R.drawable.selector_item_equity_goods_eight));
            if (isSelected) {
                this.binding.tvGoodsName.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_121212));
                this.binding.tvRmb.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                this.binding.tvGoodsPrice.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                this.binding.tvUnit.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_F21372));
                this.binding.tvGoodsDesc.setTextColor(this.grayColor);
            } else {
                // Unselected items use the gray for every text view, including the price and the
                // currency sign.
                int color = this.grayColor;
                this.binding.tvGoodsName.setTextColor(color);
                this.binding.tvGoodsPrice.setTextColor(color);
                this.binding.tvUnit.setTextColor(color);
                this.binding.tvGoodsDesc.setTextColor(color);
                this.binding.tvRmb.setTextColor(color);
            }
        }

    }

    public TryOutGoodsViewHolder(GoodsItemBinding binding, int goodsType, Function1<? super Integer, KotlinUnit> onClick) {
        super(binding.getRoot());
        NullChecks.checkParameter(binding, "binding");
        NullChecks.checkParameter(onClick, "onClick");
        this.binding = binding;
        // -1 marks "not bound yet" and is the value onClick receives if the card is tapped before
        // bind.
        this.position = -1;
        this.whiteColor = -1;
        this.grayColor = -1;
        this.cycleTips$delegate = LazyFactory.lazy(CycleTipsSupplier.INSTANCE);
        final View card = this.binding.layout;
        // Ignores repeated clicks within 800 ms, except on checkable views
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long now = System.currentTimeMillis();
                // The last accepted tap time is stored against the card, and the gap must exceed
                // 800 ms. Taps at 0 ms and 500 ms fire once; taps at 0 ms and 900 ms fire twice.
                if (now - CommonUtilKt.getLastClickTime(card) > 800L || card instanceof Checkable) {
                    CommonUtilKt.setLastClickTime(card, now);
                    ConstraintLayout layout = (ConstraintLayout) card;
                    onClick.invoke(TryOutGoodsViewHolder.getPosition(TryOutGoodsViewHolder.this));
                }

            }
        });
        this.grayColor = ContextCompat.getColor(this.itemView.getContext(), R.color.color_999999);
        this.whiteColor = ContextCompat.getColor(this.itemView.getContext(), org.lorvaria.mediation.kwad.R.color.white);
        this.goodsType = goodsType;
    }
}
