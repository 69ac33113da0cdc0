/*
 * A view binding for a weather detail extra layout. inflate builds the view without attaching it,
 * adds it to the parent if asked, and hands it to bind. bind looks up the icon, header and
 * contents views by id and fails fast with a NullPointerException that names any missing id. The
 * root view must be a LinearLayout because bind casts it.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class WeatherDetailExtraBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView extraIcon;
    public final ConstraintLayout extraHead;
    public final LinearLayout extraContents;

    @Override
    public View getRoot() {
        // Returns the same LinearLayout as getRootView, widened to View for the ViewBinding
        // interface.
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static WeatherDetailExtraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards makes inflate return
        // the layout root, not the parent, which bind needs. parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.weather_detail_extra_list, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static WeatherDetailExtraBinding bind(View rootView) {
        // The id variable is reused for each lookup, so the error message names whichever resource
        // was missing.
        int id = R.id.iv_weather_extra_77_icon;
        ImageView extraIcon = rootView.findViewById(id);
        if (extraIcon == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = R.id.layout_extra_head;
        ConstraintLayout extraHead = rootView.findViewById(id);
        if (extraHead == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = R.id.ll_extra_contents;
        LinearLayout extraContents = rootView.findViewById(id);
        if (extraContents == null)
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
        return new WeatherDetailExtraBinding((LinearLayout) rootView, extraIcon, extraHead, extraContents);
    }

    private WeatherDetailExtraBinding(LinearLayout rootView, ImageView extraIcon, ConstraintLayout extraHead, LinearLayout extraContents) {
        this.rootView = rootView;
        this.extraIcon = extraIcon;
        this.extraHead = extraHead;
        this.extraContents = extraContents;
    }

}
