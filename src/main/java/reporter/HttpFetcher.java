/*
 * Opens a GET connection to the given URL string and hands the connected HttpURLConnection to a
 * UrlConnectionResource. A malformed URL or a failed connect surfaces as an IOException.
 */
package reporter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher implements ResourceFetcher {
    @Override
    public PatchResource fetch(String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new UrlConnectionResource(httpURLConnection);
    }
}
