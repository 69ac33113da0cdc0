/*
 * Reads one rectangle shape object from a Lottie JSON stream. It loops over the object's keys,
 * hands nested values for position, size and corner radius to their parsers, and skips unknown
 * keys. It then returns a RectangleShape built from whatever was found.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

import java.io.IOException;

class RectangleShapeParser {
    /**
     * The position of each name in this list is the case number that selectName returns below, so
     * reordering it changes which field each key fills.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    static RectangleShape parse(
            JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;

        KeyframeAnimatable<PointF, PointF> position = null;
        AnimatablePoint size = null;
        AnchorPoint cornerRadius = null;
        // Fields whose keys are absent stay null, and hidden stays false.
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = PointValueParser.parse(reader, composition);
                    break;
                case 2:
                    size = FieldParser.parsePoint(reader, composition);
                    break;
                case 3:
                    cornerRadius = FieldParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                // Unknown keys have their value consumed so the reader stays on the next key.
                default:
                    reader.skipValue();
            }
        }

        return new RectangleShape(name, position, size, cornerRadius, hidden);
    }
}
