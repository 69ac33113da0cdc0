/*
 * Animation track that holds one value for a keyframe instead of blending between start and end
 * values.
 */
package reporter;

import java.util.List;

public class KeyframeValueTrack extends BaseKeyframeAnimation {
    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getValueAt(keyframe, keyframeProgress);
    }

    public KeyframeValueTrack(List alphaKeyframes) {
        super(alphaKeyframes);
    }

    LabelStyle getValueAt(Keyframe<LabelStyle> keyframe, float keyframeProgress) {
        // No blending happens: progress 0.99 still yields startValue, and only exactly 1.0 with a
        // non-null endValue yields endValue.
        if (keyframeProgress == 1.0f && keyframe.endValue != null) {
            return keyframe.endValue;
        }
        return keyframe.startValue;
    }
}
