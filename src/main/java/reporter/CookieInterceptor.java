package reporter;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs a request for the active account: adds the psu/pmc cookie that CookieSigner makes from
 * the account and the request body. Without an account (or its key) the request goes unsigned.
 */
public class CookieInterceptor implements Interceptor {
    private final Context context;

    public CookieInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        byte[] body = new byte[0];
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readByteArray();
        }
        // The body's own bytes are signed, so a file part is signed as sent.
        Account2 account = AccountStore.getCurrentAccount(context);
        String cookie = null;
        try {
            cookie = CookieSigner.sign(context, AdInfoUtils.getPosId(account), AdInfoUtils.getDownloadUrl(account),
                    AdInfoUtils.getPayload(account), body);
        } catch (SignatureException ignored) {
        }
        if (cookie != null) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
