/*
 * Mutable bundle of request settings (headers, URL, method, timeout and retry count) filled by the
 * constructor; every field stays public and can change later.
 */
package reporter;

import java.util.HashMap;

public class RequestConfig {
    public short retryCount;
    public HashMap<String, String> headers;
    public String url;

    public String method;
    public int timeout;

    public RequestConfig(HashMap<String, String> headers, String url, int timeout, String method, short retryCount) {
        this.headers = headers;
        this.url = url;
        this.timeout = timeout;
        this.method = method;
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        // Returns Object's default class-and-hash text rather than the field values.
        return super.toString();
    }
}
