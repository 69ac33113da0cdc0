package reporter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * The fields every account request carries, the login types this app offers, and small helpers
 * of the account screens.
 */
public final class CommonParams {

    /** The login types the handler factory may build. */
    private static final Set<Integer> ALLOWED_TYPES = new HashSet<>(Arrays.asList(3, 7, 8, 9, 11, 12, 14, 15));

    /**
     * The types the login chooser offers: Facebook (3), email (5) and phone (6). Google (14)
     * needs an SDK the app does not carry.
     */
    private static final Set<Integer> ENABLED_TYPES = new HashSet<>(Arrays.asList(3, 5, 6));

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CommonParams() {
    }

    public static boolean isAllowed(int loginType) {
        return ALLOWED_TYPES.contains(loginType);
    }

    public static boolean isLoginTypeEnabled(int loginType) {
        return ENABLED_TYPES.contains(loginType);
    }

    public static String randomNonce(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * This install's id: made once and kept, so the server knows the same device across
     * requests.
     */
    public static String getClientId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("account_common", Context.MODE_PRIVATE);
        String id = sp.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        builder.add("client_id", getClientId(context))
                .add("app_id", context.getPackageName())
                .add("version", PackageUtils.getVersionName(context))
                .add("locale", Locale.getDefault().toString());
        return builder;
    }

    public static MultipartBody.Builder addCommonParams(Context context, MultipartBody.Builder builder) {
        builder.addFormDataPart("client_id", getClientId(context))
                .addFormDataPart("app_id", context.getPackageName())
                .addFormDataPart("version", PackageUtils.getVersionName(context))
                .addFormDataPart("locale", Locale.getDefault().toString());
        return builder;
    }

    public static View findView(Activity activity, int id) {
        if (activity == null || id == 0) {
            return null;
        }
        return activity.findViewById(id);
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        closeQuietly(cursor);
    }

    /**
     * The device token of the risk report: the bundle's values with this install's client id, as
     * JSON in URL-safe Base64.
     */
    public static String buildToken(Context context, android.os.Bundle bundle) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            for (String key : bundle.keySet()) {
                json.put(key, String.valueOf(bundle.get(key)));
            }
            json.put("client_id", getClientId(context));
        } catch (org.json.JSONException e) {
            return "";
        }
        return android.util.Base64.encodeToString(json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
