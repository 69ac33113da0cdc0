package reporter;

import android.app.Activity;
import android.content.Context;

/**
 * What follows a city added from the search screen: the screen closes, back to the city list,
 * which reloads the saved cities when it resumes.
 */
public final class CityAddHelper {

    private CityAddHelper() {
    }

    public static void onCityAdded(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
