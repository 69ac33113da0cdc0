/*
 * Parses one JSON object from an animation file into a ParsedRecord. Keys are matched by their
 * position in fieldKeys, so case 0 is "nm", case 1 is "c", and so on; unknown keys are skipped.
 * The "d" array holds named entries whose "n" value decides whether the point becomes the single
 * color value or joins the shapes list. Missing fields stay null or at their defaults, except
 * transform, which gets a constant of 100.
 */
package reporter;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RecordReader {

    /**
     * The order of these names must match the case numbers in parse; inserting a name shifts every
     * later case.
     */
    private static JsonReader.Options fieldKeys = JsonReader.Options.of("nm",
            "c", "w", "o", "lc", "lj", "ml", "hd", "d");

    static ParsedRecord parse(JsonReader reader,
                       AnimationComposition composition)
            throws IOException {

        String name = null;
        List<AnchorPoint> shapes = new ArrayList<>();
        AnchorPoint color = null;
        ColorValue width = null;
        AnchorPoint order = null;
        ParsedRecord.Type type = null;
        ParsedRecord.Style lineCap = null;
        float strokeWidth = 0f;
        boolean matte = false;
        IntegerKeyframeDataSource transform = null;

        while (reader.hasNext()) {
            switch (reader.selectName(fieldKeys)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    width = FieldParser.parseColor(reader, composition);
                    break;
                case 2:
                    order = FieldParser.parse(reader, composition);
                    break;
                case 3:
                    transform = FieldParser.parseInteger(reader, composition);
                    break;
                case 4:
                    // Stored values are 1-based: 1 selects the first enum constant and 2 the
                    // second.
                    type = ParsedRecord.Type.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    lineCap = ParsedRecord.Style.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 7:
                    matte = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        String ns = null;
                        AnchorPoint vectorPoint = null;
                        while (reader.hasNext()) {
                            // Inner keys use valueFieldKeys, where case 0 is "n" and case 1 is
                            // "v".
                            switch (reader.selectName(valueFieldKeys)) {
                                case 0:
                                    ns = reader.nextString();
                                    break;
                                case 1:
                                    vectorPoint = FieldParser.parse(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        switch (ns) {
                            case "o":
                                color = vectorPoint;
                                break;
                            case "d":
                            case "g":
                                // Any "d" or "g" entry switches on the composition's tracker.
                                composition.setTrackerEnabled(true);
                                // vectorPoint is still null here when the entry had no "v" key,
                                // and it is added anyway.
                                shapes.add(vectorPoint);
                                break;
                        }
                    }
                    reader.endArray();
                    // a single entry is duplicated so the list always holds a pair
                    if (shapes.size() == 1) {
                        shapes.add(shapes.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (transform == null) {
            // With no "o" key, the transform is a single keyframe holding 100, so the record
            // always gets a non-null source.
            transform = new IntegerKeyframeDataSource(Collections.<Keyframe<Integer>>singletonList(new Keyframe<>(100)));
        }
        return new ParsedRecord(name, color, shapes, width, transform, order,
                type, lineCap, strokeWidth, matte);
    }

    private static final JsonReader.Options valueFieldKeys = JsonReader.Options.of("n", "v");

}
