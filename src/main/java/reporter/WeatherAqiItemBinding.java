/*
 * View binding for one AQI list item: it inflates the item layout and looks up its date,
 * temperature and week text views. bind fails with the name of the first missing view instead of
 * returning a partial binding.
 */
package reporter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.britetia.weatherprojects.R;

public final class WeatherAqiItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView dateText;

    public final TextView temperatureText;

    public final TextView weekText;

    private WeatherAqiItemBinding(LinearLayout rootView, TextView dateText,
            TextView temperatureText, TextView weekText) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.temperatureText = temperatureText;
        this.weekText = weekText;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    public static WeatherAqiItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent
    ) {
        // Inflates with attachToParent false and adds the view itself, so root is the item view
        // and not the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.weather_aqi_15d_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeatherAqiItemBinding bind(View rootView) {
        // Holds the id being looked up, so the error message names the first view that was not
        // found.
        int i;
        i = R.id.tv_weather_aqi_date;
        TextView dateText = rootView.findViewById(R.id.tv_weather_aqi_date);
        if (dateText != null) {
            i = R.id.tv_weather_aqi_temperature;
            TextView temperatureText = rootView.findViewById(R.id.tv_weather_aqi_temperature);
            if (temperatureText != null) {
                i = R.id.tv_weather_aqi_week;
                TextView weekText = rootView.findViewById(R.id.tv_weather_aqi_week);
                if (weekText != null) {
                    // The cast requires the root view to be a LinearLayout; any other root type
                    // throws ClassCastException.
                    return new WeatherAqiItemBinding((LinearLayout) rootView, dateText,
                            temperatureText, weekText);
                }
            }
        }
        // Resolves the id into its resource name, e.g. the week view's name when only that lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
