/*
 * View binding for a layout whose root is a lone TextView. inflate builds the view and bind wraps
 * it, so getRoot and getRootView return the same TextView.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class SearchRecommendItemBinding implements ViewBinding {
    private final TextView rootView;

    @Override
    public View getRoot() {
        return this.getRootView();
    }

    private SearchRecommendItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRootView() {
        return this.rootView;
    }

    public static SearchRecommendItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still takes layout params from the parent; the view is added
        // only when asked, and the parent must then be non-null.
        View root = inflater.inflate(R.layout.item_search_recommend_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static SearchRecommendItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The cast throws ClassCastException when the root is not a TextView.
            return new SearchRecommendItemBinding((TextView) rootView);
        }
    }
}
