/*
 * Reads one gradient-fill shape from a Lottie JSON object into a PathShape. parse walks the
 * object's keys once, matches each against NAME_OPTIONS by index, stores the parsed value and
 * skips unknown keys. The nested "g" object is walked the same way with KEY_OPTIONS. Missing
 * fields stay null, except the fill type, which defaults to winding, and the integer keyframes,
 * which default to a constant.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Path;

import java.io.IOException;
import java.util.Collections;

class FillParser2 {
    /**
     * The switch cases in parse rely on this order: index 0 is "nm" and index 7 is "hd".
     */
    private static final JsonReader.Options NAME_OPTIONS = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
    private static final JsonReader.Options KEY_OPTIONS = JsonReader.Options.of("p", "k");

    static PathShape parse(JsonReader reader, AnimationComposition composition) throws IOException {
        Path.FillType fillType = Path.FillType.WINDING;
        String name = null;
        GradientType gradientType = null;
        GradientColor color = null;
        AnimatablePoint startPoint = null;
        AnimatablePoint endPoint = null;
        IntegerKeyframeDataSource shape = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAME_OPTIONS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The number read from "p" is passed to parseGradientColor; if "k" comes
                    // before "p" in the JSON, -1 is passed instead.
                    int gradientType2 = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(KEY_OPTIONS)) {
                            case 0:
                                gradientType2 = reader.nextInt();
                                break;
                            case 1:
                                color = FieldParser.parseGradientColor(reader, composition, gradientType2);
                                break;
                            default:
                                // An unmatched key needs both skipName and skipValue so the reader
                                // ends up on the next name.
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    shape = FieldParser.parseInteger(reader, composition);
                    break;
                case 3:
                    // Only 1 selects linear; any other number, such as 2, gives radial.
                    gradientType = reader.nextInt() == 1 ?
                            GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = FieldParser.parsePoint(reader, composition);
                    break;
                case 5:
                    endPoint = FieldParser.parsePoint(reader, composition);
                    break;
                case 6:
                    // Only 1 keeps winding; any other number selects even-odd.
                    fillType = reader.nextInt() == 1 ?
                            Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Without an "o" key, the value is a single keyframe holding 100, so it stays the same
        // over time.
        if (shape == null) {
            shape = new IntegerKeyframeDataSource(Collections.singletonList(new Keyframe<>(100)));
        }
        // The two nulls fill constructor slots that this parser never reads.
        return new PathShape(name, gradientType, fillType, color, shape, startPoint, endPoint, null, null, hidden);
    }
}
