/*
 * Keeps the privacy answer as a boolean plus the time it was given, in one private preferences
 * file reached through AppContextHolder; saveAgreed and saveRefused both go through save.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer on the privacy page. Until one is saved the policy counts as not agreed.
 */
public final class PrivacyStore {
    private static final String FILE = "privacy_policy";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_ANSWER_TIME = "answer_time";

    private PrivacyStore() {
    }

    public static boolean isAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public static void saveAgreed() {
        save(true);
    }

    public static void saveRefused() {
        save(false);
    }

    private static void save(boolean agreed) {
        // commit writes synchronously, so the answer is on disk before save returns, and both keys
        // change together in one edit.
        prefs().edit().putBoolean(KEY_AGREED, agreed).putLong(KEY_ANSWER_TIME, System.currentTimeMillis()).commit();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
