/*
 * Keeps files/remote_config in step with the config server. schedule queues fetch on one
 * background thread, so fetches run one after another. fetch reads the index, skips entries whose
 * MD5 already matches the kept file, downloads the rest through get and stores each checked body
 * with RemoteConfig.putFile. If one file fails, the failure is logged and the loop goes on to the
 * next file.
 */
package reporter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The remote-config fetch: asks the config server (UrlConfig.getPlutusUrl) for its file index
 * with the app's tags, downloads each file whose MD5 differs from the kept copy, checks the MD5
 * and hands it to RemoteConfig, which tells the file's listeners.
 */
public final class RemoteConfigFetcher {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();

    private RemoteConfigFetcher() {
    }

    public static void schedule() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    /**
     * Returns how many files changed, or -1 when the index could not be read.
     */
    static int fetch() {
        UrlConfig urls = UrlConfig.getActive();
        Context context = AppContextHolder.getContext();
        // Without setUrlConfig or an app context there is no server or directory to work with.
        if (urls == null || context == null) {
            return -1;
        }
        String base = urls.getPlutusUrl();
        // Example: tags a and b give base/index?pkg=<package>&tag=a&tag=b, where the repeated tag
        // parameter carries every tag.
        Uri.Builder index = Uri.parse(base + "/index").buildUpon()
                .appendQueryParameter("pkg", context.getPackageName());
        for (String tag : RemoteConfig.instance.getTags()) {
            index.appendQueryParameter("tag", tag);
        }
        JSONArray files;
        try {
            files = new JSONObject(get(index.build().toString(), null)).getJSONArray("files");
        } catch (Exception e) {
            Log.w("RemoteConfig", "index fetch failed: " + e);
            return -1;
        }
        int changed = 0;
        File dir = RemoteConfig.dir(context);
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.optJSONObject(i);
            if (f == null) {
                continue;
            }
            String name = f.optString("name");
            String md5 = f.optString("md5");
            // An entry is skipped when its name is empty, when it resolves outside the directory,
            // or when its MD5 equals the kept copy's, compared ignoring case.
            if (name.isEmpty() || !isInside(dir, name) || md5.equalsIgnoreCase(String.valueOf(DeviceInfo.getFileMd5(new File(dir, name))))) {
                continue;
            }
            try {
                // A one-slot array lets get hand back the raw bytes as well as the text, and those
                // bytes are what gets hashed and stored.
                byte[][] body = new byte[1][];
                get(base + "/files/" + Uri.encode(name), body);
                // A body that fails the check is never written, so the kept file stays as it was.
                if (!md5.equalsIgnoreCase(DeviceInfo.md5(body[0]))) {
                    Log.w("RemoteConfig", name + ": MD5 mismatch, kept the old copy");
                    continue;
                }
                RemoteConfig.instance.putFile(name, body[0]);
                changed++;
            } catch (Exception e) {
                Log.w("RemoteConfig", name + ": fetch failed: " + e);
            }
        }
        return changed;
    }

    private static boolean isInside(File dir, String name) {
        try {
            // The canonical path must start with the directory plus a separator, so "../x" fails
            // because it resolves beside the directory. A name that resolves to the directory
            // itself also fails, and so does an IOException.
            return new File(dir, name).getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static String get(String url, byte[][] bytesOut) throws Exception {
        Request request = new Request.Builder().url(url).build();
        long timeout = RemoteConfig.instance.getTimeout();
        // A positive timeout builds a derived client whose call timeout covers the whole request.
        OkHttpClient c = timeout > 0 ? client.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build() : client;
        // try-with-resources closes the response, and any status outside 200..299 throws with its
        // code, which fetch then logs.
        try (Response response = c.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new Exception("HTTP " + response.code());
            }
            byte[] body = response.body().bytes();
            if (bytesOut != null) {
                bytesOut[0] = body;
            }
            return new String(body, "UTF-8");
        }
    }
}
