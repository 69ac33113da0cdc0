/*
 * Builds the animation for gradient keyframes by interpolating their color stops into one reusable
 * GradientStops.
 */
package reporter;

import java.util.List;

/**
 * Animated gradient stops. The animation hands out one GradientStops that it updates in place.
 */
public class GradientColor extends BaseDataSource<GradientStops, GradientStops> {
    public GradientColor(List<Keyframe<GradientStops>> keyframes) {
        super(keyframes);
    }

    @Override
    public Animation2<GradientStops, GradientStops> createAnimation() {
        // The shared stops are sized from the first keyframe's start value, and with no keyframes
        // they hold zero stops. Every keyframe must have that many stops, since lerp writes each
        // index.
        GradientStops first = keyframes.isEmpty() ? null : keyframes.get(0).startValue;
        int size = first == null ? 0 : first.getSize();
        final GradientStops stops = new GradientStops(new float[size], new int[size]);
        return new BaseKeyframeAnimation<GradientStops, GradientStops>(keyframes) {
            @Override
            GradientStops getValue(Keyframe<GradientStops> keyframe, float keyframeProgress) {
                // Each call overwrites the same object, so a caller that keeps an earlier result
                // sees it change.
                stops.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
                return stops;
            }
        };
    }
}
