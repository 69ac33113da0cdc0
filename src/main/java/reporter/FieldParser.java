/*
 * Parses Lottie animated properties from JSON into keyframe lists and wraps them in value types:
 * floats, integers, points, colors and gradients. Each entry method calls parseKeyframes with a
 * scale and a ValueParser. parseKeyframes reads the "k" field as a static value, as an array of
 * numbers (one value), or as an array of keyframe objects that parseKeyframe reads. setEndFrames
 * then links each keyframe to the one after it. Points come from readPoint, and gradient stops
 * from readGradient with opacityAt.
 */
package reporter;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads animated values: an object whose "k" holds either one value or a list of keyframes.
 */
final class FieldParser {
    /**
     * Only k is read: selectName returns 0 for it, and any other name has its value skipped.
     */
    private static final JsonReader.Options VALUE_NAMES = JsonReader.Options.of("k");
    /**
     * This order fixes the indexes in parseKeyframe's switch: t start frame, s start value, e end
     * value, o and i easing control points, h hold flag, to and ti path control points.
     */
    private static final JsonReader.Options KEYFRAME_NAMES =
            JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");
    /**
     * Limit for the easing control points' y before they are divided by scale.
     */
    private static final float MAX_CP_VALUE = 100;
    /**
     * Shared by hold keyframes and by keyframes that lack either easing point.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private FieldParser() {
    }

    static AnchorPoint parse(JsonReader reader, AnimationComposition composition) throws IOException {
        return parse(reader, composition, true);
    }

    /**
     * isDp scales the values by the screen density.
     */
    static AnchorPoint parse(JsonReader reader, AnimationComposition composition, boolean isDp)
            throws IOException {
        // With isDp on a density-2 screen, a stored 10 becomes 20; without isDp the scale is 1 and
        // the number passes unchanged.
        return new AnchorPoint(parseKeyframes(reader, composition, isDp ? Utils.dpScale() : 1f,
                FloatConverter.INSTANCE));
    }

    static IntegerKeyframeDataSource parseInteger(JsonReader reader, AnimationComposition composition)
            throws IOException {
        // Integers are read as floats and rounded, so 2.5 gives 3 and 2.4 gives 2; the scale stays
        // 1.
        return new IntegerKeyframeDataSource(parseKeyframes(reader, composition, 1f,
                (ValueParser<Integer>) (r, scale) -> Math.round(JsonNumbers.readFloat(r) * scale)));
    }

    static AnimatablePoint parsePoint(JsonReader reader, AnimationComposition composition) throws IOException {
        // Points always take the density scale; there is no isDp switch here.
        return new AnimatablePoint(parseKeyframes(reader, composition, Utils.dpScale(), FieldParser::readPoint));
    }

    @SuppressWarnings("unchecked")
    static ColorValue parseColor(JsonReader reader, AnimationComposition composition) throws IOException {
        return new ColorValue(parseKeyframes(reader, composition, 1f, (ValueParser<Integer>) ColorParser.INSTANCE));
    }

    /**
     * points is the number of color stops; -1 takes every four numbers as one stop.
     */
    static GradientColor parseGradientColor(JsonReader reader, AnimationComposition composition, int points)
            throws IOException {
        // The scale is ignored for gradients; readGradient splits the numbers by the stop count
        // alone.
        return new GradientColor(parseKeyframes(reader, composition, 1f, (r, scale) -> readGradient(r, points)));
    }

    /**
     * A flat list: position, red, green, blue (0..1) for each color stop, then optionally
     * position, opacity pairs. Opacity is blended between its stops at each color stop.
     */
    private static GradientStops readGradient(JsonReader reader, int points) throws IOException {
        List<Float> values = new ArrayList<>();
        // The wrapper array is optional because parseKeyframes may already have opened the array
        // when it saw a number first, and then it closes the array itself.
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        // Reads up to the end of the current array; in the bare case this is the caller's array.
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }
        // With points -1 and 12 numbers, count is 3. With points 2 and 12 numbers, the first 8
        // numbers make two color stops and the last 4 make two opacity pairs.
        int count = points == -1 ? values.size() / 4 : points;
        float[] positions = new float[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            positions[i] = values.get(i * 4);
            // Channels in 0..1 are multiplied by 255 and truncated, so 0.5 gives 127; alpha starts
            // fully opaque.
            colors[i] = Color.argb(255, (int) (values.get(i * 4 + 1) * 255),
                    (int) (values.get(i * 4 + 2) * 255), (int) (values.get(i * 4 + 3) * 255));
        }
        int opacityStart = count * 4;
        // Numbers after the color stops form position and opacity pairs; an odd leftover number is
        // dropped by the integer division.
        int opacityCount = (values.size() - opacityStart) / 2;
        if (opacityCount > 0) {
            for (int i = 0; i < count; i++) {
                // Each stop keeps its RGB and takes the opacity blended at its own position.
                colors[i] = Color.argb(opacityAt(positions[i], values, opacityStart, opacityCount),
                        Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            }
        }
        return new GradientStops(positions, colors);
    }

    private static int opacityAt(float position, List<Float> values, int start, int count) {
        // Finds the first opacity stop at or past the position and blends from the stop before it.
        // With stops (0, 1.0) and (1, 0.0) at position 0.25, progress is 0.25 and alpha is
        // (int)(255 * 0.75) = 191.
        for (int i = 1; i < count; i++) {
            float before = values.get(start + (i - 1) * 2);
            float after = values.get(start + i * 2);
            if (after >= position) {
                // Clamping gives positions before the first opacity stop exactly that stop's
                // opacity.
                float progress = MiscUtils.clamp((position - before) / (after - before), 0f, 1f);
                return (int) (255 * MathUtils.lerp(values.get(start + (i - 1) * 2 + 1), values.get(start + i * 2 + 1), progress));
            }
        }
        // Reached when every opacity stop lies before the position, or when there is only one
        // pair; the last pair's opacity applies.
        return (int) (255 * values.get(start + (count - 1) * 2 + 1));
    }

    private static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader,
            AnimationComposition composition, float scale, ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // An expression comes as a string; it is not run, and the value has no keyframes.
        if (reader.peek() == JsonReader.Token.STRING) {
            // The warning is kept on the composition, and the property gets an empty keyframe
            // list.
            composition.addLoggedKey("Lottie doesn't support expressions.");
            reader.skipValue();
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(VALUE_NAMES) != 0) {
                reader.skipValue();
            } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // An array of numbers is one value, e.g. a point.
                    keyframes.add(new Keyframe<>(valueParser.convert(reader, scale)));
                } else {
                    while (reader.hasNext()) {
                        // Each element here is a keyframe object with t, s, e and so on.
                        keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
                    }
                }
                reader.endArray();
            } else {
                // A k that is not an array, such as a bare number or an object, is one static
                // value.
                keyframes.add(new Keyframe<>(valueParser.convert(reader, scale)));
            }
        }
        reader.endObject();
        // End frames are linked only after all keyframes are read, because each one needs its
        // successor.
        setEndFrames(keyframes);
        return keyframes;
    }

    /**
     * Each keyframe ends where the next starts and, without its own end value, ends at the next
     * start value. A last keyframe that only marks the end frame is dropped.
     */
    static <T> void setEndFrames(List<Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            // Keyframes starting at 0, 30 and 60 get end frames 30 and 60; the last gets none
            // here.
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
            if (keyframe instanceof PathKeyframe) {
                // Its curve is drawn to the end value set just above.
                ((PathKeyframe) keyframe).createPath();
            }
        }
        if (size > 1) {
            Keyframe<T> last = keyframes.get(size - 1);
            // A list of one keyframe is never trimmed, so a lone static value survives even
            // without an end value.
            if (last.startValue == null || last.endValue == null) {
                keyframes.remove(last);
            }
        }
    }

    static <T> Keyframe<T> parseKeyframe(JsonReader reader, AnimationComposition composition,
            float scale, ValueParser<T> valueParser) throws IOException {
        // Missing fields keep these defaults: frame 0, no values, no hold, no easing points.
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        PointF cp1 = null;
        PointF cp2 = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.convert(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.convert(reader, scale);
                    break;
                case 3:
                    cp1 = readPoint(reader, scale);
                    break;
                case 4:
                    cp2 = readPoint(reader, scale);
                    break;
                case 5:
                    // Only the integer 1 turns hold on; any other number leaves it off.
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = readPoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = readPoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        if (hold) {
            // A hold keyframe keeps its start value until the next keyframe.
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            // readPoint already multiplied the control points by scale, and the division below
            // undoes that. With scale 2, an x read as 0.4 becomes 0.8, stays within ±2 and reaches
            // the interpolator as 0.4. The y clamp keeps extreme easing values within ±100 before
            // dividing.
            cp1.x = MiscUtils.clamp(cp1.x, -scale, scale);
            cp1.y = MiscUtils.clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            cp2.x = MiscUtils.clamp(cp2.x, -scale, scale);
            cp2.y = MiscUtils.clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE);
            try {
                interpolator = PathInterpolatorCompat.create(cp1.x / scale, cp1.y / scale, cp2.x / scale, cp2.y / scale);
            } catch (IllegalArgumentException e) {
                // A curve that loops back on itself is pulled back into the 0..1 range.
                interpolator = PathInterpolatorCompat.create(Math.min(cp1.x / scale, 1f), cp1.y / scale,
                        Math.max(cp2.x / scale, 0f), cp2.y / scale);
            }
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, null, null, startFrame, null);
        // The path control points stay null unless to and ti were present in the keyframe.
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * A point given as {"x": .., "y": ..} (each a number or an array whose first number counts),
     * as [x, y], or as two bare numbers.
     */
    static PointF readPoint(JsonReader reader, float scale) throws IOException {
        float x = 0f;
        float y = 0f;
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.selectName(POINT_NAMES)) {
                        case 0:
                            x = JsonNumbers.readFloat(reader);
                            break;
                        case 1:
                            y = JsonNumbers.readFloat(reader);
                            break;
                        default:
                            reader.skipName();
                            reader.skipValue();
                    }
                }
                reader.endObject();
                break;
            case BEGIN_ARRAY:
                reader.beginArray();
                x = (float) reader.nextDouble();
                y = (float) reader.nextDouble();
                // Extra numbers after x and y, such as a third coordinate, are skipped so that the
                // array can close.
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                break;
            case NUMBER:
                x = (float) reader.nextDouble();
                // Bare numbers mean the caller already opened the array; the rest of it is
                // consumed here, and the caller closes it.
                y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                break;
            default:
                // A string, boolean or null where a point is expected stops parsing with this
                // exception.
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
        // Both axes use the same scale, so (3, 4) with scale 2 becomes (6, 8).
        return new PointF(x * scale, y * scale);
    }
}
