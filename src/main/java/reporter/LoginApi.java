package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The account server's sign-in calls. Each call posts one form (AccountRequests) and answers the
 * listener on the main thread: error_code 0 is success, any other code goes to onError with the
 * server's error_msg, and -4114 means the server could not be reached. A login answer is checked
 * (key and cookies, ResponseKeyConverter), turned into an account (AccountLoginTask) and stored as
 * the active account.
 */
public class LoginApi {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public LoginApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** An authorization code (Google, QQ): account type 14. */
    public void login(String code, String keyNeed, LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        accountCall(url, AccountRequests.buildAuthCodeForm(context, code, keyNeed), 14, listener);
    }

    /** A code of the given account type (9: WeChat). */
    public void login(String code, int accountType, LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        accountCall(url, AccountRequests.buildCodeForm(context, accountType, code, false), accountType, listener);
    }

    /** An access token of the given account type (3: Facebook). */
    public void loginWithToken(String accessToken, LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        accountCall(url, AccountRequests.buildTokenLoginForm(context, accessToken, "1"), 3, listener);
    }

    /** The device's guest session. */
    public void guestLogin(LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        accountCall(url, AccountRequests.buildKeyNeedForm(context, "1"), Account2.LOGIN_TYPE_GUEST, listener);
    }

    /** Email and password. */
    public void login(int accountType, String email, String password, LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        accountCall(url, AccountRequests.buildEmailPasswordForm(context, accountType, email, password), accountType, listener);
    }

    /** Asks for a code sent to a phone number; onCodeSent when the server sent it. */
    public void requestCode(int accountType, String mobile, String nationCode, LoginListener<Account2> listener) {
        String url = AccountRequests.getLoginUrl(context);
        codeCall(url, AccountRequests.buildMobileForm(context, accountType, mobile, "1", nationCode), listener);
    }

    /** Registers an email address; the server sends a code to it (onCodeSent). */
    public void register(int accountType, String email, String password, LoginListener<Account2> listener) {
        String url = AccountRequests.getRegisterUrl(context);
        codeCall(url, AccountRequests.buildEmailRegisterForm(context, accountType, email, "1", password, false), listener);
    }

    /** Checks the code sent before; the answer is the signed-in account. */
    public void verifyCode(String code, int accountType, LoginListener<Account2> listener) {
        String url = AccountRequests.getVerifyCodeUrl(context);
        accountCall(url, AccountRequests.buildVerifyForm(context, code, accountType), accountType, listener);
    }

    /** Ends the active account's session; the account is dropped here too. */
    public void logout(LoginListener<String> listener) {
        Account2 account = AccountStore.getCurrentAccount(context);
        int type = account == null ? 0 : account.loginType;
        endCall(AccountRequests.getLogoutUrl(context), AccountRequests.buildAccountTypeForm(context, type), listener);
    }

    /** Deletes the active account on the server (cancel account); it is dropped here too. */
    public void deregister(LoginListener<String> listener) {
        Account2 account = AccountStore.getCurrentAccount(context);
        int type = account == null ? 0 : account.loginType;
        endCall(AccountRequests.getDeregisterUrl(context), AccountRequests.buildAccountTypeForm(context, type), listener);
    }

    private void post(String url, RequestBody body, boolean signed, Callback callback) {
        OkHttpClient client = signed ? CLIENT.newBuilder().addInterceptor(new CookieInterceptor(context)).build() : CLIENT;
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    private static <T> void postError(LoginListener<T> listener, int code, String msg) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(code, msg));
        }
    }

    /** The answer's JSON, or null after reporting a failed answer to the listener. */
    private static <T> JSONObject readAnswer(Response response, String body, LoginListener<T> listener) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            postError(listener, -4115, "error parse response: HTTP " + response.code());
            return null;
        }
        int code = json.optInt("error_code", -4115);
        if (code != 0) {
            postError(listener, code, json.optString("error_msg"));
            return null;
        }
        return json;
    }

    private void codeCall(String url, RequestBody form, LoginListener<Account2> listener) {
        post(url, form, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, -4114, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (readAnswer(response, body, listener) != null && listener != null) {
                    MAIN.post(listener::onCodeSent);
                }
            }
        });
    }

    private void accountCall(String url, RequestBody form, int loginType, LoginListener<Account2> listener) {
        post(url, form, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, -4114, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                new ResponseKeyConverter(context).parseResponse(response);
                String body = response.body().string();
                JSONObject json = readAnswer(response, body, listener);
                if (json == null) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                ClientConfig.getInstance().setNewUser(data != null && data.optBoolean("new_user"));
                Account2 account;
                try {
                    AccountLoginTask task = new AccountLoginTask(context, loginType);
                    task.setResponse(body);
                    account = (Account2) task.execute(url);
                } catch (AccountException e) {
                    postError(listener, e.code, e.getMessage());
                    return;
                }
                account.save(context, true);
                if (listener != null) {
                    MAIN.post(() -> listener.onSuccess(account));
                }
            }
        });
    }

    private void endCall(String url, RequestBody form, LoginListener<String> listener) {
        post(url, form, true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, -4114, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JSONObject json = readAnswer(response, body, listener);
                if (json == null) {
                    return;
                }
                AccountStore.clear(context);
                if (listener != null) {
                    MAIN.post(() -> listener.onSuccess(json.optString("error_msg")));
                }
            }
        });
    }
}
