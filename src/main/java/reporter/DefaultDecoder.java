/*
 * Parses a config stream as Java properties and swaps the whole set in with one volatile write, so
 * get sees either the old values or the complete new ones.
 */
package reporter;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Keeps the key=value lines of the last crash.captures file read.
 */
public class DefaultDecoder implements Decoder {
    private volatile Properties values = new Properties();

    @Override
    public void decode(InputStream in, String source) throws IOException {
        Properties read = new Properties();
        read.load(in);
        values = read;
        Log.i("hera.hcicp", "crash.captures " + source + ": " + read.size() + " values");
    }

    public String get(String key, String def) {
        return values.getProperty(key, def);
    }
}
