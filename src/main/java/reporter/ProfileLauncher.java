package reporter;

import android.app.Activity;

import com.britetia.weatherprojects.ui.account.PersonCenterActivity;

/**
 * Opens the signed-in user's profile (the app's person centre) with the profile parts asked for.
 */
public final class ProfileLauncher {

    private ProfileLauncher() {
    }

    public static void launch(Activity activity, int[] profileScopes) {
        ClientConfig.getInstance().setProfileScopes(profileScopes);
        PersonCenterActivity.Companion.start(activity);
    }
}
