package reporter;

import java.util.List;

/**
 * A keyframe animation that an animatable value creates.
 */
public abstract class KeyframeAnimation<K, A> extends Animation2<K, A> {
    KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        super(keyframes);
    }
}
