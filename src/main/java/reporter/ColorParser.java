/*
 * Reads a color from JSON numbers into a packed ARGB int, through a singleton ValueParser whose
 * convert delegates to parse.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;

import java.io.IOException;

public class ColorParser implements ValueParser {
    public static final ColorParser INSTANCE = new ColorParser();

    private ColorParser() {
    }

    /**
     * Accepts either a bare run of numbers or an array. Alpha is optional and defaults to fully opaque.
     */
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray;
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            isArray = true;
        } else {
            isArray = false;
        }
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double alpha;
        // Alpha is read only if a fourth number follows. Without it, the default matches the scale
        // of the channels.
        if (reader.peek() == JsonReader.Token.NUMBER) {
            alpha = reader.nextDouble();
        } else {
            // The default is 1.0 for the 0..1 range and 255 otherwise, so either way it ends up
            // fully opaque.
            alpha = (r <= 1.0D && g <= 1.0D && b <= 1.0D) ? 1.0D : 255.0D;
        }
        if (isArray) {
            reader.endArray();
        }
        // If all three channels are at or below 1, the color is treated as 0..1 scale and
        // multiplied by 255. For example, (0.5, 0.25, 1.0) becomes (127.5, 63.75, 255) and casts
        // to 127, 63, 255. An alpha above 1 is kept as is.
        if (r <= 1.0D && g <= 1.0D && b <= 1.0D) {
            r *= 255.0D;
            g *= 255.0D;
            b *= 255.0D;
            if (alpha <= 1.0D) {
                alpha *= 255.0D;
            }
        }
        // The int casts truncate toward zero, and the scale argument is never used.
        return Integer.valueOf(Color.argb((int) alpha, (int) r, (int) g, (int) b));
    }

    @Override
    public Object convert(JsonReader reader, float scale) throws IOException {
        return parse(reader, scale);
    }
}
