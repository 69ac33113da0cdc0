/*
 * Builds one OkHttp POST from a NetRequest, runs it synchronously and wraps the outcome in a
 * Result3 of data, status and HTTP code. The parser first reads from the response stream, then
 * parses whatever bytes remain in it.
 */
package reporter;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;

/**
 * Posts a request's body gzip-compressed (GzipCodec) and hands the response to the parser.
 * execute() answers status 0 with the parsed data, or -1 when the call or the parse failed.
 */
public class NetTask<T> {
    /**
     * One client serves every task, so all requests share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final NetRequest request;
    private final BaseReportTask parser;

    public NetTask(Context context, NetRequest request, BaseReportTask parser) {
        this.context = context;
        this.request = request;
        this.parser = parser;
    }

    /**
     * Blocking network I/O, so this must not run on the Android main thread.
     */
    @SuppressWarnings("unchecked")
    public Result3<T> execute() {
        // Stays 0 when the failure happens before any response, for example when getBody throws or
        // the connection fails.
        int code = 0;
        try {
            Request httpRequest = new Request.Builder()
                    .url(request.getUrl())
                    .header("Content-Encoding", "gzip")
                    .post(RequestBody.create(MediaType.parse("application/json"), GzipCodec.compress(request.getBody())))
                    .build();
            // Try-with-resources closes the response on every path, including the non-2xx return.
            try (Response response = client.newCall(httpRequest).execute()) {
                code = response.code();
                if (!response.isSuccessful()) {
                    // A 404, for example, yields Result3(null, -1, 404).
                    return new Result3<>(null, -1, code);
                }
                BufferedSource source = response.body().source();
                parser.read(source);
                T data = (T) parser.parse(ByteBuffer.wrap(source.readByteArray()));
                return new Result3<>(data, 0, code);
            }
        } catch (Exception e) {
            Log.w("NetTask", request.getUrl() + " failed: " + e);
            return new Result3<>(null, -1, code);
        }
    }
}
