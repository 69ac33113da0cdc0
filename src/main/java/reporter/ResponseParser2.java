package reporter;

import okhttp3.Response;

/**
 * Parses an HTTP response into a Result3.
 */
public abstract class ResponseParser2<T> {
    public abstract Result3<T> parse(Response response);
}
