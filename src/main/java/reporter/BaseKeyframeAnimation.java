package reporter;

import java.util.List;

/**
 * A keyframe animation whose value is computed from the current keyframe by getValue.
 */
public abstract class BaseKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }

    abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

    @Override
    A getValueInternal(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue(keyframe, keyframeProgress);
    }
}
