package reporter;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSource;

/**
 * Reads one response of the SDK's servers for NetTask: read() lets the subclass consume its header
 * from the stream (readResponse, readSource or readBody, whichever it overrides), parse() turns the
 * rest into the result (parseResponse, parseBody or decode).
 */
public abstract class BaseReportTask {
    private final Context context;

    protected BaseReportTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    final void read(BufferedSource source) throws IOException {
        readResponse(source);
    }

    final Object parse(ByteBuffer buffer) {
        return parseResponse(buffer);
    }

    protected void readResponse(BufferedSource source) throws IOException {
        readSource(source);
    }

    protected void readSource(BufferedSource source) throws IOException {
        readBody(source);
    }

    protected void readBody(BufferedSource source) throws IOException {
    }

    protected Object parseResponse(ByteBuffer buffer) {
        return parseBody(buffer);
    }

    public Object parseBody(ByteBuffer buffer) {
        return decode(buffer);
    }

    public Object decode(ByteBuffer buffer) {
        return null;
    }
}
