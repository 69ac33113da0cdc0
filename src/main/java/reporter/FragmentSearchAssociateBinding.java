/*
 * View binding for the fragment_search_associate layout. inflate builds the layout, and bind finds
 * the two list containers, two recycler views and two title texts under a NestedScrollView root,
 * keeping them as public fields. bind checks each child in a fixed order and stops at the first
 * one missing, so a layout that drops or renames an ID fails at bind time rather than later on
 * use.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class FragmentSearchAssociateBinding implements ViewBinding {
    private final NestedScrollView rootView;
    /**
     * Field names differ from the layout IDs they hold. For example, netSearchItemList comes from
     * cl_net_search_item_list and cityTitle from tvCityTitle, as assigned in bind.
     */
    public final ConstraintLayout netSearchItemList;
    public final ConstraintLayout searchItemList;
    public final RecyclerView netSearchRecycler;
    public final RecyclerView searchRecycler;
    public final TextView cityTitle;
    public final TextView netCityTitle;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // getRoot returns the same NestedScrollView as getRootView, typed as a plain View for the
        // ViewBinding interface.
        return getRootView();
    }

    private FragmentSearchAssociateBinding(NestedScrollView rootView, ConstraintLayout constraintLayout,
                   ConstraintLayout constraintLayout2, RecyclerView recyclerView,
                   RecyclerView recyclerView2, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.netSearchItemList = constraintLayout;
        this.searchItemList = constraintLayout2;
        this.netSearchRecycler = recyclerView;
        this.searchRecycler = recyclerView2;
        this.cityTitle = textView;
        this.netCityTitle = textView2;
    }

    public NestedScrollView getRootView() {
        return this.rootView;
    }

    public static FragmentSearchAssociateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z) {
        // This always inflates with attachToRoot false and adds the view itself only when z is
        // true. In that case root must be non-null, because addView is called on it.
        View inflate = inflater.inflate(R.layout.fragment_search_associate, root, false);
        if (z) {
            root.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchAssociateBinding bind(View view) {
        // i tracks the ID currently being looked up, so the exception names exactly the missing
        // resource. For example, if only tvNetCityTitle is absent, i holds R.id.tvNetCityTitle
        // when the throw is reached.
        int i = R.id.cl_net_search_item_list;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_net_search_item_list);
        if (constraintLayout != null) {
            i = R.id.cl_search_item_list;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.cl_search_item_list);
            if (constraintLayout2 != null) {
                i = R.id.rv_net_search_item_list;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_net_search_item_list);
                if (recyclerView != null) {
                    i = R.id.rv_search_item_list;
                    RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_search_item_list);
                    if (recyclerView2 != null) {
                        i = R.id.tvCityTitle;
                        TextView textView = (TextView) view.findViewById(R.id.tvCityTitle);
                        if (textView != null) {
                            i = R.id.tvNetCityTitle;
                            TextView textView2 = (TextView) view.findViewById(R.id.tvNetCityTitle);
                            if (textView2 != null) {
                                // The root view is cast to NestedScrollView, so binding a view of
                                // another type throws ClassCastException even when all six
                                // children are found.
                                return new FragmentSearchAssociateBinding((NestedScrollView) view, constraintLayout, constraintLayout2, recyclerView, recyclerView2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // The message is "Missing required view with ID: " followed by the name that
        // getResourceName returns for the missing ID from the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
