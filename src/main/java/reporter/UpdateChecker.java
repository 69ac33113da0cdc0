/*
 * Checks for a newer app version and tells the user the outcome. checkUpdate sends the package
 * name and current version to the update server in the background through fetch. The JSON answer
 * then returns to the UI thread, where isNewer compares its versionName with the current version.
 * The result is a download dialog when the server's version is newer, and otherwise a toast for
 * failure or for already being up to date.
 */
package reporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.britetia.weatherprojects.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * The settings' "check for updates": asks the update server for the newest version and, when it is
 * newer than this one, offers its download page; otherwise says the app is up to date.
 */
public final class UpdateChecker {
    private static final String CHECK_URL = "https://update.backend.example/v1/check";

    private UpdateChecker() {
    }

    public static void checkUpdate(final Activity activity) {
        final String current = AppContextHolder.getVersion();
        // The server gets the package name and current version as query parameters, and
        // HostSettings.resolve picks the host the request goes to.
        final String url = HostSettings.resolve(CHECK_URL) + "?pkg=" + activity.getPackageName() + "&version=" + current;
        Task.callInBackground(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // fetch runs off the UI thread; an exception it throws faults the task instead of
                // reaching the UI.
                return fetch(url);
            }
        }).continueWith(task -> {
            // The answer can arrive after the page has started finishing; it then shows no toast
            // or dialog.
            if (activity.isFinishing()) {
                return null;
            }
            JSONObject latest = task.getResult();
            // A non-200 answer makes fetch return null, so it gets the same failure toast as a
            // faulted task.
            if (task.isFaulted() || latest == null) {
                Toast.makeText(activity, R.string.start_update_failed, Toast.LENGTH_SHORT).show();
            } else if (isNewer(latest.optString("versionName"), current)) {
                showUpdate(activity, latest.optString("versionName"), latest.optString("url"));
            } else {
                Toast.makeText(activity, R.string.start_update_latest, Toast.LENGTH_SHORT).show();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 gives null, which checkUpdate treats as a failure.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            // Runs on every exit, including the early null return and a thrown parse error.
            connection.disconnect();
        }
    }

    /**
     * Compares dotted version names part by part: 1.2.2 is newer than 1.2.1.1004.
     */
    static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        // A null current version is treated as "", whose single part parses as 0.
        String[] b = (current == null ? "" : current).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.2" and "1.2.0" are equal and give false. A part that
            // is not a plain number, such as "2-beta", also counts as 0.
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // The first differing part decides. With "1.2.2" against "1.2.1.1004", the third
                // parts give 2 > 1, so the result is true and the fourth part is never read.
                return x > y;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The positive button opens downloadUrl with ACTION_VIEW; cancel just closes the dialog.
     */
    private static void showUpdate(final Activity activity, String versionName, final String downloadUrl) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.start_update_found, versionName))
                .setPositiveButton(R.string.start_setting_update, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
