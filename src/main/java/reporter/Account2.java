package reporter;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One signed-in account as the account server gave it: the user, how they signed in, and the
 * server-set cookies (psu/psf) with the key that signs the account's requests.
 */
public class Account2 {
    /** Guest sessions: made for the device, without a user signing in. */
    public static final int LOGIN_TYPE_GUEST = 11;

    public String userId;
    public String accountId;
    public int loginType;
    public String nickname;
    public String avatarUrl;
    public String token;
    /** The psu and psf cookies as the server set them (psu still URL-encoded). */
    public String psu;
    public String psf;
    /** 1 while this account is the active one. */
    public int status;
    /** 4 once the server's cookies have been checked against its key. */
    public int type;
    /** The server time that came with the cookies. */
    public String payload;
    /** The decoded psu: the id the account's requests are signed for. */
    public String downloadUrl;
    public String clientCert;
    public String serverCert;

    public boolean isGuest() {
        return loginType == LOGIN_TYPE_GUEST;
    }

    /**
     * True for the device's own (guest) session: it stays valid without a user, so callers read
     * "not valid" as "a user is signed in".
     */
    public boolean isValid() {
        return isGuest();
    }

    /**
     * Stores this account; current makes it the active account.
     */
    public void save(Context context, boolean current) {
        AccountStore.store(context, this, current);
    }

    public void persist(Context context, boolean current) {
        save(context, current);
    }

    /**
     * An account handed to a screen: it is stored, as the active one when current.
     */
    public void handle(Activity activity, boolean current) {
        save(activity, current);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("accountId", accountId);
        json.put("loginType", loginType);
        json.put("nickname", nickname);
        json.put("avatarUrl", avatarUrl);
        json.put("token", token);
        json.put("psu", psu);
        json.put("psf", psf);
        json.put("status", status);
        json.put("type", type);
        json.put("payload", payload);
        json.put("downloadUrl", downloadUrl);
        json.put("clientCert", clientCert);
        json.put("serverCert", serverCert);
        return json;
    }

    static Account2 fromJson(JSONObject json) {
        Account2 account = new Account2();
        account.userId = json.optString("userId", null);
        account.accountId = json.optString("accountId", null);
        account.loginType = json.optInt("loginType");
        account.nickname = json.optString("nickname", null);
        account.avatarUrl = json.optString("avatarUrl", null);
        account.token = json.optString("token", null);
        account.psu = json.optString("psu", null);
        account.psf = json.optString("psf", null);
        account.status = json.optInt("status");
        account.type = json.optInt("type");
        account.payload = json.optString("payload", null);
        account.downloadUrl = json.optString("downloadUrl", null);
        account.clientCert = json.optString("clientCert", null);
        account.serverCert = json.optString("serverCert", null);
        return account;
    }
}
