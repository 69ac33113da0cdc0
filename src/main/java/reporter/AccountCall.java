/*
 * Collects one account-server request's settings through the chained setters, then sends it
 * asynchronously in execute. reverse decides what is sent: a Request set directly takes precedence
 * over url and params. When an answer arrives, its body must parse as JSON. The JSON goes to
 * responseHandler and networkCallback before error_code is checked, and only a zero code runs
 * convert through the parser. The shared client and main-thread handler are the only state shared
 * between calls.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One account-server request: posts its form to its URL through its interceptors, and hands the
 * answer to the listener on the main thread. error_code 0 gives onSuccess with the parser's result
 * and then onComplete; another code gives onFailure(code, error_msg); no answer gives
 * onFailure(-4114, ...).
 */
class AccountCall implements RequestBuilder2<Request>, BidirectionalConverter {
    /**
     * Each call derives its own client with newBuilder, so interceptors added to one call never
     * reach another, while the connection pool stays shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every listener callback is posted here, so listeners always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Request request;
    private String url;
    private int flags;
    private RequestBody params;
    private LoginListener listener;
    private BaseAccountTask parser;
    private ResponseHandler responseHandler;
    private Callback networkCallback;

    AccountCall(Context context) {
        this.context = context;
    }

    @Override
    public BidirectionalConverter build() {
        // The converter is the call itself: reverse builds the request and convert parses the
        // answer.
        return this;
    }

    @Override
    public RequestBuilder2 set(Request request) {
        this.request = request;
        return this;
    }

    @Override
    public RequestBuilder2 set(Callback networkCallback) {
        this.networkCallback = networkCallback;
        return this;
    }

    @Override
    public RequestBuilder2 set(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    /** The request's flags (the account calls use 17: a signed form post). */
    @Override
    public RequestBuilder2 set(int flags) {
        this.flags = flags;
        return this;
    }

    @Override
    public RequestBuilder2 set(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestBuilder2 set(LoginListener resultListener) {
        this.listener = resultListener;
        return this;
    }

    @Override
    public RequestBuilder2 setParams(RequestBody params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestBuilder2 setResponseParser(BaseAccountTask parser) {
        this.parser = parser;
        return this;
    }

    @Override
    public RequestBuilder2 addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /** The request this call sends. */
    @Override
    public Object reverse(Object in) {
        // flags is stored but not read when the request is built.
        if (request != null) {
            return request;
        }
        // Without params no body is set, and Request.Builder then sends a GET.
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            builder.post(params);
        }
        return builder.build();
    }

    /** The parser's result for an answer body (a String). */
    @Override
    public Object convert(Object in) throws Exception {
        String body = (String) in;
        // Without a parser, the result is the body as a JSONObject.
        if (parser == null) {
            return new JSONObject(body);
        }
        // The parser must get the body before execute runs, and it is given the request URL.
        parser.setResponse(body);
        return parser.execute(url);
    }

    @Override
    public void execute() {
        OkHttpClient.Builder client = CLIENT.newBuilder();
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        client.build().newCall((Request) reverse(null)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (responseHandler != null) {
                    // responseHandler hears of a network failure before the listener's onFailure
                    // is posted.
                    responseHandler.onResponse(false, new HttpResponseException(e), null, null);
                }
                fail(-4114, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and the same text is reused
                // by convert.
                String body = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) {
                    // For a body that is not JSON, such as an HTML page sent with HTTP 502, the
                    // message is "error parse response: HTTP 502". Neither responseHandler nor
                    // networkCallback is told.
                    fail(-4115, "error parse response: HTTP " + response.code());
                    return;
                }
                if (responseHandler != null) {
                    responseHandler.onResponse(true, null, json, new Bundle());
                }
                if (networkCallback != null) {
                    networkCallback.accept(json);
                }
                // A missing error_code also reads as -4115, so only an explicit 0 counts as
                // success.
                int code = json.optInt("error_code", -4115);
                if (code != 0) {
                    fail(code, json.optString("error_msg"));
                    return;
                }
                Object result;
                try {
                    // Parser exceptions become -4115 with the exception's message.
                    result = convert(body);
                } catch (Exception e) {
                    fail(-4115, e.getMessage());
                    return;
                }
                succeed(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        if (listener != null) {
            // onSuccess and onComplete run in one posted task, so onComplete always directly
            // follows onSuccess; failures never call onComplete.
            MAIN.post(() -> {
                listener.onSuccess(result);
                listener.onComplete();
            });
        }
    }

    private void fail(int code, String message) {
        if (listener != null) {
            // With no listener, results and failures are dropped.
            MAIN.post(() -> listener.onFailure(code, message));
        }
    }
}
