/*
 * Runs UserProfileManager's get, update, avatar upload, bind and unbind calls for a phone account
 * signed in through AccountTesting. Each listener built by into appends to one synchronized list.
 * Every step therefore waits for the list to reach a given size and reads the entries by index.
 * After the update, getUserInfo answers twice, first with the cached profile and then with the
 * fresh one, which is why the expected size goes from 2 to 4.
 */
package com.britetia.weatherprojects;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import reporter.AppConfig2;
import reporter.LoginListener;
import reporter.UserProfile;
import reporter.UserProfileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The profile calls through the account stand-in; the cached profile answers first. */
@RunWith(StubRunner.class)
public class AccountProfileTest {

    /**
     * Appends the success value, or a failure string holding the code and message. A failure then
     * sits where a profile is expected, and the cast in the test throws.
     */
    private static <T> LoginListener<T> into(List<Object> results) {
        return new LoginListener<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onFailure(int code, String message) {
                results.add("failure " + code + " " + message);
            }
        };
    }

    @Test
    public void getUpdateUploadBindUnbind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountTesting.signInPhone(app, "13800138030");
        UserProfileManager profiles = new UserProfileManager(app);
        List<Object> results = Collections.synchronizedList(new ArrayList<>());

        profiles.getUserInfo(into(results));
        assertTrue(AccountTesting.waitFor(() -> results.size() == 1));
        // The freshly signed-in account has no nickname, so the first answer's nickname is null.
        assertNull(((AppConfig2) results.get(0)).nickname);

        profiles.updateInfo(Collections.singletonMap("nickname", "Neo"), into(results));
        assertTrue(AccountTesting.waitFor(() -> results.size() == 2));
        profiles.getUserInfo(into(results));
        assertTrue(AccountTesting.waitFor(() -> results.size() == 4));
        // Index 2 is the cached profile from before the update. Index 3 is the reply carrying the
        // new nickname.
        assertNull(((AppConfig2) results.get(2)).nickname);
        assertEquals("Neo", ((AppConfig2) results.get(3)).nickname);

        // The temporary file holds a few bytes that begin like a PNG header, which is all the
        // upload needs here.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff});
        AtomicReference<Map<String, String>> pics = new AtomicReference<>();
        // Only onSuccess is overridden, so a failed upload leaves pics null and the wait below
        // runs out.
        profiles.uploadAvatar(picture, "square", new LoginListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                pics.set(result);
            }
        });
        assertTrue(AccountTesting.waitFor(() -> pics.get() != null));
        assertTrue(pics.get().get("upic").contains("/pic/"));

        // Binding with type 3 and only a token answers with a UserProfile that keeps the nickname
        // set earlier.
        profiles.bindAccount(3, "facebook-token", null, null, null, null, null, into(results));
        assertTrue(AccountTesting.waitFor(() -> results.size() == 5));
        assertEquals("Neo", ((UserProfile) results.get(4)).nickname);
        profiles.unbindAccount(3, into(results));
        assertTrue(AccountTesting.waitFor(() -> results.size() == 6));
        // Unbinding must answer with a UserProfile rather than a failure string.
        assertTrue(results.get(5) instanceof UserProfile);
    }
}
