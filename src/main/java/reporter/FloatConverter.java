/*
 * Singleton ValueParser that reads one JSON number and multiplies it by scale, e.g. 2.5 with scale
 * 2 gives 5.0.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatConverter implements ValueParser<Float> {
    public static final FloatConverter INSTANCE = new FloatConverter();

    private FloatConverter() { }

    @Override public Float convert(JsonReader reader, float scale) throws IOException {
        return JsonNumbers.readFloat(reader) * scale;
    }
}
