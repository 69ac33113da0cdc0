/*
 * Binds one inflated item_order row: a LinearLayout root with an avatar image and five text views.
 * bind finds the children through a loop over an ID array and stops at the first missing one with
 * a NullPointerException.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

/** One order row of the purchase history. */
public final class ItemOrderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avatar;
    public final TextView goodsName;
    public final TextView payMethod;
    public final TextView payTime;
    public final TextView orderIdText;
    /**
     * Filled from the view with ID tvCopyOrderId, while orderIdText comes from tvOrderIdText.
     */
    public final TextView orderId;

    private ItemOrderBinding(LinearLayout rootView, ImageView avatar, TextView goodsName, TextView payMethod,
                             TextView payTime, TextView orderIdText, TextView orderId) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.goodsName = goodsName;
        this.payMethod = payMethod;
        this.payTime = payTime;
        this.orderIdText = orderIdText;
        this.orderId = orderId;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The row is inflated unattached; when attachToParent is true, parent must be non-null for
     * addView.
     */
    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderBinding bind(View rootView) {
        // The array order fixes the index that each view gets below: index 0 is the avatar, then
        // goodsName, payMethod, payTime, orderIdText and orderId.
        int[] ids = {R.id.ivOrderAvatar, R.id.tvGoodsName, R.id.tvPayMethod, R.id.tvPayTime, R.id.tvOrderIdText, R.id.tvCopyOrderId};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // Throws at the first null lookup, so the later IDs are never checked.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast assumes the view found has the expected class; a different class throws
        // ClassCastException, not the missing-view error.
        return new ItemOrderBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
