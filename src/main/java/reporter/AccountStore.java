package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * The active account of the app (kept in private preferences) and the session calls around it:
 * the device's guest session (requestLogin) and leaving the signed-in account (startLogin).
 */
public final class AccountStore {

    private static final String PREFS = "account_store";
    private static final String KEY_CURRENT = "current";

    private static Account2 current;
    /** The preferences the cached account was read from. */
    private static SharedPreferences loaded;

    private AccountStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Account2 getCurrentAccount(Context context) {
        if (context != null && loaded != prefs(context)) {
            loaded = prefs(context);
            current = null;
            String json = loaded.getString(KEY_CURRENT, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    current = Account2.fromJson(new JSONObject(json));
                } catch (Exception e) {
                    current = null;
                }
            }
        }
        return current;
    }

    public static Account2 getAccount(Context context) {
        return getCurrentAccount(context);
    }

    public static Account2 get(Context context) {
        return getCurrentAccount(context);
    }

    public static boolean isLoggedIn(Context context) {
        return getCurrentAccount(context) != null;
    }

    /**
     * Stores an account; as the current one it becomes active (status 1) and replaces the one
     * before.
     */
    static synchronized void store(Context context, Account2 account, boolean asCurrent) {
        if (account == null || !asCurrent) {
            return;
        }
        account.status = 1;
        current = account;
        loaded = prefs(context);
        save(context);
    }

    /**
     * Writes the active account out (a sign-in that ended on a screen keeps it for next start).
     */
    public static synchronized void save(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        try {
            if (current == null) {
                editor.remove(KEY_CURRENT);
            } else {
                editor.putString(KEY_CURRENT, current.toJson().toString());
            }
        } catch (Exception e) {
            return;
        }
        editor.commit();
    }

    public static synchronized void clear(Context context) {
        current = null;
        loaded = prefs(context);
        save(context);
        ClientConfig.getInstance().clear();
    }

    /**
     * Reads a login answer: data holds the user, customParams the checked cookies (psu, psf,
     * servertime). Type 4 marks an account whose cookies were checked.
     */
    public static Account2 parseAccount(Context context, String body, Map<String, String> customParams, int loginType) throws AccountException {
        JSONObject data;
        try {
            data = new JSONObject(body).getJSONObject("data");
        } catch (Exception e) {
            throw new AccountException(-4115, "error parse account");
        }
        Account2 account = new Account2();
        account.loginType = data.optInt("account_type", loginType);
        account.userId = data.optString("supa_no", null);
        account.accountId = data.optString("uid", null);
        account.nickname = data.optString("nickname", null);
        account.avatarUrl = data.optString("picture_url", null);
        account.token = data.optString("access_token", null);
        if (customParams != null) {
            String psu = customParams.get("psu");
            account.psf = customParams.get("psf");
            account.payload = customParams.get("servertime");
            if (!TextUtils.isEmpty(psu) && account.payload != null) {
                account.downloadUrl = psu;
                try {
                    account.psu = URLEncoder.encode(psu, "utf-8");
                } catch (Exception e) {
                    account.psu = psu;
                }
                account.type = 4;
            }
        }
        return account;
    }

    /**
     * Opens the device's guest session (login type 11) when none is active.
     */
    public static void requestLogin(Context context, LoginCallback callback) {
        LoginHandler handler;
        try {
            handler = LoginHandler.Factory.create(context, Account2.LOGIN_TYPE_GUEST);
        } catch (LoginException e) {
            if (callback != null) {
                callback.onError(-4115, e.getMessage());
            }
            return;
        }
        handler.login((android.os.Bundle) null, callback);
    }

    /**
     * Ends the signed-in account on the server and here, so a new session can start; the
     * listener gets the server's message.
     */
    public static void startLogin(Context context, LoginListener<String> listener) {
        if (listener != null) {
            listener.onStart();
        }
        new LoginApi(context).logout(listener);
    }
}
