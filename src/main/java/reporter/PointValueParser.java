/*
 * Parses a Lottie position property into one animatable point. parse walks the JSON object once:
 * "k" goes to parsePath, "x" and "y" go to FieldParser, and any other name is skipped. A "k" value
 * wins over separate x and y values. Without it, the two parts form a SplitPointAnimatable.
 * parsePath scales each point by the screen density and wraps the keyframes in a
 * PointAnimatableValue.
 */
package reporter;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a position: either one animated point under "k", whose keyframes may move along a curve,
 * or separate animated "x" and "y" values.
 */
final class PointValueParser {
    /**
     * selectName returns the index in this list: 0 for "k", 1 for "x", 2 for "y", and -1 for any
     * other name.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

    private PointValueParser() {
    }

    static KeyframeAnimatable<PointF, PointF> parse(JsonReader reader, AnimationComposition composition)
            throws IOException {
        KeyframeAnimatable<PointF, PointF> pathAnimation = null;
        AnchorPoint xAnimation = null;
        AnchorPoint yAnimation = null;
        boolean hasExpressions = false;

        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    pathAnimation = parsePath(reader, composition);
                    break;
                case 1:
                    // A string in place of a value is an expression. It is skipped and noted
                    // rather than parsed.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        xAnimation = FieldParser.parse(reader, composition);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        yAnimation = FieldParser.parse(reader, composition);
                    }
                    break;
                default:
                    // An unmatched name is still pending, so both the name and its value must be
                    // skipped to keep the reader in step.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Logged once per object, however many expressions it held.
        if (hasExpressions) {
            composition.addLoggedKey("Lottie doesn't support expressions.");
        }
        // When "k" is present, any "x" or "y" read from the same object is dropped.
        if (pathAnimation != null) {
            return pathAnimation;
        }
        return new SplitPointAnimatable(xAnimation, yAnimation);
    }

    /**
     * A list of keyframes, each following the curve given by its "to"/"ti" tangents, or a single
     * point.
     */
    private static KeyframeAnimatable<PointF, PointF> parsePath(JsonReader reader, AnimationComposition composition)
            throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        // dpScale converts file units to pixels for this screen, and every point read below is
        // multiplied by it.
        float scale = Utils.dpScale();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // An object element carries timing and tangents and becomes a PathKeyframe. Any
                // other element is read as a point with no timing.
                if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    keyframes.add(new PathKeyframe(composition,
                            FieldParser.parseKeyframe(reader, composition, scale, FieldParser::readPoint)));
                } else {
                    keyframes.add(new Keyframe<>(FieldParser.readPoint(reader, scale)));
                }
            }
            reader.endArray();
            // Runs only after the whole array is read, since it works on the complete keyframe
            // list.
            FieldParser.setEndFrames(keyframes);
        } else {
            // A value that is not an array is a fixed position: a single keyframe and no
            // animation.
            keyframes.add(new Keyframe<>(FieldParser.readPoint(reader, scale)));
        }
        return new PointAnimatableValue(keyframes);
    }
}
