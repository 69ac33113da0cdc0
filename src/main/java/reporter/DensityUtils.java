/*
 * Converts dp to pixels using the display density of the global app context.
 */
package reporter;

import com.britetia.weatherprojects.WeatherApp;

public final class DensityUtils {

    public static final int dpToPx(float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) ((dpVal * WeatherApp.Companion.getGlobalContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
