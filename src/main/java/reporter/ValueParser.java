package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value from JSON, scaled by the screen density where it is a size.
 */
public interface ValueParser<V> {
    V convert(JsonReader reader, float scale) throws IOException;
}
