/*
 * Reads one shape JSON object into a ShapeContent by matching each key against NAMES and handing
 * its value to the matching parser. Keys that never appear leave their field null, and hidden
 * false. The reader must already be inside the object, because the loop only consumes names and
 * values until hasNext is false.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

import java.io.IOException;

class ShapeContentParser {

    /**
     * A key's position in this list is its case number in the switch, so reordering or inserting a
     * key means renumbering the cases.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "sy", "pt", "p", "r",
            "or", "os", "ir", "is", "hd");

    static ShapeContent parse(
            JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        ShapeContent.ShapeType type = null;
        AnchorPoint points = null;
        KeyframeAnimatable<PointF, PointF> position = null;
        AnchorPoint size = null;
        AnchorPoint outerRadius = null;
        AnchorPoint outerRoundedness = null;
        AnchorPoint innerRadius = null;
        AnchorPoint innerRoundedness = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    type = ShapeContent.ShapeType.forValue(reader.nextInt());
                    break;
                case 2:
                    points = FieldParser.parse(reader, composition, false);
                    break;
                case 3:
                    position = PointValueParser.parse(reader, composition);
                    break;
                case 4:
                    size = FieldParser.parse(reader, composition, false);
                    break;
                case 5:
                    // The radius keys use the two-argument FieldParser.parse, while the points,
                    // size and roundedness keys pass false.
                    outerRadius = FieldParser.parse(reader, composition);
                    break;
                case 6:
                    outerRoundedness = FieldParser.parse(reader, composition, false);
                    break;
                case 7:
                    innerRadius = FieldParser.parse(reader, composition);
                    break;
                case 8:
                    innerRoundedness = FieldParser.parse(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                // selectName gives -1 for a key not in NAMES; skipping both the name and its value
                // keeps the reader on the next key.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // The arguments run innerRadius, outerRadius, innerRoundedness, outerRoundedness, not in
        // NAMES order; any change must keep matching ShapeContent's parameter order.
        return new ShapeContent(
                name,
                type,
                points,
                position,
                size,
                innerRadius,
                outerRadius,
                innerRoundedness,
                outerRoundedness,
                hidden);
    }
}
