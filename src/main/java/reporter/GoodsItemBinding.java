/*
 * Holds typed references to the views of the item_try_out_goods layout. inflate() builds the
 * layout and passes it to bind(), which looks up each required child by id and constructs the
 * binding only when all eight are found.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class GoodsItemBinding implements ViewBinding {

    /**
     * Same view as rootLayout, because bind() passes the root view for both.
     */
    public final ConstraintLayout layout;

    private final ConstraintLayout rootLayout;

    public final TextView tvGoodsDesc;

    public final TextView tvGoodsName;

    public final TextView tvGoodsPrice;

    public final AppCompatTextView tvGoodsTag;

    public final TextView tvRmb;

    public final TextView tvUnit;

    public final AppCompatImageView tvVipGoodsTag;

    public final View viewGoodsBg;


    private GoodsItemBinding(ConstraintLayout rootLayout, ConstraintLayout layout, TextView tvGoodsDesc,
                             TextView tvGoodsName, TextView tvGoodsPrice, AppCompatTextView tvGoodsTag,
                             TextView tvRmb, TextView tvUnit, AppCompatImageView tvVipGoodsTag, View viewGoodsBg) {
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.tvGoodsDesc = tvGoodsDesc;
        this.tvGoodsName = tvGoodsName;
        this.tvGoodsPrice = tvGoodsPrice;
        this.tvGoodsTag = tvGoodsTag;
        this.tvRmb = tvRmb;
        this.tvUnit = tvUnit;
        this.tvVipGoodsTag = tvVipGoodsTag;
        this.viewGoodsBg = viewGoodsBg;
    }

    /**
     * getRoot() delegates here, so both return the inflated ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * The view is always inflated detached and added afterwards when attachToParent is true, so
     * parent must then be non-null.
     */
    public static GoodsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_try_out_goods, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The root must be a ConstraintLayout or the cast fails. Children are looked up in a fixed
     * order, and id always holds the one just tried, so the first missing view is the one named in
     * the exception. Example: if tv_rmb is absent, the desc, name, price and tag lookups succeed
     * and the message names tv_rmb.
     */
    public static GoodsItemBinding bind(View rootView) {
        int id;
        ConstraintLayout layout = (ConstraintLayout) rootView;
        id = R.id.tv_goods_desc;
        TextView tvGoodsDesc = rootView.findViewById(id);
        if (tvGoodsDesc != null) {
            id = R.id.tv_goods_name;
            TextView tvGoodsName = rootView.findViewById(id);
            if (tvGoodsName != null) {
                id = R.id.tv_goods_price;
                TextView tvGoodsPrice = rootView.findViewById(id);
                if (tvGoodsPrice != null) {
                    id = R.id.tv_goods_tag;
                    AppCompatTextView tvGoodsTag = rootView.findViewById(id);
                    if (tvGoodsTag != null) {
                        id = R.id.tv_rmb;
                        TextView tvRmb = rootView.findViewById(id);
                        if (tvRmb != null) {
                            id = R.id.tv_unit;
                            TextView tvUnit = rootView.findViewById(id);
                            if (tvUnit != null) {
                                id = R.id.tv_vip_goods_tag;
                                AppCompatImageView tvVipGoodsTag = rootView.findViewById(id);
                                if (tvVipGoodsTag != null) {
                                    id = R.id.view_goods_bg;
                                    View viewGoodsBg = rootView.findViewById(id);
                                    if (viewGoodsBg != null) {
                                        return new GoodsItemBinding((ConstraintLayout) rootView, layout, tvGoodsDesc,
                                                tvGoodsName, tvGoodsPrice, tvGoodsTag, tvRmb, tvUnit,
                                                tvVipGoodsTag, viewGoodsBg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
