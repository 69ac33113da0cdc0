/*
 * Holds the keyframes of one animated value and says whether the value changes over time. A plain
 * value is wrapped as a one-keyframe list, so callers always read a list.
 */
package reporter;

import java.util.Collections;
import java.util.List;

/**
 * Keyframes of one animated value. A single value stands as one static keyframe.
 */
public abstract class BaseDataSource<V, O> implements KeyframeAnimatable<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseDataSource(V value) {
        this(Collections.singletonList(new Keyframe<>(value)));
    }

    BaseDataSource(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list also counts as static, as does one keyframe that is itself static; two or
        // more keyframes are never static here.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            // Only the first keyframe's start value is printed; with no keyframes nothing is
            // appended.
            sb.append("values=").append(Collections.singletonList(keyframes.get(0).startValue));
        }
        return sb.toString();
    }
}
