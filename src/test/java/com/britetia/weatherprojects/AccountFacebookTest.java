/*
 * Robolectric tests, run by the project's StubRunner, for the Facebook login helper and the
 * Messenger share helper. The login test captures the activity the helper launches and feeds a
 * cancelled result back to it, then checks that the listener hears onCancel. The share test checks
 * that sharing throws with a fixed message when Messenger is unavailable.
 */
package com.britetia.weatherprojects;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import reporter.ActivityResultHandler;
import reporter.FacebookLoginHelper;
import reporter.LoginListener;
import reporter.MessengerShareHelper;
import reporter.UserProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** Facebook login and Messenger share through the served SDK, without Facebook's apps or network. */
@RunWith(StubRunner.class)
public class AccountFacebookTest {

    @Test
    public void loginEndsInCancel() {
        // A device starts the manifest's FacebookInitProvider with the process; Robolectric starts
        // providers only on first use, so it is started here.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        // setup drives the activity to the resumed state so it can start activities for a result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookLoginHelper facebook = new FacebookLoginHelper(activity);
        AtomicReference<String> outcome = new AtomicReference<>();
        facebook.login(new LoginListener<UserProfile>() {
            @Override
            public void onCancel() {
                outcome.set("cancel");
            }

            @Override
            public void onFailure(int code, String message) {
                outcome.set("failure " + code);
            }
        });
        // Robolectric records startActivityForResult calls instead of launching them; the request
        // code read here is what routes the result back to the helper.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // A RESULT_CANCELED with no data must map to onCancel, not onFailure.
        facebook.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // outcome stays null if neither callback ran, so a silent helper fails this assert too.
        assertEquals("cancel", outcome.get());
    }

    @Test
    public void messengerShareWithoutMessengerFails() {
        // Needed again because each test runs in a fresh Robolectric application.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityResultHandler.ResultInfo link = new ActivityResultHandler.ResultInfo();
        link.subtitle = "Weather";
        link.extraInfo = "https://app-host.example/share";
        // share is passed as a method reference so assertThrows invokes it and captures what it
        // throws.
        Exception e = assertThrows(Exception.class, new MessengerShareHelper(activity, link)::share);
        // The exact message is compared, so a different failure inside share does not pass the
        // test.
        assertEquals("Messenger can not share", e.getMessage());
    }
}
