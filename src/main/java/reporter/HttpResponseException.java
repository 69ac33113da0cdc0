/*
 * Checked exception built from a message or a cause; the response field is final and set to null,
 * so it holds null on every instance.
 */
package reporter;

import okhttp3.Response;

public class HttpResponseException extends Exception {
    public final Response response = null;

    public HttpResponseException() {
        super();
    }

    public HttpResponseException(String message) {
        super(message);
    }

    public HttpResponseException(Throwable cause) {
        super(cause);
    }
}
