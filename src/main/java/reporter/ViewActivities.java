/*
 * Finds the Activity hosting a view by checking each view's context while walking up the parent
 * chain, and reports that Activity's class name.
 */
package reporter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewActivities {
    /**
     * Returns null when no view up to the top has an Activity context, when a parent is not a
     * View, or when an exception occurs. A ContextWrapper around an Activity is not unwrapped.
     */
    public static Activity getActivity(View v) {
        try {
            while (true) {
                Context current = v.getContext();
                if (current instanceof Activity)
                    return (Activity) current;
                if (v.getParent() != null
                        && v.getParent() instanceof View)
                    v = (View) v.getParent();
                else
                    break;
            }
            return null;
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    /**
     * Null when no hosting Activity is found.
     */
    public static String getActivityName(View v) {
        Activity activity = getActivity(v);
        return activity == null ? null : getActivityName(activity);
    }
}
