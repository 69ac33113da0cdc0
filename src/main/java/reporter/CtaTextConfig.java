/*
 * Reads a JSON configuration for call-to-action text and serves its fields to callers. Each getter
 * calls loadConfig. On first success, loadConfig parses text from AssetReader, falling back to the
 * bundled asset of the same name, and keeps the result in a static field shared by all callers.
 * Until a parse succeeds, every call retries the read, and the getters return false or an empty
 * string.
 */
package reporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CtaTextConfig {

    private static volatile JSONObject config;

    public static boolean isCtaTextUpdateEnable(Context context) {
        JSONObject cfg = loadConfig(context);
        if (cfg != null) {
            return cfg.optBoolean("ctaTextUpdateEnable");
        }
        return false;
    }

    public static String getAdSourceType(Context context) {
        JSONObject cfg = loadConfig(context);
        if (cfg != null) {
            return cfg.optString("adSourceType");
        }
        return "";
    }

    public static String getAdPosId(Context context) {
        JSONObject cfg = loadConfig(context);
        if (cfg != null) {
            return cfg.optString("adPosId");
        }
        return "";
    }

    public static String getDownloadText(Context context) {
        JSONObject cfg = loadConfig(context);
        if (cfg != null) {
            return cfg.optString("downloadText");
        }
        return "";
    }

    public static String getOtherText(Context context) {
        JSONObject cfg = loadConfig(context);
        if (cfg != null) {
            return cfg.optString("otherText");
        }
        return "";
    }

    /**
     * Synchronized so that only one thread reads and parses at a time. Empty text returns null,
     * and a JSON error is printed and leaves config null; in both cases a later call tries again.
     */
    private static synchronized JSONObject loadConfig(Context context) {
        if (config == null) {
            String stringJson = readConfigText(context);
            if (TextUtils.isEmpty(stringJson)) {
                return null;
            }
            try {
                config = new JSONObject(stringJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    private static String readConfigText(Context context) {
        String configText = null;
        try {
            // An IllegalStateException from AssetReader is logged at verbose level as a missing
            // file, and the method carries on with no text.
            configText = AssetReader.readAsset(context, "hulk_cta_text_upate.json");
        } catch (IllegalStateException e) {
            Log.v("Hulk.NativeCTAText", "file not found");
        }
        // fall back to the copy bundled in assets
        if (TextUtils.isEmpty(configText)) {
            try {
                InputStream is = context.getAssets().open("hulk_cta_text_upate.json");
                configText = readStream(is);
            } catch (IOException e) {
                // ignore
            }
        }
        return configText;
    }

    /**
     * Joins lines without separators, so line breaks are dropped, which JSON parsing tolerates.
     * Decodes with the platform default charset and closes the reader and then the stream.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        try {
            is.close();
        } catch (IOException e) {
        }
        return builder.toString();
    }

}
