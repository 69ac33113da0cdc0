/*
 * Keeps an application context and hands out a new AccountCall on each newBuilder call.
 */
package reporter;

import android.content.Context;

/**
 * Makes account-server requests (RequestBuilder2) for a context.
 */
public final class RequestFactory {
    private final Context context;

    private RequestFactory(Context context) {
        // Storing the application context means a passed Activity is not kept alive by this
        // factory.
        this.context = context.getApplicationContext();
    }

    public static RequestFactory create(Context context) {
        return new RequestFactory(context);
    }

    public RequestBuilder2 newBuilder() {
        return new AccountCall(context);
    }
}
