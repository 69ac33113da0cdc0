package reporter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A patch resource read from a connected HttpURLConnection: it exists when the server answered
 * 200, its name is the last part of the URL path, and closing disconnects.
 */
public class UrlConnectionResource implements PatchResource {
    private final HttpURLConnection connection;

    public UrlConnectionResource(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public String getName() {
        String path = connection.getURL().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public boolean exists() {
        try {
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public InputStream openStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public String getPath() {
        return connection.getURL().toString();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
